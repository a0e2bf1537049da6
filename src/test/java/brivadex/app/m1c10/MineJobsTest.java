/*
 * Drives the member screens end to end under Robolectric: wallet and recharge, favourite deals and
 * stores, browse history and the mine tab of the main screen. Each test logs in through the
 * AppTest helpers, opens screens with the static helpers shared from AccountJobsTest, and polls
 * with waitUntil until a screen's server load has finished before reading its views. The login is
 * held in AppPreference and LoginUtil's static memberBean, so tests that change it must notify
 * LoginUtil and wait for the member's info before asserting. The helpers at the end reach into
 * pager fragments and list adapters so rows are counted without header and footer.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.bean.WalletBean;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.CardsActivity;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.MyGrouponsActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.ui.activity.YHsActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity;
import brivadex.app.m1c10.ui.activity.order.MyOrdersActivity;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.ui.activity.MyCollectionActivity;
import brivadex.app.m1c10.ui.activity.RechargeActivity;
import brivadex.app.m1c10.ui.activity.ScanHistoryActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.WalletActivity;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
import brivadex.app.m1c10.util.VolleyUtil;
import brivadex.app.m1c10.wxapi.WXPayEntryActivity;

import static brivadex.app.m1c10.AccountJobsTest.clicked;
import static brivadex.app.m1c10.AccountJobsTest.find;
import static brivadex.app.m1c10.AccountJobsTest.mineTab;
import static brivadex.app.m1c10.AccountJobsTest.setText;
import static brivadex.app.m1c10.AccountJobsTest.start;
import static brivadex.app.m1c10.AccountJobsTest.tap;
import static brivadex.app.m1c10.AccountJobsTest.text;
import static brivadex.app.m1c10.StartApp.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27-J30: wallet and recharge, favourites, browse history, the mine tab. */
public class MineJobsTest extends AppTest {

    @Test
    public void j27_walletAndRecharge() throws Exception {
        // The wallet check below expects a balance of 0.0 for the member that newMember returns.
        loginAs(newMember(), "123456");
        WalletActivity wallet = start(WalletActivity.class, null);
        // loaded only holds once the status layout is gone, so the balance is read after the
        // server's value has been filled in.
        waitUntil("the balance", () -> loaded(wallet));
        String balance = text(wallet, R.id.balance_tv);
        assertEquals("0.0", balance);

        // clicked gives the intent the wallet's tap started, so the recharge screen gets the same
        // extras the wallet passes.
        Intent recharge = clicked(wallet, R.id.recharge_layout);
        RechargeActivity pay = start(RechargeActivity.class, recharge);
        setText(pay, R.id.total_et, "50");
        // tap is given the text expected after the tap; a failed payment leaves the screen's
        // result at RESULT_CANCELED.
        tap(pay.findViewById(R.id.pay_order_tv), "支付失败");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());

