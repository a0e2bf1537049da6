/*
 * Exercises the more tab's settings, the web view screen and its JavaScript bridge, the big image
 * viewer and sharing through the WeChat and QQ SDKs, all under Robolectric. Tests build activities
 * with ActivityController, advance the main looper explicitly and poll with waitUntil for the
 * server's replies. The SDK classes used here keep static fields (lastShareReq, lastShareParams,
 * noDisturbMode) holding their last call, so tests clear them first and read them after each tap.
 * Within j31 the preferences and cache directory outlast the restart of the main screen, which its
 * second half relies on.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import brivadex.app.m1c10.bean.ImagesBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.AboutActivity;
import brivadex.app.m1c10.ui.activity.CaptureActivity;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.ShowBigImageActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.dialog.HintDialog;
import brivadex.app.m1c10.ui.view.webview.HTML5WebView;
import brivadex.app.m1c10.util.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31-J34: the more tab's settings, web pages, the big image viewer and sharing. */
public class MoreJobsTest extends AppTest {

    @Test
    public void j31_settings() throws Exception {
        // setup runs create, start and resume, so the update check begins straight away.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = start.get();
        // At start the server's newer version (code 2) shows the hint; "don't remind" is kept.
        HintDialog hint = waitForHint();
        assertTrue(text(hint, R.id.dialog_content).contains("发现新版本 1.1.0"));
        assertEquals("发现新版本", text(main, R.id.version_tv));
        // Ticking the checkbox and then cancelling stores the hinted version code, 2, as the one
        // not to remind about.
        hint.findViewById(R.id.checkbox).performClick();
        hint.findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals(2, AppPreference.getVersionCodeHint());

        // The cache also holds the images and requests of the home tab: its size is at least the file's.
        File cached = new File(main.getCacheDir(), "cached.bin");
        // 500 KB of zeros placed in the cache directory, so the size shown must be at least 500.
        Files.write(cached.toPath(), new byte[500 * 1024]);
        // Opening the more page makes it compute the cache size.
        main.findViewById(R.id.more_layout).performClick();
        waitUntil("cache size", () -> text(main, R.id.clear_cache_tv).matches("清理缓存 \\( \\d+KB \\)"));
        // Strips every non-digit: "清理缓存 ( 612KB )" gives 612.
        int size = Integer.parseInt(text(main, R.id.clear_cache_tv).replaceAll("\\D", ""));
        assertTrue(size >= 500);
        main.findViewById(R.id.clear_cache_tv).performClick();
        waitUntil("cache cleared", () -> !cached.exists());
        // After clearing, the size must fall by more than 400 KB; the bound leaves room for cache
        // entries other than the file.
        waitUntil("cache size", () -> Integer.parseInt(text(main, R.id.clear_cache_tv).replaceAll("\\D", "")) < size - 400);

        main.findViewById(R.id.push_layout).performClick();
        main.findViewById(R.id.wifi_layout).performClick();
        // After the push and Wi-Fi taps, the push agent's no-disturb window spans the whole day,
        // 0:00 to 23:59.
        assertTrue(Arrays.equals(new int[]{0, 0, 23, 59}, PushAgent.getInstance(main).noDisturbMode));
        main.findViewById(R.id.kefu_layout).performClick();
        // The customer service entry dials with a tel: intent.
        assertEquals("tel:000-00000000", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.about_layout).performClick();
        // The about intent is kept and started at the end of the test.
        Intent about = shadowOf(main).getNextStartedActivity();
        // The first main screen is destroyed before a new one is built, so the checks below run on
        // a fresh screen.
        start.pause().stop().destroy();

        // After a restart: both switches as left, and no hint for the version not to remind.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new screen still sees the newer version, yet the shown HintDialog count stays at
        // one, the hint from the first start, because version 2 was marked not to remind.
        waitUntil("update check", () -> text(again, R.id.version_tv).equals("发现新版本"));
        // image gives the resource id each switch's drawable was made from.
        assertEquals(R.mipmap.switch_off, image(again, R.id.push_img));
        assertEquals(R.mipmap.switch_on, image(again, R.id.wifi_img));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintDialog).count());

        // The update entry asks anyway; OK off Wi-Fi asks again, then xUtils downloads the package.
        again.findViewById(R.id.update_layout).performClick();
        hint = waitForHint();
        // Asked from the update entry, the hint hides its "don't remind" row.
        assertEquals(View.GONE, hint.findViewById(R.id.check_layout).getVisibility());
        hint.findViewById(R.id.dialog_btn_ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download is done once the install screen has been started.
        waitUntil("download", () -> shadowOf(again).peekNextStartedActivity() != null);
        Intent install = shadowOf(again).getNextStartedActivity();
        // The install intent points at the downloaded file, whose content must equal what the
        // server sent.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in update package 1.1.0\n",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));

        // The about screen is built from the intent the more tab started earlier.
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V1.0", text(aboutScreen, R.id.version_tv));
        aboutScreen.findViewById(R.id.kefu).performClick();
        assertEquals("tel:0573-55500000", shadowOf(aboutScreen).getNextStartedActivity().getDataString());
        aboutScreen.findViewById(R.id.xieyi).performClick();
        Intent agreement = shadowOf(aboutScreen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://www.shop.example/v1/?service=Register.Agreement", agreement.getStringExtra("webview_url"));
    }

    @Test
    public void j32_webPage() throws Exception {
        String url = "https://shop.example/store/index.html?token=";
        // The web view screen is given the back-office URL with no token value.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("webview_url", url)).setup().get();
        // The web view is the first child added to the content layout.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.webview_content_layout)).getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        // As the WebView would: the server's page, its title handed to the chrome client.
        String page = get(url);
        // Robolectric's WebView loads nothing, so the test fetches the page and hands its title to
        // the chrome client; (?s) lets the regex match across lines and keeps the text between the
        // title tags.
        shadow.getWebChromeClient().onReceivedTitle(view, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("商家后台", text(web, R.id.webview_title_tv));

        // The page's login button calls app.login(); the login answers it with app.cbLogin.
        HTML5WebView.AppInterface app = (HTML5WebView.AppInterface) shadow.getJavascriptInterface("app");
        app.login();
        // idle runs what the call posted to the main thread, so the login screen's intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(web).getNextStartedActivity()).setup();
        ((TextView) login.get().findViewById(R.id.mobile_et)).setText("13800000002");
        ((TextView) login.get().findViewById(R.id.password_et)).setText("654321");
        login.get().findViewById(R.id.login_tv).performClick();
        // The login reply reaches the page as a javascript: URL calling app.cbLogin with JSON that
        // carries the new token.
        waitUntil("login", () -> shadow.getLastLoadedUrl().startsWith("javascript:app.cbLogin("));
        assertTrue(shadow.getLastLoadedUrl().contains("\"token\":\"" + AppPreference.getToken() + "\""));

        // Its scan button calls app.scan(); the scanned text comes back through app.cbScan.
        app.scan();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan starts CaptureActivity for a result; receiveResult feeds the scanned text back
        // to the web screen.
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "1234 5678"));
        // The scanned text is passed to app.cbScan in single quotes.
        assertEquals("javascript:app.cbScan('1234 5678')", shadow.getLastLoadedUrl());
    }

    @Test
    public void j33_bigImages() throws Exception {
        ImagesBean images = new ImagesBean();
        images.setImages(new ArrayList<String>());
        for (String name : new String[]{"album_hall", "album_room", "album_dish", "album_front", "album_ktv"}) {
            images.getImages().add("https://www.shop.example/images/" + name + ".png");
        }
        // With showIndex set, the screen shows a "position/count" label over the images.
        Activity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShowBigImageActivity.class).putExtra("imagesBean", images).putExtra("showIndex", true)).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_viewpager);
        assertEquals("1/5", text(viewer, R.id.image_index));
        for (int i = 1; i < 5; i++) {
            // Switching without animation, then running the looper for 100 ms, lets the label
            // catch up on each page.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals((i + 1) + "/5", text(viewer, R.id.image_index));
        }
        // A long press on the last image, once loaded, offers to save it to the phone.
        View photo = null;
        // The page on screen is the pager child whose left edge sits at the pager's scroll
        // position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i);
            }
        }
        ImageView shown = (ImageView) photo;
        // Waits until the drawable is no longer a bitmap made from a resource, that is, until the
        // loaded image has replaced the placeholder.
        waitUntil("image", () -> !(shown.getDrawable() instanceof BitmapDrawable)
                || shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromResId() == 0);
        // listFiles gives null when the directory does not exist, counted as 0 files below.
        File[] before = new File(FileUtil.filePath).listFiles();
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; running the looper for a second passes the long-press timeout.
        shown.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        int saved = before == null ? 0 : before.length;
        ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving adds exactly one file to the folder.
        assertEquals(saved + 1, new File(FileUtil.filePath).listFiles().length);
    }

    @Test
    public void j34_share() throws Exception {
        // Cleared so the reads below see only this test's shares.
        WXAPIFactory.lastShareReq = null;
        Tencent.lastShareParams = null;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YHDetailActivity deal = shown(YHDetailActivity.class, new Intent(main, YHDetailActivity.class).putExtra("id", 1));
        // The price starting with "¥" marks the deal as loaded.
        waitUntil("deal", () -> text(deal, R.id.price_tv).startsWith("¥"));
        shadowOf(deal).clickMenuItem(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.lastShareReq;
        assertEquals("老杭帮火锅", friend.message.title);
        assertEquals("双人火锅套餐", friend.message.description);
        // Scene 0 sends to a chat, while the second share below uses the timeline scene.
        assertEquals(0, friend.scene);
        shadowOf(deal).clickMenuItem(R.id.action_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friend).performClick();
        SendMessageToWX.Req timeline = (SendMessageToWX.Req) WXAPIFactory.lastShareReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);

        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(main, StoreDetailActivity.class).putExtra("store_branch_id", 101)).setup().get();
        waitUntil("store", () -> store.findViewById(R.id.status_layout).getVisibility() == View.GONE);
        store.findViewById(R.id.share_img).performClick();
        // A QQ share carries one image URL as a String, while the QQ zone share below carries an
        // ArrayList of them.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        assertEquals("老杭帮火锅(南湖店)", Tencent.lastShareParams.getString("title"));
        assertTrue(Tencent.lastShareParams.get("imageUrl") instanceof String);
        store.findViewById(R.id.share_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_zone).performClick();
        assertTrue(Tencent.lastShareParams.get("imageUrl") instanceof ArrayList);
        // Runs the main looper for a second so work posted by the shares is carried out before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checking isShowing keeps an earlier, dismissed HintDialog from passing the wait.
     */
    private static HintDialog waitForHint() throws Exception {
        waitUntil("update hint", () -> ShadowDialog.getLatestDialog() instanceof HintDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (HintDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        // Reads an activity's text view as a plain string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // Gives the resource id the image's drawable was made from, to compare with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        // The dialog counterpart of text, for views inside the hint.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
