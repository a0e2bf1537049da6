/*
 * Runs the payment screen for one payment number passed in the intent. On create it loads the
 * payment details, shows the first order's title, the amount, the account balance and a countdown
 * to the order's expiry, and lets the user pick the balance plus either Alipay or WeChat Pay. The
 * pay button posts the choice to the server, which may settle the payment at once or return the
 * settings for the chosen provider's SDK. Success from the server, from the Alipay handler or from
 * the WeChat callback each marks orders changed, opens the result screen with the paid amount and
 * the first order id, and closes this screen.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.PayBean;
import brivadex.app.m1c10.bean.PayCenterBean;
import brivadex.app.m1c10.databinding.ActivityPayCenterBinding;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.interf.WXPayCallback;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;
import brivadex.app.m1c10.util.alipay.AlipayUtil;
import brivadex.app.m1c10.util.alipay.PayResult;
import brivadex.app.m1c10.util.wxpay.WXpayUtil;
import brivadex.app.m1c10.wxapi.WXPayEntryActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayCenterActivity extends BaseActivity implements WXPayCallback{

    /**
     * Binding inflated in onCreate; every view reference in this class goes through it, so it must
     * exist before init runs.
     */
    ActivityPayCenterBinding payCenterBinding;
    private String pay_sn;
    private PayCenterBean payCenterBean;
    private PayBean payBean;
    /**
     * Seconds left until the first order expires, derived in setPayInfo and decremented once per
     * countdown tick.
     */
    private long time;
    private int payType;//0支付宝；1微信
    private  MyHandler handler;

    /**
     * The extra key must stay "pay_sn", because onCreate reads the payment number back under that
     * key.
     */
    public static void startActivity(Activity activity,String pay_sn){
        Intent intent=new Intent(activity,PayCenterActivity.class);
        intent.putExtra("pay_sn",pay_sn);
        activity.startActivity(intent);
    }

    /**
     * WeChat Pay result, delivered here because init registers this activity as the static
     * callback of the WeChat entry activity. Only code 0 is handled; other codes leave the screen
     * as it is. It relies on payBean from goToPay and payCenterBean from getPayInfo already being
     * set.
     */
    @Override
    public void onResp(int code) {
        if (code==0){
            OrderUtil.notifyStatusChanged();
            PayStateActivity.startActivity(activity,payBean.data.money,payCenterBean.data.order_list.get(0).id);
            finish();
        }
    }


    /**
     * One countdown tick: it hops to the main thread, decrements time, then either shows the
     * expired text and disables the pay button or shows mm:ss and posts itself again after one
     * second. Starting from time 2, the first tick shows 00:01 and the second expires the order.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            time--;
                            if (time<=0){
                                payCenterBinding.payOrderTv.setEnabled(false);
                                payCenterBinding.timeTv.setText("支付剩余时间 (已过期)");
                            }else {
                                payCenterBinding.timeTv.setText("支付剩余时间 "+getTimeFormat());
                                handler.postDelayed(runnable,1000);
                            }
                        }
                    });


        }
    };
    /**
     * Pads minutes and seconds to two digits: time 125 gives 2 and 5, so "02:05"; time 600 gives
     * "10:00". Minutes are not capped, so 6000 seconds shows "100:00".
     */
    private String getTimeFormat(){
        String min,secend;
        if (time/60<10){
            min="0"+time/60;
        }else {
            min=time/60+"";
        }
        if (time%60<10){
            secend="0"+time%60+"";
        }else {
            secend=time%60+"";
        }
        return min+":"+secend;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payCenterBinding= DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_pay_center,contentParent,true);
        setCenterTitleStyle("支付订单");
        pay_sn=getIntent().getStringExtra("pay_sn");
        init();
    }

    /**
     * The handler must be created before getPayInfo, because setPayInfo posts the countdown to it
     * when the response arrives.
     */
    private void init(){
        WXPayEntryActivity.wxPayCallback=this;
        handler=new MyHandler(activity);
        // Lets a refresh from the base screen reload the payment details through the same path as
        // the first load.
        onRefreshListener=new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPayInfo();
            }
        };
        payCenterBinding.payOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPay();
            }
        });
        getPayInfo();
    }

    /**
     * Sends pay_sn, use_balance as "1" or "0" from the balance box, and type "aliwap" or "wechat"
     * from payType. The request carries the tag "goToPay" so onStop can cancel it.
     */
    private void goToPay(){
        progressDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("pay_sn",pay_sn);
        if(payCenterBinding.yueCheckbox.isChecked()){
            map.put("use_balance","1");
        }else {
            map.put("use_balance","0");
        }
        if (payType==0){
            map.put("type","aliwap");
        }else {
            map.put("type","wechat");
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=PayCenter.go",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.i(s);
                        progressDialog.dismiss();
                        try {
                            payBean=VolleyUtil.gson.fromJson(s,PayBean.class);
                            if (payBean.ret==200){
                                // State 1 means the server settled the payment without a provider,
                                // so the screen goes straight to the result. Otherwise the
                                // response carries the provider settings.
                                if (payBean.data.state==1){
                                    ToastUtil.showShort(context,"支付成功");
                                    OrderUtil.notifyStatusChanged();
                                    PayStateActivity.startActivity(activity,payBean.data.money,payCenterBean.data.order_list.get(0).id);
                                    finish();
                                }else {
                                    if(payType==0){
                                        // The Alipay settings are copied into static fields of
                                        // AlipayUtil before pay runs. Its result comes back as a
                                        // message to mHandler.
                                        AlipayUtil.PARTNER=payBean.data.config.partner;
                                        AlipayUtil.SELLER=payBean.data.config.seller;
                                        AlipayUtil.RSA_PRIVATE=payBean.data.config.rsa_private;
                                        AlipayUtil.RSA_PUBLIC=payBean.data.config.rsa_public;
                                        AlipayUtil.NOTIFY_URL=payBean.data.config.notify_url;
                                        new AlipayUtil(context, mHandler).pay(payBean.data.pay_sn,
                                                "示例商店_"+payBean.data.order_sn,
                                                payBean.data.title,
                                                payBean.data.money+"");
                                    }else {
                                        // The WeChat request fields are set as statics before pay.
                                        // The result arrives later through onResp, not in this
                                        // listener.
                                        WXpayUtil.appid=payBean.data.info.appid;
                                        WXpayUtil.partnerid=payBean.data.info.partnerid;
                                        WXpayUtil.prepay_id=payBean.data.info.prepayid;
                                        WXpayUtil.nonce_str=payBean.data.info.noncestr;
                                        WXpayUtil.sign=payBean.data.info.sign;
                                        WXpayUtil.timeStamp=payBean.data.info.timestamp;
                                        WXpayUtil.packageValue=payBean.data.info.packagevalue;
                                        WXpayUtil.pay(context);
                                    }
                                }
                            }else {
                                ToastUtil.showShort(context,payBean.msg);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showShort(context,getResources().getString(R.string.server_erroe));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context,getResources().getString(R.string.net_erroe));
                    }
                },map,"goToPay");
    }
    /**
     * Shows the loading state and asks the server for the payment details. A non-200 ret, a parse
     * exception or a network error each end in onLoadFailed. Success fills the views before
     * onLoaded.
     */
    private void getPayInfo(){
        onLoading();
        Map<String,String> map=new HashMap<>();
        map.put("pay_sn",pay_sn);
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=PayCenter.index",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.i(s);
                        try {
                            payCenterBean=VolleyUtil.gson.fromJson(s,PayCenterBean.class);
                            if (payCenterBean.ret==200){
                                setPayInfo();
                                onLoaded();
                            }else {
                                ToastUtil.showShort(context,payCenterBean.msg);
                                onLoadFailed();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onLoadFailed();
                    }
                },map,"getPayInfo");
    }

    private void setPayInfo(){
        payCenterBinding.orderNameTv.setText(payCenterBean.data.order_list.get(0).title);
        payCenterBinding.priceTv.setText("¥"+payCenterBean.data.pay_info.money);
        // The balance counts as 0 when the account or balance object is missing, which also leaves
        // the balance box disabled.
        float yue=0;
        if (payCenterBean.data.account_money!=null&&payCenterBean.data.account_money.balance!=null){
            yue=payCenterBean.data.account_money.balance.money;
        }
        payCenterBinding.yueTv.setText("¥"+yue);
        payCenterBinding.yueCheckbox.setEnabled(yue>0);
        payCenterBinding.yueCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the balance is checked and covers the amount, for example 50 against 80,
                // both provider boxes are cleared and hidden. Otherwise, for example 100 against
                // 80, they are shown again, with the box for the current payType checked and
                // disabled and the other enabled. Clearing the boxes does not change payType,
                // since the provider listeners act only on a check.
                if (b&&payCenterBean.data.pay_info.money<=payCenterBean.data.account_money.balance.money){
                    payCenterBinding.alipayCheckbox.setChecked(false);
                    payCenterBinding.wxpayCheckbox.setChecked(false);
                    payCenterBinding.alipayCheckbox.setVisibility(View.INVISIBLE);
                    payCenterBinding.wxpayCheckbox.setVisibility(View.INVISIBLE);
                }else {
                    payCenterBinding.alipayCheckbox.setChecked(payType==0);
                    payCenterBinding.wxpayCheckbox.setChecked(payType==1);
                    payCenterBinding.alipayCheckbox.setEnabled(payType!=0);
                    payCenterBinding.wxpayCheckbox.setEnabled(!(payType==1));
                    payCenterBinding.alipayCheckbox.setVisibility(View.VISIBLE);
                    payCenterBinding.wxpayCheckbox.setVisibility(View.VISIBLE);
                }
            }
        });
        // Alipay is the default method on every load.
        payType=0;
        payCenterBinding.alipayCheckbox.setChecked(true);
        payCenterBinding.alipayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The provider boxes work as a pair: checking one switches payType, clears the
                // other and disables the chosen one so it cannot be unchecked by tapping. Clearing
                // the other box fires its listener with false, which does nothing, so the
                // listeners do not call each other in a loop.
                if (b){
                    if (payType==1){
                        payType=0;
                        payCenterBinding.wxpayCheckbox.setChecked(false);
                        payCenterBinding.alipayCheckbox.setEnabled(false);
                        payCenterBinding.wxpayCheckbox.setEnabled(true);

                    }
                }
            }
        });
        payCenterBinding.wxpayCheckbox.setChecked(false);
        payCenterBinding.wxpayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if (payType==0){
                        payType=1;
                        payCenterBinding.alipayCheckbox.setChecked(false);
                        payCenterBinding.alipayCheckbox.setEnabled(true);
                        payCenterBinding.wxpayCheckbox.setEnabled(false);
                    }
                }
            }
        });
        // effective_time is compared with the clock in seconds. With effective_time 1000 and now
        // 880, time is 120, and the first tick shows 01:59.
        time=payCenterBean.data.order_list.get(0).effective_time-System.currentTimeMillis()/1000;
        handler.post(runnable);
    }

    @Override
    protected void onStop() {
        // Cancels both tagged requests, so their listeners do not run after the screen stops.
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("getPayInfo");
        VolleyUtil.getInstance(context).cancelRequest("goToPay");
    }

    /**
     * Holds the activity only through a WeakReference and handles messages only while it is still
     * reachable. The countdown runnable is posted through this handler.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference= new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            final Activity activity=mActivityReference.get();
            if (activity!=null){
                switch (message.what) {
                    case 1:

                        break;
                }
            }
        }
    }
    //支付宝支付回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        OrderUtil.notifyStatusChanged();
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        PayStateActivity.startActivity(activity,payBean.data.money,payCenterBean.data.order_list.get(0).id);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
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
                    // Message 2 shows its object as text in a toast.
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
