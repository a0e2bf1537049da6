/*
 * Shows the refund status of an order passed in as a serialized extra, repeating the order and
 * payment summary of the refund screen and loading the refund log from the server. init starts the
 * log request first, then fills the labels; when the reply arrives with ret 200, setRefundLog
 * appends one inflated row per log entry. The cancel section is visible only when the order's
 * state is 4, and its button asks for confirmation before posting a cancel request that finishes
 * the screen on success. Both requests carry tags so onDestroy can drop any still pending.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BoolDataBean;
import brivadex.app.m1c10.bean.OrderDetailBean;
import brivadex.app.m1c10.bean.RefundLogBean;
import brivadex.app.m1c10.databinding.ActivityRefundDetailBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {

    private OrderDetailBean orderDetailBean;
    /**
     * Holds the latest parsed log reply; setRefundLog reads its list, so it must be assigned
     * before that call.
     */
    private RefundLogBean refundLogBean;
    ActivityRefundDetailBinding detailBinding;

    public static void startActivity(Activity activity, OrderDetailBean orderDetailBean) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("orderDetailBean", orderDetailBean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_refund_detail, contentParent, true);
        detailBinding.setActivity(this);
        setCenterTitleStyle("退款详情");
        // Read before init, which needs order_info and pay_info on every path.
        orderDetailBean = (OrderDetailBean)getIntent().getSerializableExtra("orderDetailBean");
        init();
    }

    private void init() {
        // The request is asynchronous, so starting it before the labels are set does not delay
        // them; its reply is handled later in the listener below.
        getRefundLog();
        detailBinding.orderStatusTv.setText(orderDetailBean.data.order_info.state_info);
        detailBinding.orderNameTv.setText(orderDetailBean.data.order_info.title);
        detailBinding.orderSnTv.setText("订单号:  " + orderDetailBean.data.order_info.order_sn);


        String refundWay = "原路退回到";
        String payType;
        // Same route and pay-detail text as the refund request screen: only non-balance pay types
        // add the balance part to the route, and the "  +  " separator appears only when both
        // amounts are above zero.
        if (orderDetailBean.data.pay_info.pay_type.equals("wechat")) {
            payType = "微信";
            refundWay = refundWay + "微信";
            if (orderDetailBean.data.pay_info.balance_money > 0) {
                refundWay = refundWay + "和余额";
            }
        }
        else if (orderDetailBean.data.pay_info.pay_type.equals("balance")) {
            payType = "余额";
            refundWay = refundWay + "余额";
        }
        else {
            payType = "支付宝";
            refundWay = refundWay + "支付宝";
            if (orderDetailBean.data.pay_info.balance_money > 0) {
                refundWay = refundWay + "和余额";
            }
        }
        detailBinding.refundTypeTv.setText(refundWay);


        String payDetail = "";
        if (orderDetailBean.data.pay_info.pay_money > 0) {
            payDetail = payDetail + payType + " ¥" + orderDetailBean.data.pay_info.pay_money;
        }
        if (orderDetailBean.data.pay_info.balance_money > 0) {
            if (!StringUtils.isEmpty(payDetail)) {
                payDetail = payDetail + "  +  ";
            }
            payDetail = payDetail + "余额" + "  ¥" + orderDetailBean.data.pay_info.balance_money;
        }
        detailBinding.payDetailTv.setText("消费明细:  " + payDetail);
        detailBinding.totalTv.setText("实付金额:  ¥" + orderDetailBean.data.pay_info.money);
        detailBinding.buyOrderTimeTv.setText("买单时间:  " + orderDetailBean.data.order_info.pay_time);
        // State 4 is what RefundActivity sets after a successful request, so a screen opened from
        // there always offers cancelling; any other state hides the section and its divider
        // together.
        if (orderDetailBean.data.order_info.state == 4) {
            detailBinding.cancelDivider.setVisibility(View.VISIBLE);
            detailBinding.cancelLayout.setVisibility(View.VISIBLE);
        }
        else {
            detailBinding.cancelDivider.setVisibility(View.GONE);
            detailBinding.cancelLayout.setVisibility(View.GONE);
        }
    }

    private void getRefundLog() {
        // onLoaded is called in both the reply and error listeners, so the loading state ends on
        // either path.
        onLoading();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "" + orderDetailBean.data.order_info.id);
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Bill_Member.Refundlog", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                onLoaded();
                try {
                    // Kept in the field instead of a local because setRefundLog reads it without
                    // arguments. A malformed reply, or one missing data or list, falls to the
                    // catch and shows the server-error text.
                    refundLogBean = VolleyUtil.gson.fromJson(response, RefundLogBean.class);
                    if (refundLogBean.ret == 200) {
                        setRefundLog();
                    } else {
                        ToastUtil.showShort(context, refundLogBean.msg);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoaded();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, params, "getRefundLog");
    }

    // Adds log entries in reverse order; the first entry has no connecting line.
    private void setRefundLog() {
        // An empty list adds no rows. For three entries the rows are added for 2, then 1, then 0,
        // so entry 0 ends up last in logLayout.
        for (int i = refundLogBean.data.list.size() - 1; i >= 0; i--) {
            RefundLogBean.RefundLogItem item = refundLogBean.data.list.get(i);
            // Inflated with attachToRoot false so the row takes its layout parameters from
            // logLayout while being added explicitly at the end below.
            View logItemView = LayoutInflater.from(context).inflate(R.layout.view_refund_item, detailBinding.logLayout, false);
            if (i == 0) {
                logItemView.findViewById(R.id.link_line_view).setVisibility(View.GONE);
            }
            TextView titleTv = (TextView)(logItemView.findViewById(R.id.refund_title_tv));
            TextView timeTv = (TextView)(logItemView.findViewById(R.id.refund_time_tv));
            TextView msgTv = (TextView)(logItemView.findViewById(R.id.refund_msg_tv));
            titleTv.setText(item.title);
            timeTv.setText(item.format_time);
            msgTv.setText(item.msg);
            detailBinding.logLayout.addView(logItemView);
        }
    }

    private void cancelRefund() {
        // Dismissed at the start of both callbacks, so it closes on any reply or network error.
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "" + orderDetailBean.data.order_info.id);
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Bill_Member.Refundcancel", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                try {
                    BoolDataBean dataBean = VolleyUtil.gson.fromJson(response, BoolDataBean.class);
                    if (dataBean.ret == 200) {
                        ToastUtil.showShort(context, "取消退款成功");
                        // On success the screen closes without opening another; the order copy
                        // held here is not updated.
                        OrderUtil.notifyStatusChanged();
                        finish();
                    } else {
                        ToastUtil.showShort(context, dataBean.msg);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, params, "cancelRefund");
    }

    @Override
    protected void onDestroy() {
        // Both tags must match the ones given with their requests. Closing the screen drops a
        // pending log load or cancel.
        VolleyUtil.getInstance(context).cancelRequest("getRefundLog");
        VolleyUtil.getInstance(context).cancelRequest("cancelRefund");
        super.onDestroy();
    }

    private void showCancelHint() {
        // The positive button sends the cancel request; the negative one only closes the dialog,
        // leaving the refund in place.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("真的要放弃申请吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelRefund();
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the cancel button id is handled; it shows the confirmation dialog rather than
            // cancelling at once.
            case R.id.cancel_refund_tv:
                showCancelHint();
                break;
        }
    }
}
