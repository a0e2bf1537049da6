/*
 * Shows one order fetched from the server by its id and lets the user pay, open or call the store,
 * view or request a refund, and copy the order number. onCreate reads the id, inflates the layout
 * and registers with OrderUtil, then init() creates the handler and starts the first fetch. An
 * initial load, a pull-to-refresh through onRefreshListener and an order-state notification all go
 * through getOrderInfo. A successful response reaches setOrderInfo, which resets the sections and
 * shows the ones for the order's state. For an unpaid order, a self-reposting runnable counts the
 * shared time field down once a second and disables the pay button when it expires.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.OrderDetailBean;
import brivadex.app.m1c10.databinding.ActivityOrderDetailBinding;
import brivadex.app.m1c10.interf.OnOrderStateChangedListener;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.TelUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OnOrderStateChangedListener {

    /**
     * Inflated into BaseActivity's contentParent in onCreate; setOrderInfo and the countdown write
     * into it.
     */
    ActivityOrderDetailBinding detailBinding;
    private int order_id;
    /**
     * Stays null until the first response that parses; every onClick case except order_sn_tv
     * dereferences it.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Seconds left to pay, shared by setOrderInfo, the countdown runnable and getTimeFormat.
     */
    private long time;
    private MyHandler handler;

    /**
     * onCreate reads the order_id extra with a default of 0.
     */
    public static void startActivity(Activity activity, int order_id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", order_id);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_tv:
                PayCenterActivity.startActivity(activity, orderDetailBean.data.pay_info.pay_sn);
                break;
            case R.id.check_store_layout:
                StoreDetailActivity.startActivity(activity, orderDetailBean.data.store_info.id);
                break;
            case R.id.tel_layout:
                // Only the first entry's "tel" value is dialled; a null or empty list shows a
                // toast saying the store gave no number.
                if (orderDetailBean.data.store_info.tel != null && orderDetailBean.data.store_info.tel.size() > 0) {
                    Map<String, String> tel = orderDetailBean.data.store_info.tel.get(0);
                    TelUtil.call(context, tel.get("tel"));
                } else {
                    ToastUtil.showShort(context, "该商家没有提供号码");
                }
                break;
            case R.id.refund_detail_tv:
                RefundDetailActivity.startActivity(activity, orderDetailBean);
                break;
            case R.id.refund_tv:
                RefundActivity.startActivity(activity, orderDetailBean);
                break;
            case R.id.order_sn_tv:
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text as displayed, so it includes the label prefix that setOrderInfo
                // puts before the order number.
                cm.setText(detailBinding.orderSnTv.getText());
                ToastUtil.showShort(context, "订单号已复制到剪贴板");
                break;
        }
    }

    @Override
    public void onOrderStateChanged() {
        // Re-fetches the order whenever OrderUtil notifies registered listeners, so the shown
        // state follows changes made elsewhere.
        getOrderInfo();
    }

    /**
     * Each run decrements time once and, while time is still positive, re-posts itself 1000 ms
     * later; the view update is delivered on the main thread. Example: time 61 becomes 60 and
     * shows "01:00"; time 1 becomes 0 and shows the expired text, and nothing more is posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    time--;
                    if (time <= 0) {
                        detailBinding.payOrderTv.setEnabled(false);
                        detailBinding.timeTv.setText("支付剩余时间 (已过期)");
                    } else {
                        detailBinding.timeTv.setText("支付剩余时间 " + getTimeFormat());
                        handler.postDelayed(runnable, 1000);
                    }
                }
            });
        }
    };

    /**
     * Formats time as zero-padded minutes and seconds without capping minutes: 3725 gives 62 and
     * 5, shown as "62:05".
     */
    private String getTimeFormat() {
        String m;
        if (time / 60 < 10) {
            m = "0" + time / 60;
        } else {
            m = time / 60 + "";
        }
        String s;
        if (time % 60 < 10) {
            s = "0" + time % 60;
        } else {
            s = time % 60 + "";
        }
        return m + ":" + s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the layout to contentParent rather than calling setContentView.
        detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_order_detail, contentParent, true);
        setCenterTitleStyle("订单详情");
        order_id = getIntent().getIntExtra("order_id", 0);
        detailBinding.setActivity(this);
        // Paired with the unregister call in onDestroy.
        OrderUtil.registerOrderStateChangedListener(this);
        init();
    }

    @Override
    protected void onDestroy() {
        OrderUtil.unRegisterOrderStateChangedListener(this);
        // Stops a pending load and the countdown from touching the views of a closed screen.
        VolleyUtil.getInstance(context).cancelRequest("getOrderInfo");
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Reaches the activity only through a WeakReference and acts in handleMessage only while it is
     * still reachable; here it is the queue the countdown runnable is posted on.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }

    private void init() {
        // Created before the first fetch because setOrderInfo posts the countdown on it.
        handler = new MyHandler(activity);
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderInfo();
            }
        };
        getOrderInfo();
    }

    /**
     * Shows the loading state, then posts order_id plus lonlat when LocationUtil has a fix; the
     * "getOrderInfo" tag lets onDestroy cancel it.
     */
    private void getOrderInfo() {
        onLoading();
        final Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id + "");
        if (LocationUtil.location != null) {
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Bill_Member.Info",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        try {
                            // setOrderInfo runs inside this try, so a parse failure or a missing
                            // nested field there also ends in onLoadFailed.
                            orderDetailBean = VolleyUtil.gson.fromJson(response, OrderDetailBean.class);
                            if (orderDetailBean.ret == 200) {
                                setOrderInfo();
                                onLoaded();
                            } else {
                                // Any ret other than 200 counts as a failure and shows the
                                // server's msg.
                                onLoadFailed();
                                ToastUtil.showShort(context, orderDetailBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadFailed();
                    }
                },
                map,
                "getOrderInfo"
        );
    }

    private void initView() {
        // Hides every section tied to an order state, so a refresh after the state changes leaves
        // none of the previous sections visible.
        detailBinding.timeTv.setVisibility(View.GONE);
        detailBinding.overdueLayout.setVisibility(View.GONE);
        detailBinding.refundLayout.setVisibility(View.GONE);
        detailBinding.completeLayout.setVisibility(View.GONE);
        detailBinding.orderLayout.setVisibility(View.GONE);
        detailBinding.orderDetailLayout.setVisibility(View.GONE);
        detailBinding.bottomLayout.setVisibility(View.GONE);
    }

    private void setOrderInfo() {
        // Reset on every load; only the unpaid branch sets a real value.
        time = 0;
        initView();
        // State 0 is expired, 1 unpaid, 2 and 3 share the completed layout, and 4 to 6 are
        // refunds; any other value shows only the common fields set below.
        if (orderDetailBean.data.order_info.state == 0) { // 过期
            detailBinding.overdueLayout.setVisibility(View.VISIBLE);
            detailBinding.orderLayout.setVisibility(View.VISIBLE);
            detailBinding.overdueTv.setText("付款超时 已失效");
        } else if (orderDetailBean.data.order_info.state == 1) { // 未付款
            detailBinding.timeTv.setVisibility(View.VISIBLE);
            detailBinding.orderLayout.setVisibility(View.VISIBLE);
            detailBinding.bottomLayout.setVisibility(View.VISIBLE);
            // effective_time is taken as epoch seconds, so the remainder is in seconds: a deadline
            // 1000 s away gives time 1000, and the first tick shows "16:39".
            time = orderDetailBean.data.order_info.effective_time - (System.currentTimeMillis() / 1000);
            // 避免刷新后出现多个倒计时
            handler.removeCallbacks(runnable);
            // Posted with no delay, so the first tick and its one-second decrement happen at once.
            handler.post(runnable);
        } else if (orderDetailBean.data.order_info.state == 2) { // 已完成
            detailBinding.completeLayout.setVisibility(View.VISIBLE);
            detailBinding.orderDetailLayout.setVisibility(View.VISIBLE);
        } else if (orderDetailBean.data.order_info.state == 3) {
            detailBinding.completeLayout.setVisibility(View.VISIBLE);
            detailBinding.orderDetailLayout.setVisibility(View.VISIBLE);
        } else if (orderDetailBean.data.order_info.state >= 4 && orderDetailBean.data.order_info.state <= 6) { // 退款
            detailBinding.refundStatusTv.setText(orderDetailBean.data.order_info.state_info);
            detailBinding.refundLayout.setVisibility(View.VISIBLE);
            detailBinding.orderDetailLayout.setVisibility(View.VISIBLE);
        }
        detailBinding.payMoneyTv.setText("实付金额 ¥" + orderDetailBean.data.pay_info.money);
        detailBinding.orderNameTv.setText(orderDetailBean.data.order_info.store_name + "买单");
        detailBinding.priceTv.setText("¥" + orderDetailBean.data.pay_info.money);
        detailBinding.orderStatusTv.setText(orderDetailBean.data.order_info.state_info);
        detailBinding.storeNameTv.setText(orderDetailBean.data.order_info.store_name);
        detailBinding.addressTv.setText(orderDetailBean.data.store_info.address);
        detailBinding.distanceTv.setText(orderDetailBean.data.store_info.distance + "千米");
        // The payment block is filled only when pay_type is non-empty; any value other than
        // "wechat" or "balance" gets the third label.
        if (!StringUtils.isEmpty(orderDetailBean.data.pay_info.pay_type)) {
            detailBinding.orderSnTv.setText("订单号:  " + orderDetailBean.data.order_info.order_sn);
            String payType;
            if (orderDetailBean.data.pay_info.pay_type.equals("wechat")) {
                payType = "微信";
            } else if (orderDetailBean.data.pay_info.pay_type.equals("balance")) {
                payType = "余额";
            } else {
                payType = "支付宝";
            }
            detailBinding.payTypeTv.setText("付款方式:  " + payType);
            String payDetail = "";
            // Example: pay_money 30 and balance_money 20 give "<type> ¥30  +  余额  ¥20"; with only
            // a balance part, no separator is added.
            if (orderDetailBean.data.pay_info.pay_money > 0) {
                payDetail += payType + " ¥" + orderDetailBean.data.pay_info.pay_money;
            }
            if (orderDetailBean.data.pay_info.balance_money > 0) {
                if (!StringUtils.isEmpty(payDetail)) {
                    payDetail += "  +  ";
                }
                payDetail += "余额  ¥" + orderDetailBean.data.pay_info.balance_money;
            }
            detailBinding.payDetailTv.setText("消费明细:  " + payDetail);
            detailBinding.totalTv.setText("实付金额:  ¥" + orderDetailBean.data.pay_info.money);
            detailBinding.buyOrderTimeTv.setText("买单时间:  " + orderDetailBean.data.order_info.pay_time);
            detailBinding.mobileTv.setText("手机号:  ");
        }
    }
}
