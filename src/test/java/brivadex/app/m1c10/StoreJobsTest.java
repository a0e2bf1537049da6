/*
 * Robolectric tests that drive the store screens (list, detail, branches, albums, route) against
 * the backend that AppTest's server answers from. setUp saves a GPS fix and a city id and resets
 * the EventBus default before each test. Each test builds an activity, then polls with
 * AppTest.waitUntil, mostly through waitForRows, which reads the StoreItem rows the ListView
 * holds. pick drives the filter panels shared by the store tab and the store screen, and started
 * checks which screen an action opened. The static LocationUtil.location and the EventBus default
 * are state shared across screens, so tests that change them restore or reset them.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.AlbumActivity;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.RoutePlanActivity;
import brivadex.app.m1c10.ui.activity.StoreActivity;
import brivadex.app.m1c10.ui.activity.StoreBranchActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.dialog.ShareDialog;
import brivadex.app.m1c10.ui.fragment.StoreFragment;
import brivadex.app.m1c10.ui.fragment.StoreListFragment;
import brivadex.app.m1c10.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.tencent.tauth.Tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J12: the store list, a store's detail, its branches, albums and the route to it. */
public class StoreJobsTest extends AppTest {

    /**
     * The application Robolectric creates for the running test; intents are built against it and
     * its LocationManager service is reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * City 嘉兴 chosen, and a fix at 老杭帮火锅(南湖店) set the Android way (the location stand-in
     * reads it at start()). EventBus is a singleton that would keep earlier tests' screens.
     */
    @Before
    public void setUp() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.748);
        fix.setLongitude(120.766);
        // The shadow LocationManager keeps this fix as the last known GPS location, so the app
        // gets it back without any provider running.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Saved before any activity is built, so the first store queries already carry city 1.
        AppPreference.setCityid(1);
        set(EventBus.class, "defaultInstance", null);
    }

    /**
     * Moves the store tab through category, district, nearby distance, order and filter choices,
     * checking after each reply that the rows narrow or reorder as chosen.
     */
    @Test
    public void j8_storeList() throws Exception {
        // setup() runs create, start, resume and visible, so fragment views exist on return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store tab's fragment is added only after this tap; fragment() would otherwise throw
        // an AssertionError.
        main.findViewById(R.id.store_layout).performClick();
        StoreFragment storeTab = fragment(main.getSupportFragmentManager(), StoreFragment.class);
        View stores = storeTab.getView();
        ListView list = stores.findViewById(R.id.xlistview);
        // Nearest first: the fix is at the first one.
        List<StoreBean.StoreItem> rows = waitForRows(list, 10);
        // waitForRows already pinned the count at 10; only the order of the first two rows is
        // checked.
        assertEquals("[老杭帮火锅(南湖店), 江南大酒店(南湖店)]", names(rows.subList(0, 2)));

        pick(stores, R.id.cate_layout, 1, 1); // 美食 / 火锅
        assertEquals("[老杭帮火锅(南湖店), 老杭帮火锅(秀洲店)]", names(waitForRows(list, 2)));
        assertEquals("火锅", text(stores, R.id.cate_name_tv));
        // -1 skips the right-hand list: a district row in the left list closes the panel by
        // itself.
        pick(stores, R.id.city_layout, 2, -1); // 秀洲区
        assertEquals("[老杭帮火锅(秀洲店)]", names(waitForRows(list, 1)));
        assertEquals("秀洲区", text(stores, R.id.city_name_tv));
        pick(stores, R.id.cate_layout, 0, -1); // 全部分类
        // Every row of the six must still be in the district, so resetting the category keeps the
        // district filter.
        for (StoreBean.StoreItem row : waitForRows(list, 6)) {
            assertEquals("秀洲区", row.city_name);
        }
        // With no fix yet, 附近 ends its load as failed; a tap asks again once there is one.
        BDLocation fix = LocationUtil.location;
        // The fix is kept in a local and cleared, so the nearby load starts with no location and
        // ends as failed.
        LocationUtil.location = null;
        pick(stores, R.id.city_layout, 0, 2); // 附近 / 500米
        // The list page is a child of the store tab, so it is looked up in the tab's child
        // fragment manager, not the activity's.
        View page = fragment(storeTab.getChildFragmentManager(), StoreListFragment.class).getView();
        assertTrue(text(page, R.id.status_tv).startsWith("获取信息失败了"));
        LocationUtil.location = fix;
        // Tapping the failed status layout reloads; with the fix restored, the 500 m query returns
        // only the branch at the fix.
        page.findViewById(R.id.status_layout).performClick();
        assertEquals("[老杭帮火锅(南湖店)]", names(waitForRows(list, 1)));
        assertEquals("500米", text(stores, R.id.city_name_tv));

        pick(stores, R.id.city_layout, 0, 6); // 附近 / 全城
        pick(stores, R.id.order_layout, 1, -1); // 人气优先
        pick(stores, R.id.filter_layout, 2, -1); // 其他活动
        stores.findViewById(R.id.vip_tv).performClick();
        // Nearby/whole city, popularity order, the other-activities filter and the vip toggle
        // together leave 8 rows.
        rows = waitForRows(list, 8);
        for (int i = 0; i < rows.size(); i++) {
            // The row name is the assertion message, so a failure names the store missing a market
            // or card entry.
            assertTrue(rows.get(i).name, !rows.get(i).market_list.isEmpty() && !rows.get(i).card_list.isEmpty());
            // i == 0 skips the comparison for the first row; each later row must have uv no higher
            // than the one above it, so ties pass.
            assertTrue(i == 0 || rows.get(i - 1).uv >= rows.get(i).uv);
        }
        assertEquals("人气优先", text(stores, R.id.order_name_tv));
        assertEquals("其他活动", text(stores, R.id.filter_name_tv));
        stores.findViewById(R.id.all_tv).performClick();
        // all_tv has to bring the list back to the unfiltered 10 rows.
        waitForRows(list, 10);
    }

    /** Opened over the main screen, and left and shown again before the replies come, the store screen shows its list and category. */
    @Test
    public void j8_storeScreenOverTheMainScreen() throws Exception {
        // With MainActivity as the screen under it: main pauses, the store screen is set up, main
        // stops, then the store screen stops and comes back, all while the request queue holds the
        // replies.
        StoreActivity store = leftWhileLoading(StoreActivity.class, new Intent(app, StoreActivity.class).putExtra("cateId", 1),
                Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The count is not fixed here, so any non-empty list counts as loaded.
        waitUntil("the stores", () -> !rows((ListView) store.findViewById(R.id.xlistview)).isEmpty());
        waitUntil("the category", () -> "美食".equals(text(store, R.id.cate_name_tv)));
    }

    /** Search words narrow the list; the next page loads at the bottom until hasmore ends; no match shows the empty state. */
    @Test
    public void storeList_searchPagingAndEmptyState() throws Exception {
        // The search extra narrows the first query; all six rows must start with the search words.
        StoreActivity found = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app, StoreActivity.class).putExtra("search", "面馆")).setup().get();
        for (StoreBean.StoreItem row : waitForRows((ListView) found.findViewById(R.id.xlistview), 6)) {
            assertTrue(row.name, row.name.startsWith("小城面馆"));
        }

        StoreActivity all = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ListView list = (ListView) all.findViewById(R.id.xlistview);
        waitForRows(list, 10);
        // Selecting the second-to-last position puts the list near its bottom; frame() then lets
        // the scroll listener fire and ask for the next page, taking 10 rows to 15.
        list.setSelection(list.getCount() - 2);
        frame();
        waitForRows(list, 15);
        // hasmore is false: the "加载更多" footer is gone.
        assertEquals(View.GONE, ((ViewGroup) header(list, list.getCount() - 1)).getChildAt(0).getVisibility());

        StoreFragment storeTab = fragment(all.getSupportFragmentManager(), StoreFragment.class);
        // Left row 1, right row 3 of the category panel; the empty state has to replace the list
        // once the reply comes.
        pick(storeTab.getView(), R.id.cate_layout, 1, 3); // 美食 / 西餐: none in 嘉兴
        StoreListFragment page = fragment(storeTab.getChildFragmentManager(), StoreListFragment.class);
        waitUntil("the empty state", () -> "该分类下没有相关信息~".equals(text(page.getView(), R.id.status_tv)));
    }

    @Test
    public void j9_storeDetail() throws Exception {
        // newMember registers with password 123456, and loginAs saves the token that the favourite
        // and card calls need.
        loginAs(newMember(), "123456");
        // A store screen left while it loads still loads when shown again; then it stays behind.
        ActivityController<StoreDetailActivity> back = leftWhileLoading(StoreDetailActivity.class,
                new Intent(app, StoreDetailActivity.class).putExtra("store_branch_id", 501), null);
        // A GONE status layout marks a finished load, the same test detail() uses.
        waitUntil("the store behind", () -> back.get().findViewById(R.id.status_layout).getVisibility() == View.GONE);
        // Stopping it leaves it behind the detail screen opened next, as Android does when one
        // screen covers another.
        back.pause().stop();
        StoreDetailActivity detail = detail(101);
        ListView list = (ListView) detail.findViewById(R.id.glistview);
        // Header 1 is the store's info block; header 0 holds the album entry used further down.
        View info = header(list, 1);
        assertEquals("老杭帮火锅(南湖店)", text(info, R.id.store_name_tv));
        assertEquals("查看全部3家分店", text(info, R.id.add_stores_tv));
        // Deal rows are the adapter count minus header and footer views; branch 101 has 2.
        waitUntil("the deals", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        click(detail, R.id.collect_img);
        // iconOf compares the resource id the favourite icon's drawable was made from, so each tap
        // waits for the server's answer to flip it.
        waitUntil("favourite on", () -> iconOf(detail) == R.mipmap.collected0);
        click(detail, R.id.collect_img);
        waitUntil("favourite off", () -> iconOf(detail) == R.mipmap.collect0);

        // The claim button of the first card in the info block; its text changes once the card is
        // opened.
        TextView claim = ((ViewGroup) info.findViewById(R.id.card_container)).getChildAt(0).findViewById(R.id.handle_card_tv);
        claim.performClick();
        // The latest dialog must be showing and hold ok_tv, which sets the agreement apart from
        // other dialogs.
        waitUntil("the agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        waitUntil("the card", () -> "已是会员".equals(claim.getText().toString()));
        assertEquals("开通会员卡成功", ShadowToast.getTextOfLatestToast());

        // Cleared so the title asserted below comes from this share and not an earlier one.
        Tencent.lastShareParams = null;
        click(detail, R.id.share_img);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The share buttons are checked as visible before one is tapped.
        waitUntil("the share buttons", () -> share.findViewById(R.id.share_sina).getVisibility() == View.VISIBLE);
        share.findViewById(R.id.share_qq).performClick();
        assertEquals("老杭帮火锅(南湖店)", Tencent.lastShareParams.getString("title"));

        info.findViewById(R.id.wifi_img).performClick();
        assertEquals("免费WiFi: laohang, 密码 88888888", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        info.findViewById(R.id.park_img).performClick();
        assertEquals("商场地下停车场, 消费满100元免费停车2小时", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        info.findViewById(R.id.phone_img).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined so one assertion checks both the dial action and the number.
        assertEquals(Intent.ACTION_DIAL + " tel:0573-80000101", call.getAction() + " " + call.getData());

        click(detail, R.id.pay_order_tv);
        // started waits for the intent, checks its target class, and consumes it, so the next call
        // sees only later starts.
        assertEquals(101, started(detail, BuyBillActivity.class).getIntExtra("store_branch_id", 0));
        View album = header(list, 0).findViewById(R.id.album_layout);
        assertEquals(View.VISIBLE, album.getVisibility());
        assertEquals("相册(3张)", text(album, R.id.album_tv));
        album.performClick();
        // The album screen gets the store id (1), not the branch id 101.
        assertEquals(1, started(detail, AlbumActivity.class).getIntExtra("sid", 0));
        // After the album intent is consumed, no further start may be queued.
        assertNull(shadowOf(detail).getNextStartedActivity()); // none from the store screen behind
        info.findViewById(R.id.check_all_stores_layout).performClick();
        assertEquals(1, started(detail, StoreBranchActivity.class).getIntExtra("store_id", 0));
        info.findViewById(R.id.location_img).performClick();
        assertEquals(101, started(detail, RoutePlanActivity.class).getIntExtra("store_branch_id", 0));
    }

    /** A store without bill, cards, albums or wifi shows so; a logged-out favourite asks to log in. */
    @Test
    public void storeDetail_plainStoreAndLoggedOut() throws Exception {
        // No loginAs in this test, so the favourite tap has no logged-in member and has to open
        // LoginActivity.
        StoreDetailActivity detail = detail(501);
        ListView list = (ListView) detail.findViewById(R.id.glistview);
        View info = header(list, 1);
        TextView pay = (TextView) detail.findViewById(R.id.pay_order_tv);
        // Branch 501 does not take bills, so the pay button is disabled and shows why.
        assertFalse(pay.isEnabled());
        assertEquals("暂不支持买单", pay.getText().toString());
        assertEquals("会员特权  (敬请期待)", text(info, R.id.card_tv));
        assertEquals(View.GONE, info.findViewById(R.id.wifi_img).getVisibility());
        assertEquals(View.GONE, header(list, 0).findViewById(R.id.album_layout).getVisibility());
        click(detail, R.id.collect_img);
        started(detail, LoginActivity.class);
    }

    @Test
    public void j10_branches() throws Exception {
        // Left while it loads and shown again, the screen still loads.
        StoreBranchActivity branches = leftWhileLoading(StoreBranchActivity.class,
                new Intent(app, StoreBranchActivity.class).putExtra("store_id", 6), null).get();
        ListView list = (ListView) branches.findViewById(R.id.xlistview);
        List<StoreBean.StoreItem> rows = waitForRows(list, 6);
        // Positions count the header views, so header count + 2 is the third branch in rows.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        assertEquals(rows.get(2).id, started(branches, StoreDetailActivity.class).getIntExtra("store_branch_id", 0));

        // From a package order (deal 7 is 小城面馆's): the chosen branch goes back through EventBus.
        StoreBranchActivity.startActivity(branches, 7, 1);
        // startActivity records the choosing intent; started() takes it back so Robolectric can
        // build the screen from it.
        StoreBranchActivity choose = Robolectric.buildActivity(StoreBranchActivity.class,
                started(branches, StoreBranchActivity.class)).setup().get();
        list = (ListView) choose.findViewById(R.id.xlistview);
        rows = waitForRows(list, 6);
        // Registered on the default bus that setUp reset, so only this subscriber gets the posted
        // branch.
        PackageOrder order = new PackageOrder();
        EventBus.getDefault().register(order);
        list.performItemClick(null, list.getHeaderViewsCount() + 3, 0);
        // The branch arrives during performItemClick, so it can be read right after the click.
        assertEquals(rows.get(3).name, order.branch.name);
        // Choosing a branch also finishes the screen.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void j11_albums() throws Exception {
        // Left while it loads and shown again, the screen still loads.
        AlbumActivity albums = leftWhileLoading(AlbumActivity.class, new Intent(app, AlbumActivity.class).putExtra("sid", 7), null).get();
        RecyclerView grid = (RecyclerView) albums.findViewById(R.id.recyclerView);
        // Position 0 is the adapter's spacer; a page holds 10 albums.
        waitUntil("the first page", () -> grid.getAdapter().getItemCount() >= 11);
        // An extra frame lays out the rows, so findViewByPosition(1) returns a view.
        frame();
        assertEquals("大堂", text(grid.getLayoutManager().findViewByPosition(1), R.id.album_tv));
        // Scrolled a little at a time, as a finger does, so rows that leave the top are bound again
        // below: the spacer's row among them shows an album.
        for (int i = 0; i < 50; i++) {
            // 50 steps of 100 px each, 5000 px in all.
            grid.scrollBy(0, 100);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).getVisibility());
        }
        // The second page brings one more album: spacer, 10 and 1 make 12.
        waitUntil("the second page", () -> grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void j12_route() throws Exception {
        RoutePlanActivity route = Robolectric.buildActivity(RoutePlanActivity.class,
                new Intent(app, RoutePlanActivity.class).putExtra("store_branch_id", 101)).setup().get();
        waitUntil("the branch", () -> "老杭帮火锅(南湖店)".equals(text(route, R.id.name_tv)));
        click(route, R.id.route_tv);
        Intent map = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // geo: takes WGS-84, the branch's own coordinates.
        String[] latLng = map.getData().getSchemeSpecificPart().split("\\?")[0].split(",");
        // The 0.0005 tolerance lets a small coordinate difference pass; the values must still
        // match the setUp fix.
        assertEquals(30.748, Double.parseDouble(latLng[0]), 0.0005);
        assertEquals(120.766, Double.parseDouble(latLng[1]), 0.0005);
        // The label in parentheses at the end must be the branch's name.
        assertTrue(map.getData().getSchemeSpecificPart().endsWith("(老杭帮火锅(南湖店))"));
    }

    /** Stands for the package order screen, which takes the chosen branch from EventBus. */
    public static class PackageOrder {
        /**
         * Null until the bus delivers a StoreItem.
         */
        StoreBean.StoreItem branch;

        /**
         * With no thread mode given, EventBus calls this in the posting thread during post(),
         * which the assertion right after the click relies on.
         */
        @Subscribe
        public void onEvent(StoreBean.StoreItem branch) {
            this.branch = branch;
        }
    }

    /**
     * Builds the detail screen for the branch and returns once its status layout is GONE, that is,
     * loaded.
     */
    private StoreDetailActivity detail(int branchId) throws Exception {
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(app, StoreDetailActivity.class).putExtra("store_branch_id", branchId)).setup().get();
        waitUntil("the store", () -> detail.findViewById(R.id.status_layout).getVisibility() == View.GONE);
        return detail;
    }

    /** A header or footer row of the list (the view it was given). */
    private static View header(ListView list, int index) {
        return list.getAdapter().getView(index, null, list);
    }

    private static int iconOf(Activity activity) {
        // getCreatedFromResId is read from the shadow of the drawable now set on collect_img.
        return shadowOf(((ImageView) activity.findViewById(R.id.collect_img)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the next frames, so that views lay out and lists tell their scroll listeners. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a panel and taps its left row, then its right row (-1: none). */
    private static void pick(View stores, int panel, int left, int right) {
        stores.findViewById(panel).performClick();
        ((ListView) stores.findViewById(R.id.listview0)).performItemClick(null, left, 0);
        if (right >= 0) {
            ((ListView) stores.findViewById(R.id.listview1)).performItemClick(null, right, 0);
        }
        assertEquals(View.GONE, stores.findViewById(R.id.catelist_layout).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type the manager holds, or fails the test with its
     * simple name.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The stores the list shows, once it shows the count asked for. */
    private static List<StoreBean.StoreItem> waitForRows(final ListView list, final int count) throws Exception {
        waitUntil(count + " stores", () -> rows(list).size() == count);
        return rows(list);
    }

    /**
     * Only StoreItem items are kept; header and footer positions hold other items, so they drop
     * out.
     */
    private static List<StoreBean.StoreItem> rows(ListView list) {
        List<StoreBean.StoreItem> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof StoreBean.StoreItem) {
                rows.add((StoreBean.StoreItem) item);
            }
        }
        return rows;
    }

    /**
     * List.toString gives "[a, b]", the form the assertions compare against.
     */
    private static String names(List<StoreBean.StoreItem> rows) {
        List<String> names = new ArrayList<>();
        for (StoreBean.StoreItem row : rows) {
            names.add(row.name);
        }
        return names.toString();
    }
}
