/*
 * Drives the deal list, deal detail, package ordering, my-coupon and member-card screens under
 * Robolectric. Each test logs in where it needs to, opens screens, taps views, and asserts on
 * shown texts, status lines and the intents that taps start. Screens are opened through open,
 * reopened or dealDetail, which wait until the status layout stops showing the loading text, so
 * assertions see loaded content. Views are read through texts, which flattens the visible
 * TextViews into one "|"-joined string that the checks match against. Some tests also post to the
 * server or read the app database directly, to set up state or confirm it.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

import brivadex.app.m1c10.bean.IntDataBean;
import brivadex.app.m1c10.bean.LoginBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.CardDetailActivity;
import brivadex.app.m1c10.ui.activity.CardsActivity;
import brivadex.app.m1c10.ui.activity.GrouponDetailActivity;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.MyGrouponsActivity;
import brivadex.app.m1c10.ui.activity.StoreBranchActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.TWDetailActivity;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
import brivadex.app.m1c10.ui.activity.YHsActivity;
import brivadex.app.m1c10.ui.activity.account.BindMobileActivity;
import brivadex.app.m1c10.ui.activity.order.PackageActivity;
import brivadex.app.m1c10.ui.activity.order.PayCenterActivity;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.VolleyUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static brivadex.app.m1c10.AccountJobsTest.find;
import static brivadex.app.m1c10.AccountJobsTest.tap;
import static brivadex.app.m1c10.AccountJobsTest.text;
import static brivadex.app.m1c10.HomeJobsTest.rows;
import static org.robolectric.Shadows.shadowOf;

/** J13-J17 of JOBS.md: deal lists and detail, packages, my coupons, member cards. */
public class DealCouponCardJobsTest extends AppTest {

    /**
     * Status texts for loading, for a list with no rows and for a failed request. LOADING and
     * EMPTY are compared exactly, while FAILED is only matched as a prefix because more text
     * follows it.
     */
    private static final String LOADING = "正在加载中...";
    private static final String EMPTY = "该分类下没有相关信息~";
    private static final String FAILED = "获取信息失败了";

    /**
     * Builds an explicit intent to screen carrying one int extra, the form used for the id and
     * type extras these screens read.
     */
    private static Intent intent(Class<?> screen, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /** Starts the screen and waits until it has left its loading state. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) throws Exception {
        // setup runs create, start, resume and visible, so the decor view and status layout exist
        // before status is first read.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        View root = root(controller.get());
        // Only the status text is waited on. A screen whose status layout is hidden reads as ""
        // and passes at once.
        waitUntil(screen.getSimpleName(), () -> !status(root).equals(LOADING));
        return controller;
    }

    private static <T extends Activity> T open(Class<T> screen, String key, int value) throws Exception {
        return open(screen, intent(screen, key, value)).get();
    }

    /** As open, but the screen is left and shown again before its reply has come. */
    private static <T extends Activity> T reopened(Class<T> screen, Intent intent) throws Exception {
        // The wait below runs on the views of the instance returned after the round trip, so it
        // passes only if the late reply still updates that screen.
        T shown = leftWhileLoading(screen, intent, null).get();
        View root = root(shown);
        waitUntil(screen.getSimpleName(), () -> !status(root).equals(LOADING));
        return shown;
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** What the status layout under root shows, "" when the content shows. */
    private static String status(View root) {
        // Only status_layout's visibility decides. status_tv is read just while its layout shows,
        // so text left behind a hidden layout yields "".
        return root.findViewById(R.id.status_layout).getVisibility() == View.VISIBLE
                ? ((TextView) root.findViewById(R.id.status_tv)).getText().toString() : "";
    }

    /** The texts of the visible views under view, each followed by "|". */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // A view that is invisible or gone adds nothing, and neither do its children, so hidden
        // rows and footers stay out of the matched string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            // TextView is tested before ViewGroup, so EditText and Button, both TextViews, end the
            // walk and add their own text.
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            // Children are appended in child order, which the contains and startsWith checks on
            // whole rows rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static XListView list(View root) {
        return (XListView) root.findViewById(R.id.xlistview);
    }

    private static int icon(ImageView image) {
        // Reads the resource id Robolectric recorded when the drawable was made, so image checks
        // compare against R.mipmap ids instead of bitmaps.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int collectIcon(Activity detail) {
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.base_tool_bar);
        // Same as icon, but for the favourite menu item's icon in the detail screen's toolbar.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_collect).getIcon()).getCreatedFromResId();
    }

