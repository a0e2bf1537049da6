/*
 * Binds a phone number to the logged-in member in two server steps: GetBindMobileCode sends a code
 * to the number in the mobile field, and BindMobile submits that number with the typed code. A
 * successful code request starts a 60-step countdown. The runnable drives it through handler and
 * keeps the get-code button disabled until it reaches zero. A successful bind writes the number
 * into LoginUtil.memberBean, sets RESULT_OK for the activity that started this screen for a
 * result, and finishes. Clicks reach onClick, which clears a field or starts one of the two
 * requests.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityBindMobileBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Describe:绑定手机
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    private ActivityBindMobileBinding bindMobileBinding;

    /**
     * Queue that the countdown runnable is posted to and removed from.
     */
    private MyHandler handler;
    /**
     * Seconds left on the resend countdown; set to 60 by a successful code request and decremented
     * by each tick.
     */
    private int time;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        // Started for a result with PersonalInfoActivity.BIND_MOBILE_CODE, so that activity
        // receives the RESULT_OK that bindMobile sets.
        activity.startActivityForResult(intent, PersonalInfoActivity.BIND_MOBILE_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base class's contentParent and attaches the layout there (third
        // argument true) instead of calling setContentView.
        bindMobileBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_bind_mobile, contentParent, true);
        setCenterTitleStyle("绑定手机", R.color.white, R.color.title_color);
        bindMobileBinding.setActivity(this);
        init();
    }

    private void init() {
        handler = new MyHandler(this);
        SpannableString account = new SpannableString("输入要绑定的手机号");
        // sp2px converts 13sp to pixels, and the false flag tells AbsoluteSizeSpan the size is
        // already in pixels. The same span object then sizes both hints.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13), false);
        account.setSpan(ass, 0, account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the hint is sized; SpannedString hands setHint an immutable copy of the styled
        // text.
        bindMobileBinding.mobileEt.setHint(new SpannedString(account));

        SpannableString code = new SpannableString("请输入验证码");
        code.setSpan(ass, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bindMobileBinding.checkCodeEt.setHint(new SpannedString(code));

        bindMobileBinding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while the field holds text and hides it once the field is
                // empty.
                if (s.length() > 0) {
                    bindMobileBinding.deleteAccountImg.setVisibility(View.VISIBLE);
                } else {
                    bindMobileBinding.deleteAccountImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bindMobileBinding.checkCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    bindMobileBinding.deleteCodeImg.setVisibility(View.VISIBLE);
                } else {
                    bindMobileBinding.deleteCodeImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getCheckCode() {
        // The dialog is dismissed in both the response listener and the error listener.
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", bindMobileBinding.mobileEt.getText().toString());
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Member_Default.GetBindMobileCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                progressDialog.dismiss();
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(s, BaseJsonBean.class);
                // ret 200 means the code was sent; any other ret shows the server's msg and leaves
                // the button as it is.
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "发送成功,请注意查收");
                    // The first tick runs at once and shows 59. After 59 more one-second ticks,
                    // time reaches 0 and the button is enabled again.
                    time = 60;
                    bindMobileBinding.getCodeTv.setEnabled(false);
                    bindMobileBinding.getCodeTv.setTextColor(Color.WHITE);
                    handler.post(runnable);
                } else {
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "getCheckCode");
    }

    private void bindMobile() {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", bindMobileBinding.mobileEt.getText().toString());
        map.put("code", bindMobileBinding.checkCodeEt.getText().toString());

        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Member_Default.BindMobile", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                progressDialog.dismiss();
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(s, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "绑定成功");
                    // Stores the field's text as it is when the response arrives, so an edit made
                    // while the request was running is what gets cached.
                    LoginUtil.memberBean.data.member_mobile = bindMobileBinding.mobileEt.getText().toString();
                    // RESULT_OK reaches the caller of startActivity above; a network error or a
                    // non-200 ret keeps the screen open and sets no result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "bindMobile");
    }

    static class MyHandler extends Handler {
        /**
         * The reference is weak so that a queued message does not keep a finished activity
         * reachable; handleMessage checks it for null first.
         */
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

    // Counts the resend button down once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The tick's UI work is delivered on the Android main thread through observeOn before
            // the button text changes.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    time--;
                    // At zero the tick does not repost, which ends the chain; the button gets back
                    // its enabled state, original text and colour.
                    if (time == 0) {
                        bindMobileBinding.getCodeTv.setEnabled(true);
                        bindMobileBinding.getCodeTv.setText("获取验证码");
                        bindMobileBinding.getCodeTv.setTextColor(getResources().getColor(R.color.price_color));
                    } else {
                        bindMobileBinding.getCodeTv.setText("" + time);
                        // Each nonzero tick schedules the next one a second later.
                        handler.postDelayed(runnable, 1 * 1000);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels both requests by the tags they were created with, so their callbacks do not run
        // against a closed screen.
        VolleyUtil.getInstance(context).cancelRequest("getCheckCode");
        VolleyUtil.getInstance(context).cancelRequest("bindMobile");
        // Removing the pending tick stops the countdown from touching the binding after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two delete images clear their fields, get_code_tv requests a
        // code and ok_tv submits the bind.
        switch (v.getId()) {
            case R.id.delete_account_img:
                bindMobileBinding.mobileEt.setText("");
                break;
            case R.id.get_code_tv:
                getCheckCode();
                break;
            case R.id.delete_code_img:
                bindMobileBinding.checkCodeEt.setText("");
                break;
            case R.id.ok_tv:
                bindMobile();
                break;
        }
    }
}
