/*
 * Logs a member in with a phone number and a one-time code. getLoginCode asks
 * Login.getDynamicLoginCode to send a code to the typed number and, on success, starts a 60-step
 * countdown that keeps the get-code button disabled. login posts the number and the code to
 * Login.dynamicLogin. On success it stores the returned token and member id in AppPreference,
 * tells LoginUtil that the login state changed, and finishes. Both requests are tagged and
 * cancelled in onStop, and any queued countdown tick is removed in onDestroy.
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
import brivadex.app.m1c10.bean.LoginBean;
import brivadex.app.m1c10.databinding.ActivityLoginDynamicBinding;
import brivadex.app.m1c10.db.AppPreference;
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

public class DynamicLoginActivity extends BaseActivity implements View.OnClickListener {
    private ActivityLoginDynamicBinding loginDynamicBinding;
    /**
     * Queue that the countdown runnable is posted to and removed from; it refers to the activity
     * only weakly.
     */
    private MyHandler handler;

    /**
     * Seconds left before a new code can be requested; set to 60 by each successful code request.
     */
    private int time;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DynamicLoginActivity.class);
        // Started without a result; the login is reported through AppPreference and
        // LoginUtil.notifyStatusChanged instead.
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the inflated layout to the base class's contentParent (third argument true).
        loginDynamicBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_login_dynamic, contentParent, true);
        setCenterTitleStyle("动态登录", R.color.white, R.color.title_color);
        loginDynamicBinding.setActivity(this);
        init();
    }

    private void init() {
        handler = new MyHandler(this);
        SpannableString account = new SpannableString("手机号");
        // 13sp is converted to pixels, hence dip=false; the one span object sizes both hints.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13), false);
        account.setSpan(ass, 0, account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginDynamicBinding.mobileEt.setHint(new SpannedString(account));

        SpannableString code = new SpannableString("请输入验证码");
        code.setSpan(ass, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginDynamicBinding.loginCodeEt.setHint(new SpannedString(code));

        // Only the code field gets a watcher, which shows its clear icon while the field holds
        // text; the mobile field has none.
        loginDynamicBinding.loginCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    loginDynamicBinding.deleteCheckCodeImg.setVisibility(View.VISIBLE);
                } else {
                    loginDynamicBinding.deleteCheckCodeImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the mobile text as typed; the reply decides whether the countdown starts.
     */
    private void getLoginCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", loginDynamicBinding.mobileEt.getText().toString());
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Login.getDynamicLoginCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(s, BaseJsonBean.class);
                // ret 200 means the code was sent; any other ret toasts the server's msg and
                // leaves the button untouched.
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "发送成功,请注意查收");
                    // With the first tick posted at once, the button shows 59 right away and is
                    // enabled again about 59 seconds later.
                    time = 60;
                    loginDynamicBinding.getCodeTv.setEnabled(false);
                    loginDynamicBinding.getCodeTv.setTextColor(Color.WHITE);
                    // A reply to an earlier tap may have started a countdown already; one runs.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                } else {
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "getLoginCode");
    }

    private void login() {
        Map<String, String> map = new HashMap<String, String>();
        // Both values are read from the fields at tap time and sent unchanged.
        map.put("mobile", loginDynamicBinding.mobileEt.getText().toString());
        map.put("code", loginDynamicBinding.loginCodeEt.getText().toString());
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Login.dynamicLogin", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response carries the session token, so it is not logged
                try {
                    LoginBean loginBean = VolleyUtil.gson.fromJson(s, LoginBean.class);
                    // On ret 200 it saves the token and member id, then notifies and closes; any
                    // other ret only toasts msg and keeps the screen open.
                    if (loginBean.ret == 200) {
                        ToastUtil.showShort(context, "登录成功");
                        AppPreference.setToken(loginBean.data.token);
                        AppPreference.setMemberid(loginBean.data.member_id);
                        LoginUtil.notifyStatusChanged();
                        finish();
                    } else {
                        ToastUtil.showShort(context, loginBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "login");
    }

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

    // Counts the resend button down once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The tick's UI update is delivered on the main thread through observeOn.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            time--;
                            // At zero no tick is reposted, so the countdown ends and the button's
                            // text, colour and enabled state are restored.
                            if (time == 0) {
                                loginDynamicBinding.getCodeTv.setEnabled(true);
                                loginDynamicBinding.getCodeTv.setText("获取验证码");
                                loginDynamicBinding.getCodeTv.setTextColor(getResources().getColor(R.color.price_color));
                            } else {
                                loginDynamicBinding.getCodeTv.setText("" + time);
                                // Reschedules one second later only while time is above zero, so
                                // the chain stops itself at zero. A tick that a second code reply
                                // posted meanwhile is dropped first, so one chain runs.
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 1 * 1000);
                            }
                        }
                    });
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag in onStop means Volley delivers no code or login reply that arrives
        // after the screen has stopped, so such a login is not stored.
        VolleyUtil.getInstance(context).cancelRequest("getLoginCode");
        VolleyUtil.getInstance(context).cancelRequest("login");
    }

    @Override
    protected void onDestroy() {
        // Removes a queued tick so that no countdown step runs against the destroyed screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: get_code_tv requests a code, delete_check_code_img clears the
        // code field and login_tv submits the login.
        switch (v.getId()) {
            case R.id.get_code_tv:
                getLoginCode();
                break;
            case R.id.delete_check_code_img:
                loginDynamicBinding.loginCodeEt.setText("");
                break;
            case R.id.login_tv:
                login();
                break;
        }
    }
}
