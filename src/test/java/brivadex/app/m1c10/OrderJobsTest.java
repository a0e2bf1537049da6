/*
 * Drives the order screens end to end under Robolectric. Each test logs a member in, makes bills
 * either through the bill screen or by posting Bill_Member.go, and then clicks through the bill,
 * pay centre, order list, order detail and refund screens. It checks what each screen shows and
 * the order state the backend reports afterwards. The private helpers carry that flow: bill()
 * opens an unpaid bill at branch 601, orderId() and order() read it back, and rows(), openRow()
 * and currentList() reach into the order list's pager. Several tests leave a screen before its
 * reply arrives, to prove the reply still finishes the step.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brivadex.app.m1c10.bean.OrderBean;
import brivadex.app.m1c10.bean.OrderDetailBean;
import brivadex.app.m1c10.bean.PayBean;
import brivadex.app.m1c10.bean.PayCenterBean;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.activity.order.MyOrdersActivity;
import brivadex.app.m1c10.ui.activity.order.OrderDetailActivity;
import brivadex.app.m1c10.ui.activity.order.PayCenterActivity;
import brivadex.app.m1c10.ui.activity.order.PayStateActivity;
import brivadex.app.m1c10.ui.activity.order.RefundActivity;
import brivadex.app.m1c10.ui.activity.order.RefundDetailActivity;
import brivadex.app.m1c10.util.VolleyUtil;
import brivadex.app.m1c10.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static brivadex.app.m1c10.AccountJobsTest.setText;
import static brivadex.app.m1c10.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 pay a bill, J19 pay centre, J20 my orders and order detail, J21 refund. */
public class OrderJobsTest extends AppTest {

    /**
     * Login of the member whose wallet pays in j19 and j20; a fresh member from newMember() gets
     * the wallet choice disabled, as the other j19 test asserts.
     */
    private static final String SEED = "13800000001";

