/*
 * Shows a paid order with six refund reasons, lets the user pick exactly one, and posts a refund
 * request with that reason and an optional explanation. The order arrives as a serialized extra
 * put in by startActivity, and onCreate reads it before init fills the labels. Each checkbox
 * listener records its position in selectIndex and enables the submit button, and selectItem then
 * clears the other boxes. On a 200 reply the activity marks its own copy of the order as
 * refunding, opens RefundDetailActivity with it, and closes.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BoolDataBean;
import brivadex.app.m1c10.bean.OrderDetailBean;
import brivadex.app.m1c10.databinding.ActivityRefundBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private OrderDetailBean orderDetailBean;
    /**
     * Position of the chosen reason, -1 until a checkbox is first checked; the same position picks
     * the reason label from textViews when the request is built.
     */
    private int selectIndex;
    /**
     * textViews and checkBoxes are filled in the same order in init, so entry i of one belongs
     * with entry i of the other.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<CheckBox> checkBoxes = new ArrayList<>();
    ActivityRefundBinding refundBinding;

    public static void startActivity(Activity activity, OrderDetailBean orderDetailBean) {
        Intent intent = new Intent(activity, RefundActivity.class);
        intent.putExtra("orderDetailBean", orderDetailBean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_refund, contentParent, true);
        refundBinding.setActivity(this);
        setCenterTitleStyle("申请退款");
        // Must run before init, which dereferences the bean's data, order_info and pay_info on
        // every path.
        orderDetailBean = (OrderDetailBean)getIntent().getSerializableExtra("orderDetailBean");
        init();
    }

    private void init() {
        textViews.add(refundBinding.text0);
        textViews.add(refundBinding.text1);
        textViews.add(refundBinding.text2);
        textViews.add(refundBinding.text3);
        textViews.add(refundBinding.text4);
        textViews.add(refundBinding.text5);
        checkBoxes.add(refundBinding.checkbox0);
        checkBoxes.add(refundBinding.checkbox1);
        checkBoxes.add(refundBinding.checkbox2);
        checkBoxes.add(refundBinding.checkbox3);
        checkBoxes.add(refundBinding.checkbox4);
        checkBoxes.add(refundBinding.checkbox5);
        selectIndex = -1;
        // The bound is fixed at six, matching the six views added to each list above.
        for (int i = 0; i < 6; i++) {
            // Copied into a final local so each anonymous listener captures its own position
            // rather than the loop variable.
            final int index = i;
            checkBoxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks made by selectItem also call this listener with false, which this
                    // branch ignores, so they neither change selectIndex nor loop back into
                    // selectItem.
                    if (isChecked) {
                        selectIndex = index;
                        refundBinding.refundTv.setEnabled(true);
                        selectItem();
                    }
                }
            });
        }
        refundBinding.orderStatusTv.setText(orderDetailBean.data.order_info.state_info);
        refundBinding.orderNameTv.setText(orderDetailBean.data.order_info.title);
        refundBinding.orderSnTv.setText("订单号:  " + orderDetailBean.data.order_info.order_sn);


        // The refund route names the pay type; the wechat branch and the fallback branch add the
        // balance part when balance_money is above zero, while a balance payment never does.
        String refundWay = "原路退回到";
        String payType;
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
        refundBinding.refundTypeTv.setText(refundWay);


        // Built from the positive amounts only. With pay_money 30 and balance_money 20 the text is
        // the pay-type amount, then "  +  ", then the balance amount; with pay_money 0 the balance
        // amount stands alone, because payDetail is still empty when the separator check runs.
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
        refundBinding.payDetailTv.setText("消费明细:  " + payDetail);
        refundBinding.totalTv.setText("实付金额:  ¥" + orderDetailBean.data.pay_info.money);
        refundBinding.buyOrderTimeTv.setText("买单时间:  " + orderDetailBean.data.order_info.pay_time);
    }

    // Keeps only the selected reason checked.
    private void selectItem() {
        for (int i = 0; i < 6; i++) {
            if (selectIndex != i) {
                checkBoxes.get(i).setChecked(false);
            }
        }
    }

    private void refundOrder() {
        // Dismissed first thing in both callbacks, so it closes on any reply or network error.
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "" + orderDetailBean.data.order_info.id);
        // The message is the chosen reason label, two spaces, then the free-text explanation,
        // which may be empty.
        params.put("msg", textViews.get(selectIndex).getText().toString() + "  " + refundBinding.explainEt.getText().toString());
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Bill_Member.Refund", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                try {
                    // A parse failure or a reply without the expected fields lands in the catch
                    // below and shows the server-error text instead of crashing.
                    BoolDataBean dataBean = VolleyUtil.gson.fromJson(response, BoolDataBean.class);
                    if (dataBean.ret == 200) {
                        ToastUtil.showShort(context, "申请退款成功");
                        OrderUtil.notifyStatusChanged();
                        // The order is now being refunded (state 4), as the detail screen shows it.
                        orderDetailBean.data.order_info.state = 4;
                        // The local bean is changed before being handed on, so
                        // RefundDetailActivity reads state 4 and shows its cancel section without
                        // reloading the order.
                        orderDetailBean.data.order_info.state_info = "退款中";
                        RefundDetailActivity.startActivity(activity, orderDetailBean);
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
        }, params, "refundOrder");
    }

    @Override
    protected void onDestroy() {
        // The tag matches the one given with the request, so closing the screen drops a pending
        // refund request.
        VolleyUtil.getInstance(context).cancelRequest("refundOrder");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the refund button id is handled; any other click is ignored.
            case R.id.refund_tv:
                refundOrder();
                break;
        }
    }
}
