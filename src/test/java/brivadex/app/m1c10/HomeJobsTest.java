/*
 * Runs the launch, tab switching, push and deep links, home feed, city choice, search, QR scan and
 * message flows under Robolectric at 360x640 dp. Most checks go through assertOpened, which takes
 * the next intent started on the application's shadow and compares its simple class name and
 * extras with a space-separated spec. launch waits until the home fragment's header binding and
 * both of its lists are filled before a test acts. frame advances the main looper's clock so
 * posted layout and binding work runs. rows, frame, shows and find are package-level so the deal
 * tests can reuse them.
 */
package brivadex.app.m1c10;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brivadex.app.m1c10.adapter.MessagesPagerAdapter;
import brivadex.app.m1c10.adapter.NewYHListAdapter;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.CityListBean;
import brivadex.app.m1c10.bean.SearchHistory;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.databinding.ViewHomeHeaderBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.CaptureActivity;
import brivadex.app.m1c10.ui.activity.CitysActivity;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.MessageActivity;
import brivadex.app.m1c10.ui.activity.SearchActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.fragment.HomeFragment;
import brivadex.app.m1c10.ui.view.AdViewPager;
import brivadex.app.m1c10.ui.view.TagLayout;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.LocationUtil;

import static brivadex.app.m1c10.StartApp.field;
import static brivadex.app.m1c10.StartApp.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J7: start and tabs, deep links, home feed, city, search, scan, messages. */
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest extends AppTest {

    /**
     * Every started intent is read back from this application's shadow through next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j1_start() throws Exception {
        // Banner timer threads alive before launch are recorded, so the final check ignores
        // threads left by earlier tests.
        Set<Thread> timers = bannerTimers();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        XListView list = (XListView) main.findViewById(R.id.xlistview);
        // Selecting the first position after the header views scrolls the first deal row into
        // view.
        list.setSelection(list.getHeaderViewsCount());
        frame();
        assertTrue(shows(list, "鸳鸯锅底+6荤6素"));
        // The arrays run in parallel. Tapping tabs[i] must select page (i+1)%4, so store gives 1,
        // mine 2, more 3, and home returns to 0, where the test began.
        int[] tabs = {R.id.store_layout, R.id.mine_layout, R.id.more_layout, R.id.home_layout};
        int[] labels = {R.id.store_tv, R.id.mine_tv, R.id.more_tv, R.id.home_tv};
        int[] tops = {R.color.colorPrimaryDark, R.color.minecolorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            frame();
            assertEquals((i + 1) % 4, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(color(tops[i]), main.getWindow().getStatusBarColor());
            for (int j = 0; j < 4; j++) {
                // Only label i is coloured colorPrimary, and every other label is text_color1.
                assertEquals(color(i == j ? R.color.colorPrimary : R.color.text_color1),
                        ((TextView) main.findViewById(labels[j])).getCurrentTextColor());
            }
        }
        // Back twice leaves the app; the banner's timer then runs on with the screen gone.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only toasts. The second one finishes the screen.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        // On a device an exception that reaches the main thread's handler ends the process.
        List<Throwable> uncaught = new ArrayList<>();
        // The thread's handler is swapped for one that records throwables. finally restores it so
        // later tests keep the original.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // For ten seconds of wall time, the looper idles in 50 ms steps. This gives the banner
            // timer's posts time to reach the destroyed screen.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), uncaught);
        // The banner's timer thread ends with the screen; those of other tests' screens may run on.
        assertTrue(timers.containsAll(bannerTimers()));
    }

    private static Set<Thread> bannerTimers() {
        Set<Thread> timers = new HashSet<>();
        // A thread counts when any frame of its stack is in AdViewPager. A thread matched by
        // several frames is added once, thanks to the set.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(AdViewPager.class.getName())) {
                    timers.add(thread.getKey());
                }
            }
        }
        return timers;
    }

    @Test
    public void j2_deepLinks() throws Exception {
        // A push tap: the application's click handler starts the main screen with the link.
        UMessage push = new UMessage();
        push.extra = Collections.singletonMap("uri", "m1c10://push?t=card&i=1");
        // Calls the push library's click handler directly, as a notification tap would.
        PushAgent.getInstance(app).notificationClickHandler.dealWithCustomAction(app, push);
        Intent start = next();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        // Setting up the main screen with the pushed link starts CardDetailActivity with card_id
        // 1.
        assertOpened("CardDetailActivity card_id=1");
        // While it runs (singleTask), each further link comes as a new intent.
        String[][] links = {{"t=group&i=3", "YHDetailActivity id=3"},
                {"t=store&i=101", "StoreDetailActivity store_branch_id=101"},
                {"t=bill&i=101", "BuyBillActivity store_branch_id=101"},
                {"t=url&i=https%3A%2F%2Fwww.shop.example%2Fm%2F", "WebViewActivity webview_url=https://www.shop.example/m/"},
                {"t=list&city=2&g=11&r=hot&ic=1&ig=1&k=%E7%81%AB%E9%94%85",
                        "StoreActivity cateId=11 cityId=2 order=hot filter=1 vip=1 search=火锅"},
                {"t=list&c=3&im=1", "StoreActivity cateId=0 cityId=3 order=default filter=2 vip=0 search=null"}};
        // In the first list link, city, g, r, ic, ig and k map to cityId, cateId, order, filter,
        // vip and search. The second, with only c=3 and im=1, gives cityId 3 and filter 2, leaving
        // cateId 0, order default, vip 0 and search null.
        for (String[] link : links) {
            main.newIntent(new Intent(app, MainActivity.class).setData(Uri.parse("m1c10://push?" + link[0])));
            assertOpened(link[1]);
        }
        // The stored city is 2 from the first list link. The later c=3 link does not overwrite it.
        assertEquals(2, AppPreference.getCityid());
        // An outside page is not opened in the app's web view.
        main.newIntent(new Intent(app, MainActivity.class).setData(Uri.parse("m1c10://push?t=url&i=https%3A%2F%2Fwww.example.com%2F")));
        // A link to an outside host starts no screen at all, so next returns null.
        assertNull(next());
    }

    @Test
    public void j3_homeFeed() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        HomeFragment home = home(main);
        // Private fields of the fragment are read by reflection through StartApp.field.
        ViewHomeHeaderBinding header = field(home, "headerBinding");
        assertEquals(5, header.cardList.getAdapter().getItemCount());
        assertEquals(7, header.newList.getAdapter().getItemCount());
        assertTrue(shows(header.newList, "缤纷购物中心"));
        // Banner images are tapped from index 1 on, with bannerOpens[i] matching image i+1.
        String[] bannerOpens = {"StoreDetailActivity store_branch_id=101", "YHDetailActivity id=1", "StoreActivity vip=1 cateId=0",
                "WebViewActivity webview_url=https://www.shop.example/m/download.html", "StoreActivity cateId=11",
                "BuyBillActivity store_branch_id=101", "CardDetailActivity card_id=1"};
        List<ImageView> banners = ((AdViewPager) field(home, "adViewPager")).getImageViews();
        for (int i = 0; i < bannerOpens.length; i++) {
            banners.get(i + 1).performClick();
            assertOpened(bannerOpens[i]);
        }
        List<GridView> grids = field(home, "cateGridViews");
        assertEquals(2, grids.size());
        String[] gridOpens = {"0 StoreActivity cateId=1", "6 YHDetailActivity id=7", "7 StoreDetailActivity store_branch_id=901",
                "8 BuyBillActivity store_branch_id=101", "9 CardDetailActivity card_id=1", "10 StoreActivity cateId=0",
                "11 WebViewActivity webview_url=https://www.shop.example/m/download.html"};
        for (String open : gridOpens) {
            // Each spec starts with a flat category index. i/10 picks the grid page and i%10 the
            // cell, so 11 taps cell 1 of the second grid.
            int i = Integer.parseInt(open.substring(0, open.indexOf(' ')));
            grids.get(i / 10).performItemClick(null, i % 10, i % 10);
            assertOpened(open.substring(open.indexOf(' ') + 1));
        }
        header.moreCardLayout.performClick();
        assertOpened("StoreActivity vip=1");
        header.moreNewLayout.performClick();
        assertOpened("YHsActivity type=0");
        // Recommended deals: page 1 of 12, then the rest when the last row shows.
        XListView list = (XListView) main.findViewById(R.id.xlistview);
        // A row that showed a deal's picture, bound again once the deal has none, drops it (Glide
        // keeps its request as the view's tag, complete once the picture shows).
        NewYHListAdapter.ViewHolder card = (NewYHListAdapter.ViewHolder) header.newList.findViewHolderForAdapterPosition(0);
        list.setSelection(list.getHeaderViewsCount());
        frame();
        View row = list.getChildAt(0);
        ImageView[] pictures = {card.itemView.findViewById(R.id.goods_img), row.findViewById(R.id.goods_img)};
        // Both rows must first show their pictures, so that clearing them is observable.
        waitUntil("the pictures", () -> ((Request) pictures[0].getTag()).isComplete() && ((Request) pictures[1].getTag()).isComplete());
        ((List<YHBean.YHItem>) field(header.newList.getAdapter(), "datas")).get(0).images = null;
        ((YHBean.YHItem) list.getItemAtPosition(list.getHeaderViewsCount())).images = new ArrayList<>();
        ((NewYHListAdapter) header.newList.getAdapter()).onBindViewHolder(card, 0);
        list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
        frame();
        for (ImageView picture : pictures) {
            assertFalse(((Request) picture.getTag()).isComplete());
        }
        assertEquals(10, rows(list));
        loadMore(list, 12);
        assertTrue(shows(list, "缤纷购物中心"));
        // A pull at the top reloads page 1 and the grids, also when home is left and shown again
        // before the replies come; the pager then holds the new grids alone, and the next page
        // loads again.
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight());
            frame();
        }
        // The old first grid is kept so the wait can tell when the grids have been rebuilt.
        GridView firstGrid = grids.get(0);
        // The request queue is stopped so the refresh's replies are held. The screen is paused and
        // stopped, and the queue runs again before restart and resume, so the replies come while
        // home is hidden.
        queue().stop();
        pull(list);
        controller.pause().stop();
        queue().start();
        controller.restart().resume();
        // Done when page 1 is back, the grid list holds a new first grid, and XListView's private
        // refreshing flag has cleared.
        waitUntil("page 1 again", () -> rows(list) == 10 && grids.get(0) != firstGrid && !(boolean) field(list, "refreshing"));
        Set<View> pages = new HashSet<>();
        // The header pager's children must be exactly the current grids. A stale grid left
        // attached would break the set equality.
        for (int i = 0; i < header.viewpager.getChildCount(); i++) {
            pages.add(header.viewpager.getChildAt(i));
        }
        assertEquals(new HashSet<View>(grids), pages);
        loadMore(list, 12);
    }

    @Test
    public void j4_chooseCity() throws Exception {
        ActivityController<MainActivity> main = launch();
        HomeFragment home = home(main.get());
        CitysActivity citys = openCitys(main.get());
        // No location fix: the row under 当前定位城市 says so.
        waitUntil("the located row", () -> !"正在定位中...".equals(city(citys, 2).name));
        assertEquals("不在下面的城市中", city(citys, 2).name);
        List<String> names = new ArrayList<>();
        for (int i = 3; i < rows(list(citys)); i++) {
            names.add(city(citys, i).name);
        }
        assertEquals(Arrays.asList("B", "北京", "H", "杭州", "湖州", "J", "嘉兴", "N", "宁波", "S", "上海", "苏州"), names);
        // Row 3 plus the name's index gives the tapped row. 杭州 is at index 3 in names, so row 6 is
        // tapped.
        tapCity(citys, 3 + names.indexOf("杭州"));
        assertTrue(citys.isFinishing());
        assertEquals(2, AppPreference.getCityid());
        // Home reloads for the city: its 5 recommended deals replace the 10 shown.
        waitUntil("杭州's deals", () -> ((YHListAdapter) field(home, "yhListAdapter")).getCount() == 5);
        assertEquals("杭州", ((TextView) main.get().findViewById(R.id.city_tv)).getText().toString());
        // With a fix near 嘉兴 (taken when the main screen resumes), the located row is 嘉兴.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at 30.75, 120.76 is simulated after granting both location permissions.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.75);
        fix.setLongitude(120.76);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        main.pause().resume();
        // LocationUtil.location is static, so the wait sees the fix as soon as any screen has
        // taken it.
        waitUntil("a fix", () -> LocationUtil.location != null);
        CitysActivity again = openCitys(main.get());
        waitUntil("the located city", () -> "嘉兴".equals(city(again, 2).name));
        tapCity(again, 2);
        // Tapping the located row stores both the id and the name of 嘉兴.
        assertEquals(1, AppPreference.getCityid());
        assertEquals("嘉兴", AppPreference.getCityName());
    }

    @Test
    public void j5_search() throws Exception {
        MainActivity main = launch().get();
        main.findViewById(R.id.search_view).performClick();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, next()).setup();
        SearchActivity search = controller.get();
        TagLayout tags = (TagLayout) search.findViewById(R.id.taglayout);
        // The hot tags load from the server, so the wait is on the tag count.
        waitUntil("the hot tags", () -> tags.getChildCount() == 7);
        tags.getChildAt(0).performClick();
        assertOpened("StoreActivity search=" + ((TextView) tags.getChildAt(0)).getText());
        EditText words = (EditText) search.findViewById(R.id.search_Et);
        words.setText("火锅");
        XListView hints = (XListView) search.findViewById(R.id.xlistview1);
        waitUntil("the suggestions", () -> hints.getVisibility() == View.VISIBLE && shows(hints, "老杭帮火锅"));
        // indexOf searches the list's own adapter, which includes header rows, so its index serves
        // directly as the click position.
        int row = indexOf(hints.getAdapter(), "老杭帮火锅");
        hints.performItemClick(null, row, row);
        assertOpened("StoreActivity search=老杭帮火锅");
        // Lets the first search's work run before the text changes again.
        frame();
        words.setText("面");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpened("StoreActivity search=面");
        // History outlives the screen and the app's database object.
        controller.pause().stop().destroy();
        set(M1c10DB.class, "instance", null);
        SearchActivity reopened = Robolectric.buildActivity(SearchActivity.class).setup().get();
        XListView history = (XListView) reopened.findViewById(R.id.xlistview);
        waitUntil("the history", () -> history.getVisibility() == View.VISIBLE && shows(history, "老杭帮火锅"));
        // History is newest first: 老杭帮火锅 sits one row below the later search 面.
        assertEquals(1, indexOf(history.getAdapter(), "老杭帮火锅") - indexOf(history.getAdapter(), "面"));
        // A row tapped before a new search's reloaded history reaches the list opens the row shown.
        EditText more = (EditText) reopened.findViewById(R.id.search_Et);
        more.setText("鱼");
        more.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpened("StoreActivity search=鱼");
        // Sleeps without idling the main looper, so the reloaded history is still waiting to be
        // delivered when the row is tapped.
        Thread.sleep(500);
        int shown = indexOf(history.getAdapter(), "面");
        history.performItemClick(null, shown, shown);
        assertOpened("StoreActivity search=面");
        find(history, "清除历史记录").performClick();
        waitUntil("the cleared history", () -> history.getVisibility() == View.GONE);
        // Clearing empties the table itself, not just the list view.
        assertEquals(0, M1c10DB.getInstance().getSearchHistoryCount());
    }

    @Test
    public void j6_scan() throws Exception {
        MainActivity main = launch().get();
        ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        // The scan screen is started for a result, and its intent is replayed into a real
        // CaptureActivity.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1315, scan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Camera camera = field(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = "https://www.shop.example/m/download.html";
        // A frame without a code is passed over; one with a code ends the scan with its text.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame(url, size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(url, shadowOf(capture).getResultIntent().getStringExtra("result"));
        // The capture screen's result is handed back to the main screen, which opens the scanned
        // URL and toasts it.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertOpened("WebViewActivity webview_url=" + url);
        assertEquals(url, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j7_messages() throws Exception {
        MainActivity main = launch().get();
        ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_info, 0);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next()).setup().get();
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewpager);
        // The tab views sit two levels under the indicator container's first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) messages.findViewById(R.id.indicator_container)).getChildAt(0)).getChildAt(0);
        String[] names = {"全部消息", "活动中心", "系统提醒"};
        // Tabs are tapped from last to first. Starting on page 0, each tap therefore moves the
        // pager to a new page.
        for (int i = 2; i >= 0; i--) {
            assertTrue(shows(tabs.getChildAt(i), names[i]));
            tabs.getChildAt(i).performClick();
            frame();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(shows(((MessagesPagerAdapter) pager.getAdapter()).getItem(i).getView(), "该分类下没有相关信息~"));
        }
    }

    /** HomeFragment.onStop cancels its own requests only, not those of the screen it opened. */
    @Test
    public void homeStopsOnlyItsOwnRequests() throws Exception {
        ActivityController<MainActivity> main = launch();
        ((AdViewPager) field(home(main.get()), "adViewPager")).getImageViews().get(1).performClick();
        Intent store = next();
        // Android's order: the old screen pauses, the new one starts, then the old one stops.
        main.pause();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, store).create().start().resume().get();
        main.stop();
        // The store's deals still fill although home stopped after the new screen had started.
        waitUntil("the store's deals", () -> ((YHListAdapter) field(detail, "yhListAdapter")).getCount() > 0);
    }

    /** Search history: a repeated search shows once, on top; empty text is not kept; at most 20. */
    @Test
    public void searchHistoryRules() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText words = (EditText) search.findViewById(R.id.search_Et);
        // After a, b, a and "", history is a then b: the repeat moved to the top once, and the
        // empty word was not stored.
        for (String word : new String[]{"a", "b", "a", ""}) {
            // Runs pending work first, so each search's tap is not dropped.
            frame();
            words.setText(word);
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertOpened("StoreActivity search=" + word);
        }
        assertEquals(Arrays.asList("a", "b"), history());
        // Nineteen more words make 21 distinct entries. 20 are kept, with w18 newest at the top
        // and a at the bottom, so b, the oldest, is dropped.
        for (int i = 0; i < 19; i++) {
            frame();
            words.setText("w" + i);
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The started search screen is taken and discarded, keeping the intent queue empty.
            next();
        }
        List<String> kept = history();
        assertEquals(20, kept.size());
        assertEquals("w18", kept.get(0));
        assertEquals("a", kept.get(19));
    }

    private List<String> history() {
        List<String> infos = new ArrayList<>();
        for (SearchHistory entry : M1c10DB.getInstance().getSearchHistoryList()) {
            infos.add(entry.getInfo());
        }
        return infos;
    }

    // --- helpers ---

    /** Launches the launcher activity and waits until the home tab shows its recommended deals. */
    private ActivityController<MainActivity> launch() throws Exception {
        // A finger on the screen: lists keep no selection and scroll freely.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup builds the main screen. The wait then needs the header binding set and both the
        // list adapter and the header's new-deal strip non-empty.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(main.get());
        waitUntil("the home feed", () -> field(home, "headerBinding") != null
                && ((YHListAdapter) field(home, "yhListAdapter")).getCount() > 0
                && ((ViewHomeHeaderBinding) field(home, "headerBinding")).newList.getAdapter().getItemCount() > 0);
        return main;
    }

    private CitysActivity openCitys(MainActivity main) throws Exception {
        main.findViewById(R.id.city_tv).performClick();
        // Left while it loads and shown again, the screen still loads.
        CitysActivity citys = leftWhileLoading(CitysActivity.class, next(), null).get();
        // The city list counts as loaded once its adapter holds more than 10 entries.
        waitUntil("the cities", () -> list(citys).getAdapter().getCount() > 10);
        return citys;
    }

    private static XListView list(CitysActivity citys) {
        return (XListView) citys.findViewById(R.id.xlistview);
    }

    private static CityListBean.CityItem city(CitysActivity citys, int row) {
        // Adds the header count so that row 0 is the first row after the headers.
        return (CityListBean.CityItem) list(citys).getAdapter().getItem(list(citys).getHeaderViewsCount() + row);
    }

    private static void tapCity(CitysActivity citys, int row) {
        // The position counts headers, and the id passed is the row itself.
        list(citys).performItemClick(null, list(citys).getHeaderViewsCount() + row, row);
    }

    /** Scrolls on to the last row until the list holds the rows. */
    private static void loadMore(XListView list, int expected) throws Exception {
        // Each poll scrolls one list height down, so the end keeps coming into view and asking for
        // more until the count matches.
        waitUntil(expected + " rows", () -> {
            list.scrollListBy(list.getHeight());
            return rows(list) == expected;
        });
        frame();
    }

    /** The rows the list shows, without its header and footer. */
    static int rows(XListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger pulls the list down by 200 px and lets go. */
    private static void pull(XListView list) {
        // The events are stamped 50 ms apart at x 100: down at 100, moves to 200 and 300, and up
        // at 300, so the finger is still at the end.
        float[] ys = {100, 200, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
            }
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** "Class extra=value ...": the next started screen and its extras. */
    private void assertOpened(String expected) {
        Intent intent = next();
        String[] parts = expected.split(" ");
        // The simple name is taken by stripping everything up to the last dot. expected is the
        // failure message for every check.
        assertEquals(expected, parts[0], intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (int i = 1; i < parts.length; i++) {
            // Splitting on the first = only, so values such as URLs may hold =.
            String[] pair = parts[i].split("=", 2);
            // Extras are compared as String.valueOf, so ints, booleans and a missing extra match
            // their printed form, as in search=null.
            assertEquals(expected, pair[1], String.valueOf(intent.getExtras().get(pair[0])));
        }
    }

    /** Runs what is due on the main looper with the clock moved on, so frames and bindings run. */
    static void frame() {
        // Idled twice, so work posted during the first 100 ms, such as a bind queued by a layout
        // pass, also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown text view under the view that holds the text, or null. */
    static View find(View view, String text) {
        // Matches text views that are shown and whose text contains the given text, using
        // AccountJobsTest's tree search.
        return AccountJobsTest.find(view, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    private static int indexOf(ListAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // History rows are matched by getInfo, and other items by their string form. The
            // result is -1 when nothing matches.
            if (text.equals(String.valueOf(adapter.getItem(i) instanceof SearchHistory
                    ? ((SearchHistory) adapter.getItem(i)).getInfo() : adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** An NV21 preview frame showing the text as a QR code on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // Draws a 300x300 code. The width and height must be at least 300 for it to fit.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[width * height * 3 / 2];
        // The luma plane is filled white with 0xff, and the chroma half with the neutral value
        // 0x80. Set modules are then written 0, which is black.
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    // Centres the code: cell (x, y) lands at column x+(width-300)/2 and row
                    // y+(height-300)/2. For a 640x480 preview, the offsets are 170 and 90.
                    frame[(y + (height - 300) / 2) * width + x + (width - 300) / 2] = 0;
                }
            }
        }
        return frame;
    }
}