        // A fresh wallet screen loads the balance again; an equal value shows the failed payment
        // added nothing.
        WalletActivity again = start(WalletActivity.class, null);
        waitUntil("the balance", () -> loaded(again));
        assertEquals(balance, text(again, R.id.balance_tv));
    }

    @Test
    public void j28_favourites() throws Exception {
        loginAs(newMember(), "123456");
        // Store branch 201 is favourited from its detail page and deal 3 from its menu, so each
        // page of the collection screen should end with exactly one row.
        StoreDetailActivity store = start(StoreDetailActivity.class,
                new Intent().putExtra("store_branch_id", 201));
        waitUntil("the store", () -> loaded(store));
        store.findViewById(R.id.collect_img).performClick();
        YHDetailActivity deal = shown(YHDetailActivity.class, new Intent().putExtra("id", 3));
        waitUntil("the deal", () -> loaded(deal));
        shadowOf(deal).clickMenuItem(R.id.action_collect);

        // Opened over the main screen, and left and shown again before the replies come.
        MyCollectionActivity collection = leftWhileLoading(MyCollectionActivity.class, null,
                Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The two pages load on their own, so both must be non-empty before their exact counts are
        // asserted.
        waitUntil("both lists", () -> rows(collection, 0).getCount() > 0 && rows(collection, 1).getCount() > 0);
        assertEquals(1, rows(collection, 0).getCount());
        // Page 0 lists deals and page 1 lists stores.
        assertEquals("海鲜自助晚餐单人券", ((YHBean.YHItem) rows(collection, 0).getItem(0)).title);
        assertEquals(1, rows(collection, 1).getCount());
        assertEquals(201, ((StoreBean.StoreItem) rows(collection, 1).getItem(0)).id);

        // 12 deals: a pull while page 2's reply is in but not yet shown drops that reply, so
        // page 1 shows alone; then page 2 loads.
        for (int id = 1; id <= 12; id++) {
            // Deal 3 is already a favourite, so the loop adds the other 11, making 12 deals: a
            // first page of 10 and a second of 2, as the waits below expect.
            if (id != 3) {
                post("Collection.Set", "type", "youhui", "id", "" + id);
            }
        }
        // A new collection screen loads the 12 favourites from the start; page 0 is its deal list.
        ListView deals = (ListView) find(page(start(MyCollectionActivity.class, null), 0), view -> view instanceof ListView);
        waitUntil("page 1", () -> rows(deals).getCount() == 10);
        // While the queue is stopped, scrolling near the end asks for page 2 and the main looper
        // runs for 100 ms; the queue is then restarted and the thread sleeps, and since the main
        // looper does not run during the sleep, page 2's reply arrives without being shown.
        queue().stop();
        deals.setSelection(deals.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        queue().start();
        Thread.sleep(1000);
        ((IXListViewRefreshListener) field(deals, "refreshListener")).onRefresh();
        // Still exactly 10 rows after the refresh: the held page 2 reply was dropped, not
        // appended.
        waitUntil("page 1 alone", () -> rows(deals).getCount() == 10);
        // Deal 12, the last favourited, comes first, so the refreshed page 1 is ordered newest
        // first.
        assertEquals(12, ((YHBean.YHItem) rows(deals).getItem(0)).id);
        deals.setSelection(deals.getCount() - 2);
        // The second scroll asks for page 2 again, and this time its 2 rows are appended: 10 + 2 =
        // 12.
        waitUntil("page 2", () -> rows(deals).getCount() == 12);
    }

    @Test
    public void j29_browseHistory() throws Exception {
        // No deal has been shown in this test yet, so the history shows the empty-state message.
        ScanHistoryActivity empty = start(ScanHistoryActivity.class, null);
        assertEquals("该分类下没有相关信息~", text(empty, R.id.status_tv));

        for (int id : new int[]{3, 4}) {
            YHDetailActivity deal = shown(YHDetailActivity.class, new Intent().putExtra("id", id));
            waitUntil("the deal", () -> loaded(deal));
            // Advancing the main looper a minute separates the two visits, so deal 4 is the later
            // one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        ScanHistoryActivity history = start(ScanHistoryActivity.class, null);
        ListAdapter rows = rows((ListView) history.findViewById(R.id.xlistview));
        assertEquals(2, rows.getCount());
        // Latest first: deal 4 was shown after deal 3, so it leads the list.
        assertEquals(4L, (long) ((ScanHistory) rows.getItem(0)).getYh_id());
        assertEquals(3L, (long) ((ScanHistory) rows.getItem(1)).getYh_id());
    }

    @Test
    public void j30_mineTab() throws Exception {
        MainActivity main = mineTab();
        View mine = page(main, 2);
        // With nobody logged in, the name line shows the login prompt.
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.member_name_tv)).getText().toString());
        // Logged out, each of these seven entries opens the login screen instead of its own.
        for (int entry : new int[]{R.id.login_layout, R.id.group_layout, R.id.VIP_layout, R.id.balance_layout,
                R.id.order_layout, R.id.favo_layout, R.id.seller_layout}) {
            assertEquals(LoginActivity.class, opened(main, mine, entry));
        }
        // The history and recommendation entries open their screens without a login.
        assertEquals(ScanHistoryActivity.class, opened(main, mine, R.id.recent_layout));
        assertEquals(YHsActivity.class, opened(main, mine, R.id.recommend_layout));

        // a login made on the login screens reaches the tab through LoginUtil
        String mobile = newMember();
        loginAs(mobile, "123456");
        LoginUtil.notifyStatusChanged();
        // memberBean is set once the member's info arrives, so the name is checked only after
        // that.
        waitUntil("the member's info", () -> LoginUtil.memberBean != null);
        // The default name is the prefix plus the mobile from index 7; for 13800000002 that would
        // be "0002".
        assertEquals("用户" + mobile.substring(7), ((TextView) mine.findViewById(R.id.member_name_tv)).getText().toString());
        // Logged in, each entry opens its own screen.
        assertEquals(PersonalInfoActivity.class, opened(main, mine, R.id.login_layout));
        assertEquals(MyGrouponsActivity.class, opened(main, mine, R.id.group_layout));
        assertEquals(CardsActivity.class, opened(main, mine, R.id.VIP_layout));
        assertEquals(WalletActivity.class, opened(main, mine, R.id.balance_layout));
        assertEquals(MyOrdersActivity.class, opened(main, mine, R.id.order_layout));
        assertEquals(MyCollectionActivity.class, opened(main, mine, R.id.favo_layout));
        // For an ordinary member the seller entry shows a toast.
        mine.findViewById(R.id.seller_layout).performClick();
        assertEquals("您不是商家用户", ShadowToast.getTextOfLatestToast());

        // after a log-out (which drops the member), the merchant member gets its back-office page
        loginAs("13800000002", "654321");
        // Clearing memberBean before notifying makes the wait below pass only when the merchant's
        // info arrives, not at once on the previous member's bean.
        LoginUtil.memberBean = null;
        LoginUtil.notifyStatusChanged();
        waitUntil("the merchant's info", () -> LoginUtil.memberBean != null);
        mine.findViewById(R.id.seller_layout).performClick();
        // The merchant's seller entry opens the web view, with the current token at the end of its
        // URL.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/store/index.html?token=" + AppPreference.getToken(), page.getStringExtra("webview_url"));
    }

    @Test
    public void rechargeRules() throws Exception {
        loginAs(newMember(), "123456");
        RechargeActivity pay = start(RechargeActivity.class, null);
        // With the amount left empty, paying only shows the prompt to enter an amount.
        tap(pay.findViewById(R.id.pay_order_tv), "请输入充值金额");
        // WeChat Pay: its stand-in answers the app's WXPayEntryActivity with "not paid"
        setText(pay, R.id.total_et, "20");
        pay.findViewById(R.id.wxpay_checkbox).performClick();
        pay.findViewById(R.id.pay_order_tv).performClick();
        // The pay tap starts an activity only after its request is answered, so the started intent
        // is polled for.
        waitUntil("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // Starting WXPayEntryActivity with that intent hands it the payment answer.
        WXPayEntryActivity answer = start(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        // The entry screen finishes after handling the answer, while the recharge screen stays
        // open since nothing was paid.
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());
        // Reads the wallet straight from the server: its money is still 0 after the unpaid order.
        assertEquals(0, VolleyUtil.gson.fromJson(post("Member_Wallet.Index"), WalletBean.class).data.balance.money, 0);
    }

    @Test
    public void staleLoginIsDropped() throws Exception {
        // A token set directly, not made by a login; opening the mine tab sends it to the server.
        AppPreference.setToken("0123456789abcdef0123456789abcdef");
        MainActivity main = mineTab();
        // isLogin turns false once the refusal is handled, so the toast and the name are checked
        // only after that.
        waitUntil("the refusal", () -> !AppPreference.isLogin());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.member_name_tv)).getText().toString());
    }

    @Test
    public void noFavouritesShowTheEmptyState() throws Exception {
        loginAs(newMember(), "123456");
        MyCollectionActivity collection = start(MyCollectionActivity.class, null);
        // Deals and stores load separately, so each page is waited on for its own empty message.
        for (int page = 0; page < 2; page++) {
            View fragment = page(collection, page);
            waitUntil("the empty state", () -> "该分类下没有相关信息~".equals(((TextView) fragment.findViewById(R.id.status_tv)).getText().toString()));
        }
    }

    /** Taps the mine tab's entry and gives the screen it opens. */
    private static Class<?> opened(MainActivity main, View mine, int entry) throws Exception {
        // performClick runs the listener at once; getNextStartedActivity also takes the intent off
        // the queue, so each call sees only the screen this tap opened.
        mine.findViewById(entry).performClick();
        return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }


    /** The activity's content shows: its load has finished. */
    private static boolean loaded(Activity activity) {
        // The wallet, store and deal screens share this status layout id, so one check serves all
        // of them.
        return activity.findViewById(R.id.status_layout).getVisibility() == View.GONE;
    }

    /** The rows of the list on the collection screen's page. */
    private static ListAdapter rows(MyCollectionActivity collection, int page) {
        // find picks a view under the page that is a ListView; page 0 is deals and page 1 stores.
        return rows((ListView) find(page(collection, page), view -> view instanceof ListView));
    }

    /** The view of the fragment on the page of the activity's pager. */
    private static View page(Activity activity, int page) {
        // The page is the pager adapter's position: 0 and 1 on the collection screen, 2 for the
        // mine tab.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The list's own rows, without its header and footer. */
    static ListAdapter rows(ListView list) {
        // The list's header and footer views make its adapter a HeaderViewListAdapter; the wrapped
        // adapter counts data rows only, so counts like 10 and 12 are exact.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
