/*
 * Tops up the wallet in two server round trips, then hands the payment to one of two payment
 * helpers. Pressing the pay button runs recharge, which posts the typed amount. A ret of 200 leads
 * to goToPay, which posts the returned pay_sn with the chosen type. goToPay either finishes when
 * the reply reports state 1, or copies the returned settings into static fields of AlipayUtil or
 * WXpayUtil and starts that payment. The outcome comes back through mHandler for the aliwap type
 * or through onResp for the wechat type, and success sets RESULT_OK for the caller.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.PayBean;
import brivadex.app.m1c10.databinding.ActivityRechargeBinding;
import brivadex.app.m1c10.interf.WXPayCallback;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;
import brivadex.app.m1c10.util.alipay.AlipayUtil;
import brivadex.app.m1c10.util.alipay.PayResult;
import brivadex.app.m1c10.util.wxpay.WXpayUtil;
import brivadex.app.m1c10.wxapi.WXPayEntryActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, WXPayCallback {
    ActivityRechargeBinding rechargeBinding;
    /**
     * 0 sends type aliwap and 1 sends type wechat in goToPay. The two checkbox listeners keep this
     * value matched to whichever box is checked.
     */
    private int payType;
    /**
     * Reply of the PayCenter.go request, carrying the state and the payment settings for the
     * chosen type.
     */
    private PayBean payBean;
    /**
     * Reply of the recharge request. Its data.pay_sn is what goToPay sends, so goToPay may only
     * run after this field has been assigned.
     */
    private PayBean rePayBean;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // Started for a result under request code 1317. The caller receives RESULT_OK only on the
        // two success paths in mHandler and onResp.
        activity.startActivityForResult(intent, 1317);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rechargeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_recharge, contentParent, true);
        setCenterTitleStyle("充值");
        init();
    }

    private void init() {
        // This is a static field, so it holds the most recently initialised RechargeActivity.
        // onResp below is reached through this reference.
        WXPayEntryActivity.wxPayCallback = this;
        SpannableString account = new SpannableString("输入金额");
        // The span covers the whole hint and shrinks it to 13sp, converted to pixels. Text the
        // user types is unaffected because only the hint carries the span.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13.0F), false);
        account.setSpan(ass, 0, account.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeBinding.totalEt.setHint(new SpannedString(account));

        rechargeBinding.alipayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Disabling the checked box stops the user from unchecking it, so the two
                    // boxes behave like a radio pair. Checking the other box is the only way to
                    // switch.
                    rechargeBinding.alipayCheckbox.setEnabled(false);
                    rechargeBinding.wxpayCheckbox.setEnabled(true);
                    rechargeBinding.wxpayCheckbox.setChecked(false);
                    payType = 0;
                }
            }
        });
        payType = 0;
        // The alipay listener is already attached, so this call runs it: the alipay box is
        // disabled, the wechat box is enabled and unchecked, and payType becomes 0.
        rechargeBinding.alipayCheckbox.setChecked(true);

        rechargeBinding.wxpayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rechargeBinding.alipayCheckbox.setEnabled(true);
                    rechargeBinding.alipayCheckbox.setChecked(false);
                    rechargeBinding.wxpayCheckbox.setEnabled(false);
                    payType = 1;
                }
            }
        });
        // The wechat box is already unchecked, so this changes nothing and its listener does not
        // fire, leaving aliwap as the default.
        rechargeBinding.wxpayCheckbox.setChecked(false);

        rechargeBinding.payOrderTv.setOnClickListener(this);
    }

    /**
     * Runs only from the success branch of recharge, while the progress dialog opened there is
     * still showing. Each branch of these callbacks dismisses that dialog.
     */
    private void goToPay() {
        Map<String, String> map = new HashMap<>();
        map.put("pay_sn", rePayBean.data.pay_sn);
        if (payType == 0) {
            map.put("type", "aliwap");
        } else {
            map.put("type", "wechat");
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.app-server.example/v1/?service=PayCenter.go",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            payBean = VolleyUtil.gson.fromJson(response, PayBean.class);
                            // A ret other than 200 shows the server's msg. When state is 1, the
                            // top-up is reported as done: the screen shows a toast and finishes
                            // without calling either payment helper.
                            if (payBean.ret == 200) {
                                if (payBean.data.state == 1) {
                                    ToastUtil.showShort(context, "充值成功");
                                    finish();
                                } else {
                                    if (payType == 0) {
                                        /*
						 * 必须设置
						 */
                                        AlipayUtil.PARTNER = payBean.data.config.partner;
                                        AlipayUtil.SELLER = payBean.data.config.seller;
                                        AlipayUtil.RSA_PRIVATE = payBean.data.config.rsa_private;
                                        AlipayUtil.RSA_PUBLIC = payBean.data.config.rsa_public;
                                        AlipayUtil.NOTIFY_URL = payBean.data.config.notify_url;
                                        // mHandler is given to AlipayUtil here, and the outcome is
                                        // handled in its what 1 branch.
                                        AlipayUtil alipayUtil = new AlipayUtil(context, mHandler);
                                        // The subject is the fixed prefix joined to order_sn with
                                        // an underscore; for example, order_sn 123 gives the
                                        // prefix followed by _123. money becomes text by
                                        // concatenation with an empty string.
                                        alipayUtil.pay(payBean.data.pay_sn, "一传十传百" + "_" + payBean.data.order_sn, payBean.data.title,
                                                "" + payBean.data.money);
                                    } else {
                                        // Copies the server's order fields for the wechat type
                                        // into WXpayUtil's static fields before pay is called.
                                        WXpayUtil.appid = payBean.data.info.appid;
                                        WXpayUtil.partnerid = payBean.data.info.partnerid;
                                        WXpayUtil.prepay_id = payBean.data.info.prepayid;
                                        WXpayUtil.nonce_str = payBean.data.info.noncestr;
                                        WXpayUtil.sign = payBean.data.info.sign;
                                        WXpayUtil.timeStamp = payBean.data.info.timestamp;
                                        WXpayUtil.packageValue = payBean.data.info.packagevalue;
                                        WXpayUtil.pay(context);
                                    }
                                }
                            } else {
                                ToastUtil.showShort(context, payBean.msg);
                            }
                        } catch (Exception e) {
                            // A malformed reply, or a null data, config or info object, throws
                            // inside this try. It ends up here and is shown as a server error.
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures also dismiss the dialog, so neither callback leaves it
                        // open.
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                },
                map, "goToPay");
    }

    private void recharge() {
        // Only an empty field is rejected. Any other text, such as 0 or 12.5, is sent unchanged as
        // money.
        if (StringUtils.isEmpty(rechargeBinding.totalEt.getText().toString())) {
            ToastUtil.showShort(context, "请输入充值金额");
        } else {
            // One dialog covers both requests. It is closed here only on failure; otherwise
            // goToPay's callbacks close it.
            progressDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("money", rechargeBinding.totalEt.getText().toString());
            VolleyUtil.getInstance(context).createStringRequest("https://www.app-server.example/v1/?service=Member_Wallet.Recharge",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogUtil.i(response);
                            try {
                                rePayBean = VolleyUtil.gson.fromJson(response, PayBean.class);
                                if (rePayBean.ret == 200) {
                                    // Success leaves the dialog open and continues into goToPay,
                                    // which reads the rePayBean assigned just above.
                                    goToPay();
                                } else {
                                    progressDialog.dismiss();
                                    ToastUtil.showShort(context, rePayBean.msg);
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                                ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                        }
                    },
                    map, "recharge");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These tags must match the last argument passed to createStringRequest. Cancelling them
        // on stop keeps callbacks for requests still in flight from running after the screen is
        // hidden.
        VolleyUtil.getInstance(context).cancelRequest("recharge");
        VolleyUtil.getInstance(context).cancelRequest("goToPay");
    }

    @Override
    public void onClick(View v) {
        // The pay button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.pay_order_tv:
                recharge();
                break;
        }
    }

    /**
     * Bound to the thread that builds the activity. what 1 carries a raw result string that
     * PayResult parses, and what 2 carries a check result shown as is.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
                        RechargeActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    @Override
    public void onResp(int code) {
        // Only code 0 is acted on; for any other code the screen stays open and nothing is shown.
        if (code == 0) {
            Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
            RechargeActivity.this.setResult(RESULT_OK);
            finish();
        }
    }
}