    @Test
    public void j13_dealLists() throws Exception {
        // With type 1, the first page fills 10 rows.
        XListView recommended = list(root(open(YHsActivity.class, "type", 1)));
        assertEquals(10, rows(recommended));
        // Selecting the second-to-last adapter entry scrolls the end of the list into view, which
        // requests the next page. The list then grows from 10 to 12 rows.
        recommended.setSelection(recommended.getCount() - 2);
        waitUntil("the second page", () -> rows(recommended) == 12);
        recommended.setSelection(recommended.getCount() - 2);
        waitUntil("the list's end", () -> texts(recommended).contains("缤纷购物中心|[秀洲区]全场通用, 不设找零|"));
        // Once the short last page has come, no visible text contains 加载.
        assertFalse(texts(recommended).contains("加载"));

        Intent store = intent(YHsActivity.class, "type", 2).putExtra("storeId", 101);
        // The store's rows are awaited by their text, then counted.
        XListView storeDeals = list(root(open(YHsActivity.class, store).get()));
        waitUntil("the store's deals", () -> texts(storeDeals).contains("老杭帮火锅|[南湖区]鸳鸯锅底+6荤6素, 2人用|"));
        assertEquals(2, rows(storeDeals));

        YHsActivity news = open(YHsActivity.class, "type", 0);
        XListView newList = list(root(news));
        assertEquals(7, rows(newList));
        // Position 1 skips the list's pull-to-refresh header, so this taps the first deal, whose
        // id is 12.
        newList.performItemClick(null, 1, 0);
        assertEquals(12, started(news, YHDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void dealListOfACityWithoutDealsIsEmpty() throws Exception {
        // The city preference changes before the screen opens, so the list loads for that city and
        // ends on EMPTY.
        AppPreference.setCityid(5);
        assertEquals(EMPTY, status(root(open(YHsActivity.class, "type", 0))));
    }

    /** Opens deal 1's detail, its menu made before the reply, as on a device. */
    private static YHDetailActivity dealDetail() throws Exception {
        YHDetailActivity detail = shown(YHDetailActivity.class, intent(YHDetailActivity.class, "id", 1));
        View root = root(detail);
        waitUntil("the deal", () -> !status(root).equals(LOADING));
        return detail;
    }

    @Test
    public void j14_dealDetail() throws Exception {
        loginAs(newMember(), "123456");
        YHDetailActivity detail = dealDetail();
        assertTrue(texts(root(detail)).contains("门店价¥168.0"));
        // Viewing the deal writes it to the local history. The first of up to 50 entries read back
        // has id 1.
        assertEquals(1L, (long) M1c10DB.getInstance().getScanHistoryList(0, 50).get(0).getId());

        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.base_tool_bar);
        // Favouriting only swaps the icon once the reply comes. A second, freshly opened detail
        // also shows collected1, so that state comes from the reply, not from the first screen.
        toolbar.getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitUntil("favourite", () -> collectIcon(detail) == R.mipmap.collected1);
        assertEquals(R.mipmap.collected1, collectIcon(dealDetail()));

        // The offline button asks for confirmation. Its positive button fetches a coupon and opens
        // that coupon's detail with showMenu set.
        detail.findViewById(R.id.offline_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent coupon = started(detail, GrouponDetailActivity.class);
        assertTrue(coupon.getIntExtra("id", 0) > 0 && coupon.getBooleanExtra("showMenu", false));

        detail.findViewById(R.id.online_tv).performClick();
        // The online button opens the package screen for the same deal id, 1.
        assertEquals(1, started(detail, PackageActivity.class).getIntExtra("id", 0));

        detail.findViewById(R.id.check_tuwen_layout).performClick();
        // The started intent is replayed into a real TWDetailActivity so the URL its WebView
        // loaded can be read.
        TWDetailActivity page = Robolectric.buildActivity(TWDetailActivity.class, started(detail, TWDetailActivity.class)).setup().get();
        assertEquals("https://www.shop-service.example/v1/?service=Youhui_Default.detail&client_type=android&id=1",
                shadowOf((WebView) find(root(page), WebView.class::isInstance)).getLastLoadedUrl());

        // Logged in as guest, the same confirm path starts BindMobileActivity instead of a coupon.
        loginAs("guest", "111111");
        detail.findViewById(R.id.offline_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(detail, BindMobileActivity.class);
    }

    @Test
    public void missingDealShowsTheServersMsg() throws Exception {
        // Id 999 has no deal. The server's msg is toasted and the status starts with FAILED.
        YHDetailActivity detail = open(YHDetailActivity.class, "id", 999);
        assertEquals("优惠不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(status(root(detail)).startsWith(FAILED));
        // Nothing loaded, so there is nothing to share yet.
        ((Toolbar) detail.findViewById(R.id.base_tool_bar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        assertEquals(LOADING, ShadowToast.getTextOfLatestToast());
    }

    /** Opens PackageActivity of deal 1 and waits for its header and two packages. */
    private static RecyclerView packages(PackageActivity buy) throws Exception {
        // getChildCount counts laid-out children, so this wait also covers binding and layout of
        // the header row and both package rows.
        RecyclerView packages = (RecyclerView) buy.findViewById(R.id.recyclerview);
        waitUntil("the packages", () -> packages.getChildCount() == 3);
        return packages;
    }

    /**
     * row is a RecyclerView child index. It matches the adapter position only while all rows are
     * on screen without scrolling.
     */
    private static void press(RecyclerView packages, int row, int id, int times) {
        for (int i = 0; i < times; i++) {
            packages.getChildAt(row).findViewById(id).performClick();
        }
    }

    /** Picks branch 101 in StoreBranchActivity, opened from the package screen's header. */
    private static void chooseBranch(PackageActivity buy, RecyclerView packages) throws Exception {
        packages.getChildAt(0).findViewById(R.id.store_tv).performClick();
        // The branch screen is opened from the intent the header's store_tv started. Position 1 is
        // its first branch after the list header.
        StoreBranchActivity branches = open(StoreBranchActivity.class, started(buy, StoreBranchActivity.class)).get();
        list(root(branches)).performItemClick(null, 1, 0);
        assertEquals("老杭帮火锅(南湖店)", ((TextView) packages.getChildAt(0).findViewById(R.id.store_tv)).getText().toString());
    }

    /** Taps the package screen's submit button; ButterKnife drops a tap until the looper has run. */
    private static void submit(PackageActivity buy) {
        // Moves the main looper's clock 20 ms forward so pending work runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        buy.findViewById(R.id.submit_tv).performClick();
    }

    @Test
    public void j15_buyPackage() throws Exception {
        loginAs(newMember(), "123456");
        PackageActivity buy = open(PackageActivity.class, "id", 1);
        RecyclerView packages = packages(buy);
        // Package row 1 ends at 2 portions and row 2 at 1 (two adds, one delete), plus 5 typed
        // into the header's unyh_et field. all_tv must then read 211.0元.
        press(packages, 1, R.id.add_tv, 2);
        press(packages, 2, R.id.add_tv, 2);
        press(packages, 2, R.id.delete_tv, 1);
        ((EditText) packages.getChildAt(0).findViewById(R.id.unyh_et)).setText("5");
        assertEquals("211.0元", text(buy, R.id.all_tv));
        // With no branch picked, submitting is refused with a toast.
        tap(() -> submit(buy), "请选择分店");

        chooseBranch(buy, packages);
        submit(buy);
        // The pay screen gets the order name and the same 211.0 total from the package screen.
        PayCenterActivity pay = open(PayCenterActivity.class, started(buy, PayCenterActivity.class)).get();
        assertEquals("双人火锅套餐", text(pay, R.id.order_name_tv));
        assertEquals("¥211.0", text(pay, R.id.price_tv));
    }

    @Test
    public void packageOrderRefusals() throws Exception {
        loginAs("guest", "111111");
        PackageActivity buy = open(PackageActivity.class, "id", 1);
        RecyclerView packages = packages(buy);
        chooseBranch(buy, packages);
        // A branch is picked but no portions are added, so the order is refused.
        tap(() -> submit(buy), "请选择套餐");
        // Six adds pass the limit of 5 per package. One delete brings it back to 5, which is
        // accepted, and the guest is then sent to BindMobileActivity.
        press(packages, 1, R.id.add_tv, 6);
        tap(() -> submit(buy), "每个套餐最多购买5份");
        press(packages, 1, R.id.delete_tv, 1);
        submit(buy);
        started(buy, BindMobileActivity.class);
    }

    /** The view of the screen's tab (a list fragment in its view pager), once loaded. */
    private static View tab(Activity screen, int tab) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's view is null until the pager has attached it, so both conditions are
        // awaited before status is read.
        waitUntil("coupon tab " + tab, () -> fragment.getView() != null && !status(fragment.getView()).equals(LOADING));
        return fragment.getView();
    }

    private static MyGrouponsActivity myCoupons() {
        // Opened without extras. Each tab is reached later through tab.
        return Robolectric.buildActivity(MyGrouponsActivity.class).setup().get();
    }

    @Test
    public void j16_myCoupons() throws Exception {
        loginAs(newMember(), "123456");
        // Downloads deal 1's coupon straight from the server. The reply's data field is the new
        // coupon's id.
        int id = VolleyUtil.gson.fromJson(post("Youhui_Member.download", "id", "1"), IntDataBean.class).data;
        GrouponDetailActivity detail = reopened(GrouponDetailActivity.class, intent(GrouponDetailActivity.class, "id", id));
        String code = text(detail, R.id.code_tv);
        // The code shows as two groups of four digits split by a space.
        assertTrue(code.matches("\\d{4} \\d{4}"));
        assertNotNull(((ImageView) detail.findViewById(R.id.qr_code_img)).getDrawable());
        // A fresh coupon shows the unchecked verify icon.
        assertEquals(R.mipmap.groupon_uncheck, icon((ImageView) detail.findViewById(R.id.verify_img)));

        MyGrouponsActivity coupons = myCoupons();
        XListView normal = list(tab(coupons, 0));
        // Tab 0 holds the one new coupon, and tab 1 is still empty.
        assertEquals(1, rows(normal));
        waitUntil("the coupon row", () -> texts(normal).contains("券号|" + code + "|"));
        assertTrue(texts(normal).startsWith("下拉刷新|双人火锅套餐|"));
        assertEquals(EMPTY, status(tab(coupons, 1)));
        // The row's send button starts an smsto: intent whose body includes the coupon code.
        normal.getChildAt(1).findViewById(R.id.send_tv).performClick();
        Intent sms = shadowOf(coupons).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("券号:" + code));
        // Position 1 is the first coupon after the list header, and it opens that coupon's detail.
        normal.performItemClick(null, 1, 0);
        assertEquals(id, started(coupons, GrouponDetailActivity.class).getIntExtra("id", 0));

        // The merchant of store 1 verifies the code on its page: the coupon is then used.
        LoginBean merchant = VolleyUtil.gson.fromJson(post("Login.index", "mobile", "13800000002",
                "password", MD5Util.createPassword("654321")), LoginBean.class);
        // The space in the code is URL-encoded before the code goes into the query.
        assertTrue(get("https://shop.example/store/verify?token=" + merchant.data.token + "&code="
                + URLEncoder.encode(code, "UTF-8")).contains("验证成功"));
        // Left and shown again before the replies come, the screen still shows its tabs.
        coupons = leftWhileLoading(MyGrouponsActivity.class, null, null).get();
        // After verification, tab 0 is empty, the code shows in tab 1, and the detail shows the
        // checked icon.
        assertEquals(EMPTY, status(tab(coupons, 0)));
        View used = tab(coupons, 1);
        waitUntil("the used coupon", () -> texts(used).contains(code));
        detail = open(GrouponDetailActivity.class, "id", id);
        assertEquals(R.mipmap.groupon_checked, icon((ImageView) detail.findViewById(R.id.verify_img)));

        loginAs("13800000001", "123456");
        // An existing account is used for tab 2, which lists an overdue coupon with a fixed code.
        View overdue = tab(myCoupons(), 2);
        waitUntil("the overdue coupon", () -> texts(overdue).contains("欢唱3小时|"));
        assertTrue(texts(overdue).contains("券号|1618 0339|"));
    }

    @Test
    public void j17_memberCards() throws Exception {
        loginAs(newMember(), "123456");
        // A new member holds no cards, so list type 1 ends on EMPTY, even after the screen has
        // been left and shown again.
        assertEquals(EMPTY, status(root(reopened(CardsActivity.class, intent(CardsActivity.class, "type", 1)))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView homeCards = (RecyclerView) main.findViewById(R.id.card_list);
        // The home card strip is awaited until its adapter holds all 5 cards.
        waitUntil("the home cards", () -> homeCards.getAdapter().getItemCount() == 5);
        // Before joining, the card's home row offers 会员办理.
        assertTrue(homeCard(homeCards, "专享8.5折").contains("会员办理"));
        ActivityController<StoreDetailActivity> store = open(StoreDetailActivity.class, intent(StoreDetailActivity.class, "store_branch_id", 101));
        View cardRow = ((ViewGroup) store.get().findViewById(R.id.card_container)).getChildAt(0);
        assertEquals("火锅金卡 享8.5折|办理会员|", texts(cardRow));
        cardRow.performClick();
        Intent card = started(store.get(), CardDetailActivity.class);
        assertEquals(1, card.getIntExtra("card_id", 0));
        // The store screen is paused, not destroyed, so it stays registered to receive the card
        // update later.
        store.pause();

        CardDetailActivity detail = reopened(CardDetailActivity.class, card);
        // Before joining, only the handle button shows, and pay_order_tv is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_order_tv).getVisibility());
        detail.findViewById(R.id.handle_card_tv).performClick();
        // The agreement dialog shows after the tap is handled, so the wait requires a showing
        // dialog that already holds ok_tv.
        waitUntil("the agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        View agree = ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv);
        tap(agree, "开通会员卡成功");
        // Once the card is opened, the two buttons swap.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_order_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.handle_card_tv).getVisibility());

        // CardUtil told the paused store screen and the home tab, which reload the card.
        waitUntil("the store's card row", () -> texts(store.get().findViewById(R.id.card_container)).startsWith("火锅金卡 享8.5折|已是会员|"));
        waitUntil("the home card", () -> homeCard(homeCards, "专享8.5折").contains("查看详情"));

        CardsActivity mine = open(CardsActivity.class, "type", 1);
        XListView myCards = list(root(mine));
        // List type 1 now holds the one card, and reopening it keeps pay_order_tv visible.
        assertEquals(1, rows(myCards));
        myCards.performItemClick(null, 1, 0);
        Intent again = started(mine, CardDetailActivity.class);
        assertEquals(1, again.getIntExtra("card_id", 0));
        assertEquals(View.VISIBLE, open(CardDetailActivity.class, again).get().findViewById(R.id.pay_order_tv).getVisibility());
    }

    /** The texts of the home tab's card strip row that holds the text, "" when none does. */
    private static String homeCard(RecyclerView homeCards, String text) {
        RecyclerView.Adapter adapter = homeCards.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each adapter position is bound into a fresh holder of view type 0 instead of reading
            // laid-out children, so cards scrolled out of the strip are checked too. On a match,
            // the texts are built a second time to return them.
            RecyclerView.ViewHolder row = adapter.createViewHolder(homeCards, 0);
            adapter.bindViewHolder(row, i);
            if (texts(row.itemView).contains(text)) {
                return texts(row.itemView);
            }
        }
        return "";
    }
}