    @Test
    public void j18_payBill() throws Exception {
        // 150 with 30 not discounted: 120 priced with no card held, less the 10 off from 100, plus the 30.
        ActivityController<BuyBillActivity> screen = openBill("150", "30");
        BuyBillActivity bill = screen.get();
        // 150 less the 30 leaves 120, which is at least 100, so the 10 off applies: 110 plus the
        // untouched 30 gives ¥140.0.
        waitUntil("price", () -> text(bill, R.id.actual_price_tv).equals("¥140.0"));
        // Claim the best card (火锅金卡 8.5折, chosen by itself) through its agreement, then tick it again.
        bill.findViewById(R.id.handle_card_tv).performClick();
        // Both checks are needed: a dialog can be the latest before its ok_tv is inflated, and
        // clicking a null view would throw.
        waitUntil("agreement", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // The success toast marks the claim's reply, so the checkbox clicks below act on a card
        // the member now holds.
        waitUntil("claimed", () -> "开通会员卡成功".equals(ShadowToast.getTextOfLatestToast()));
        View card = bill.findViewById(R.id.checkbox);
        card.performClick();
        card.performClick();
        // ¥122.0 fits the card's rate applied first: 120 × 0.85 = 102, still at least 100 so 10
        // comes off (92), plus the 30 left out of the discount.
        waitUntil("card price", () -> text(bill, R.id.actual_price_tv).equals("¥122.0"));
        // Card 2 is still unclaimed: the hint asks first, then the order goes to the pay centre.
        submit(screen, "¥122.0");
    }

    @Test
    public void j18_amountsRefusedAndPayingWithoutTheCard() throws Exception {
        ActivityController<BuyBillActivity> screen = openBill("20", "30");
        BuyBillActivity bill = screen.get();
        // A no-discount amount of 30 above a total of 20 is refused, so the price stays at ¥0 and
        // the pay button stays disabled.
        waitUntil("refusal", () -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("¥0", text(bill, R.id.actual_price_tv));
        assertFalse(bill.findViewById(R.id.pay_order_tv).isEnabled());
        // No card claimed: 继续买单 pays the full price.
        setText(bill, R.id.total_et, "50");
        // Clearing the no-discount field makes the whole 50 discountable, yet 50 is under 100 and
        // no card is held, so the price equals the total.
        setText(bill, R.id.no_discount_et, "");
        waitUntil("price", () -> text(bill, R.id.actual_price_tv).equals("¥50.0"));
        submit(screen, "¥50.0");
    }

    @Test
    public void j19_payCentreWithWallet() throws Exception {
        loginAs(SEED, "123456");
        // A ¥1 bill keeps the wallet deduction small and easy to check exactly.
        String paySn = bill("1").pay_sn;
        PayCenterActivity centre = Robolectric.buildActivity(PayCenterActivity.class,
                new Intent().putExtra("pay_sn", paySn)).setup().get();
        waitUntil("pay centre", () -> text(centre, R.id.price_tv).equals("¥1.0"));
        // substring(1) drops the leading currency sign so the balance parses as a float.
        float before = Float.parseFloat(text(centre, R.id.yue_tv).substring(1));
        centre.findViewById(R.id.yue_checkbox).performClick();
        // With the wallet box ticked, this click pays from the balance; the next line proves it by
        // the start of the pay state screen.
        centre.findViewById(R.id.pay_order_tv).performClick();
        Intent state = started(centre, PayStateActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PayCenterBean after = VolleyUtil.gson.fromJson(post("PayCenter.index", "pay_sn", paySn), PayCenterBean.class);
        // The balance must fall by exactly the ¥1 paid; the 0.001 delta absorbs float rounding.
        assertEquals(before - 1, after.data.account_money.balance.money, 0.001);
        // State 2 is the paid state, the same one the order detail shows as 已付款 in j20.
        assertEquals(2, order(state.getIntExtra("order_id", 0)).data.order_info.state);
        Activity shown = Robolectric.buildActivity(PayStateActivity.class, state).setup().get();
        assertEquals("实付金额  ¥1.0", text(shown, R.id.price_tv));
        shown.findViewById(R.id.check_order_tv).performClick();
        // The check-order button must carry on the same order_id that the pay centre passed in.
        assertEquals(state.getIntExtra("order_id", 0), shadowOf(shown).getNextStartedActivity().getIntExtra("order_id", -1));
    }

    @Test
    public void j19_alipayAndWechatPayAnswerNotPaid() throws Exception {
        loginAs(newMember(), "123456");
        String paySn = bill("8").pay_sn;
        PayCenterActivity centre = Robolectric.buildActivity(PayCenterActivity.class,
                new Intent().putExtra("pay_sn", paySn)).setup().get();
        waitUntil("pay centre", () -> text(centre, R.id.price_tv).equals("¥8.0"));
        // A new member cannot pick the wallet, so the default choice is the one the first click
        // uses.
        assertFalse(centre.findViewById(R.id.yue_checkbox).isEnabled());
        centre.findViewById(R.id.pay_order_tv).performClick();
        // The default pay choice answers with the failure toast and leaves the centre open for a
        // second try.
        waitUntil("alipay", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        centre.findViewById(R.id.wxpay_checkbox).performClick();
        centre.findViewById(R.id.pay_order_tv).performClick();
        Intent answer = started(centre, WXPayEntryActivity.class);
        // WXPayEntryActivity, started with the answer intent, finishes at once instead of staying
        // on screen.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        assertFalse(centre.isFinishing());
        // No pay state screen follows an unpaid answer: the centre neither closes nor starts
        // anything further.
        assertNull(shadowOf(centre).getNextStartedActivity());
        PayCenterBean info = VolleyUtil.gson.fromJson(post("PayCenter.index", "pay_sn", paySn), PayCenterBean.class);
        // pay_info.state stays 1, the unpaid state, after both tries.
        assertEquals(1, info.data.pay_info.state);
    }

    @Test
    public void j20_myOrdersAndDetail() throws Exception {
        loginAs(SEED, "123456");
        int unpaid = orderId(bill("2"));
        PayBean.Data paid = bill("1");
        // Pays the second bill from the seed member's balance, so the two orders land on different
        // tabs.
        post("PayCenter.go", "pay_sn", paid.pay_sn, "use_balance", "1", "type", "aliwap");
        int paidId = orderId(paid);
        // Left and shown again before the replies come, the screen still lists its orders.
        MyOrdersActivity orders = leftWhileLoading(MyOrdersActivity.class, null, null).get();
        // Tab 0 lists every order; tabs 1 and 2 split them into unpaid and paid, and each must
        // hold only its own.
        assertTrue(rows(orders, 0).containsAll(Arrays.asList(unpaid, paidId)));
        List<Integer> unpaidTab = rows(orders, 1);
        assertTrue(unpaidTab.contains(unpaid));
        assertFalse(unpaidTab.contains(paidId));
        List<Integer> paidTab = rows(orders, 2);
        assertTrue(paidTab.contains(paidId));
        assertFalse(paidTab.contains(unpaid));

        // openRow taps the order's row on the paid tab and builds the detail activity from the
        // intent that tap started.
        OrderDetailActivity detail = openRow(orders, 2, paidId);
        assertEquals("已付款", text(detail, R.id.order_status_tv));
        detail.findViewById(R.id.order_sn_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text keeps the label before the number, with two spaces between them.
        assertEquals("订单号:  " + paid.order_sn, clipboard.getText().toString());
        assertEquals("订单号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tel_layout).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only opens the dialler with the branch number; it does not place a call.
        assertEquals("tel:0573-80000601", dial.getDataString());
        detail.findViewById(R.id.check_store_layout).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store link points at branch 601, the same branch bill() posts to.
        assertEquals(601, store.getIntExtra("store_branch_id", 0));

        OrderDetailActivity toPay = openRow(orders, 1, unpaid);
        // Only an unpaid order shows the bottom bar with its pay button.
        assertEquals(View.VISIBLE, toPay.findViewById(R.id.bottom_layout).getVisibility());
        toPay.findViewById(R.id.pay_order_tv).performClick();
        Intent pay = shadowOf(toPay).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        // The detail hands the pay centre the order's own pay_sn, read back from the backend
        // rather than taken from the bill.
        assertEquals(order(unpaid).data.pay_info.pay_sn, pay.getStringExtra("pay_sn"));

        // Closing the screen ends its pay countdown.
        ActivityController<OrderDetailActivity> closed = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", unpaid)).setup();
        // A ':' in the time text shows the countdown has started ticking.
        waitUntil("countdown", () -> text(closed.get(), R.id.time_tv).contains(":"));
        String left = text(closed.destroy().get(), R.id.time_tv);
        // Two seconds of looper time would move a running countdown at least one tick, so
        // unchanged text proves destroy stopped it.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(left, text(closed.get(), R.id.time_tv));
    }

    /** A next page refused because the session ended is asked for again once the member is back. */
    @Test
    public void j20_refusedNextPageAskedForAgain() throws Exception {
        String mobile = newMember();
        loginAs(mobile, "123456");
        // Eleven bills make one more order than the first page of 10 shows, so a second page
        // exists.
        for (int i = 0; i < 11; i++) {
            bill("1");
        }
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        assertEquals(10, rows(orders, 0).size());
        ListView list = currentList(orders);
        post("Logout.index");
        // Selecting the row next to last lets the list ask for its next page; after logout that
        // request is refused.
        list.setSelection(list.getCount() - 2);
        waitUntil("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        loginAs(mobile, "123456");
        // The same scroll after logging back in must send the request again, not treat the refused
        // page as loaded.
        list.setSelection(list.getCount() - 2);
        waitUntil("page 2", () -> MineJobsTest.rows(list).getCount() == 11);
    }

    @Test
    public void j21_refundAndCancel() throws Exception {
        loginAs(SEED, "123456");
        PayBean.Data paid = bill("1");
        post("PayCenter.go", "pay_sn", paid.pay_sn, "use_balance", "1", "type", "aliwap");
        int id = orderId(paid);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", id)).setup().get();
        waitUntil("order", () -> text(detail, R.id.order_status_tv).equals("已付款"));
        detail.findViewById(R.id.refund_tv).performClick();
        Intent toRefund = shadowOf(detail).getNextStartedActivity();
        // On a device the intent is parcelled, and with it the order and its store's deals, cards and offers.
        toRefund.writeToParcel(Parcel.obtain(), 0);
        ActivityController<RefundActivity> refundScreen = Robolectric.buildActivity(RefundActivity.class, toRefund).setup();
        RefundActivity refund = refundScreen.get();
        // The refund button stays disabled until a reason is picked.
        assertFalse(refund.findViewById(R.id.refund_tv).isEnabled());
        refund.findViewById(R.id.checkbox1).performClick();
        setText(refund, R.id.explain_et, "改天再来");
        // Each request below is left pending while the user leaves the screen: its reply still lands.
        refund.findViewById(R.id.refund_tv).performClick();
        // pause().stop() runs straight after the click, while the request is still pending, so the
        // checks below prove the reply is handled on a stopped screen.
        refundScreen.pause().stop();
        Intent log = started(refund, RefundDetailActivity.class);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown for the request must be dismissed even though the screen was
        // stopped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // State 4 is the refund-pending state; cancelling later brings the order back to 2.
        assertEquals(4, order(id).data.order_info.state);

        ActivityController<RefundDetailActivity> logScreen = Robolectric.buildActivity(RefundDetailActivity.class, log)
                .create().start().stop().restart().resume().visible(); // left and back before the log came
        RefundDetailActivity shown = logScreen.get();
        // refund_title_tv exists only once the log has been inflated, so its non-null view marks
        // the reply.
        waitUntil("log", () -> shown.findViewById(R.id.refund_title_tv) != null);
        assertEquals("退款中", text(shown, R.id.order_status_tv));
        assertEquals("提交退款申请", text(shown, R.id.refund_title_tv));
        // The message joins the chosen reason and the typed explanation with two spaces.
        assertEquals("计划有变，没时间消费  改天再来", text(shown, R.id.refund_msg_tv));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cancel_layout).getVisibility());
        shown.findViewById(R.id.cancel_refund_tv).performClick();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        hint.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Running single tasks stops as soon as a new dialog replaces the hint, so the cancel
        // request has been sent while its reply is still pending when the screen is stopped.
        while (ShadowDialog.getLatestDialog() == hint) { // up to the cancel request, not its reply
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        logScreen.pause().stop();
        waitUntil("cancelled", () -> "取消退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful cancel closes the log screen itself.
        assertTrue(shown.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, order(id).data.order_info.state);
    }

    /** A new member's bill at 老杭帮火锅(南湖店), both amounts typed. */
    private static ActivityController<BuyBillActivity> openBill(String total, String noDiscount) throws Exception {
        loginAs(newMember(), "123456");
        // Branch 101 is the store whose card and 10-off rules give the prices in the j18 tests.
        ActivityController<BuyBillActivity> screen = Robolectric.buildActivity(BuyBillActivity.class,
                new Intent().putExtra("store_branch_id", 101)).setup();
        BuyBillActivity bill = screen.get();
        // handle_card_tv is null until the store's reply builds the card section, so amounts typed
        // earlier could be lost.
        waitUntil("store", () -> bill.findViewById(R.id.handle_card_tv) != null);
        setText(bill, R.id.total_et, total);
        setText(bill, R.id.no_discount_et, noDiscount);
        return screen;
    }

    /**
     * Submits past the unclaimed-card hint (继续买单) and leaves the screen before the reply: the bill
     * still closes and the pay centre shows the price.
     */
    private static void submit(ActivityController<BuyBillActivity> screen, String price) throws Exception {
        BuyBillActivity bill = screen.get();
        bill.findViewById(R.id.pay_order_tv).performClick();
        // dialog_btn_ok is the hint's continue button, so the bill is submitted even though a card
        // is still unclaimed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // Stopping right after the submit click checks that a reply landing on a stopped screen
        // still starts the pay centre and closes the bill.
        screen.pause().stop();
        Intent pay = started(bill, PayCenterActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bill.isFinishing());
        Activity centre = Robolectric.buildActivity(PayCenterActivity.class, pay).setup().get();
        waitUntil("pay centre", () -> text(centre, R.id.price_tv).equals(price));
    }

    /** Opens a bill of the amount at 小城面馆(中山店), unpaid. */
    private static PayBean.Data bill(String price) throws Exception {
        PayBean bill = VolleyUtil.gson.fromJson(post("Bill_Member.go", "store_branch_id", "601", "price", price,
                "no_discount_amount", "0"), PayBean.class);
        // bill.msg is the failure message, so a refused bill reports the backend's reason.
        assertEquals(bill.msg, 200, bill.ret);
        return bill.data;
    }

    private static int orderId(PayBean.Data bill) throws Exception {
        // Only page 1 is searched, so a bill has to be among the member's latest orders to be
        // found; otherwise the AssertionError below is thrown.
        for (OrderBean.OrderItem item : VolleyUtil.gson.fromJson(post("Bill_Member.Lists", "page", "1"), OrderBean.class).data.list) {
            if (item.order_sn.equals(bill.order_sn)) {
                return item.id;
            }
        }
        throw new AssertionError("no order " + bill.order_sn);
    }

    private static OrderDetailBean order(int id) throws Exception {
        return VolleyUtil.gson.fromJson(post("Bill_Member.Info", "order_id", "" + id), OrderDetailBean.class);
    }

    /** Clicks the tab and returns the ids of the orders its page lists. */
    private static List<Integer> rows(MyOrdersActivity orders, int tab) throws Exception {
        // The tab index doubles as the id of the tab view it clicks.
        orders.findViewById(tab).performClick();
        ListView list = currentList(orders);
        // Waits until the adapter holds at least one row besides header and footer, so an empty
        // tab never passes this wait.
        waitUntil("tab " + tab, () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<Integer> ids = new ArrayList<>();
        // Header and footer rows are skipped at both ends so only OrderItem rows are cast.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((OrderBean.OrderItem) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /** Taps the order's row on the tab and opens the detail it starts. */
    private static OrderDetailActivity openRow(MyOrdersActivity orders, int tab, int id) throws Exception {
        int row = rows(orders, tab).indexOf(id);
        ListView list = currentList(orders);
        // The position adds the header count back, since rows() returned indexes that start after
        // the headers.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The status text is empty until the detail's reply arrives.
        waitUntil("detail", () -> !text(detail, R.id.order_status_tv).isEmpty());
        return detail;
    }

    private static ListView currentList(MyOrdersActivity orders) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.viewpager);
        // The list lives inside the fragment of the pager's current page, so it has to be looked
        // up again after each tab change.
        return (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView().findViewById(R.id.xlistview);
    }
}
