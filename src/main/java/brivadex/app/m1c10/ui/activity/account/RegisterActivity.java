/*
 * Registers a new account by phone number. A tap on the get-code view runs a captcha server check
 * off the main thread and opens the captcha dialog. When the challenge passes, its three geetest
 * values are sent with the number to request an SMS code. A successful code reply starts a 60-step
 * countdown, driven by the shared runnable, handler and time field, that keeps the get-code view
 * disabled until it ends. The register view, enabled only while the agreement checkbox is ticked,
 * posts the number, code and processed password and closes the screen on ret 200. Pending requests
 * are cancelled by tag in onStop, and the countdown is removed in onDestroy.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityRegisterBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.geetest.android.sdk.Geetest;
import com.geetest.android.sdk.GtDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener; onClick routes taps by view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRegisterBinding registerBinding;
    /**
     * Captcha client whose start and verify endpoints are fixed here; geetest calls checkServer
     * first and only then reads getGt, getChallenge and getSuccess from it.
     */
    private Geetest captcha = new Geetest("https://api.shop.example/v1/?service=Captcha.Start", "https://api.shop.example/v1/?service=Captcha.Verify");
    /**
     * Filled from the captcha dialog's JSON result in gtResult and read by getRegisterCode; they
     * stay null until a challenge has passed.
     */
    private String geetest_challenge, geetest_validate, geetest_seccode;
    /**
     * Created in init and used only to post and remove the countdown runnable.
     */
    private MyHandler handler;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout into contentParent with attachToRoot true, so the view is attached
        // there instead of through setContentView.
        registerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_register, contentParent, true);
        setCenterTitleStyle("注册", R.color.white, R.color.title_color);
        // Gives the layout binding access to this activity.
        registerBinding.setActivity(this);

        // Must run after the binding exists, since most of its steps touch registerBinding views.
        init();
    }

    private void init() {
        captcha.setTimeout(5000);
        captcha.setGeetestListener(new Geetest.GeetestListener() {
            @Override
            public void readContentTimeout() {
                // A read timeout ends the wait, so the progress dialog shown in geetest is closed
                // here; the submit timeout below only shows a toast.
                progressDialog.dismiss();
                ToastUtil.showShort(context, "read content time out");
            }

            @Override
            public void submitPostDataTimeout() {
                ToastUtil.showShort(context, "submit error");
            }
        });

        // Built here on the main thread, so the default Handler constructor binds it to the main
        // looper and posted countdown ticks run there.
        handler = new MyHandler(this);

        SpannableString account = new SpannableString("手机号");
        // One span, 13 sp converted to pixels (dip false means the size is in pixels), is shared
        // by all three hints, so each hint renders at that size whatever the field's text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13.0f), false);
        account.setSpan(ass, 0, account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy of the styled text for the hint.
        registerBinding.mobileEt.setHint(new SpannedString(account));

        SpannableString code = new SpannableString("请输入验证码");
        code.setSpan(ass, 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerBinding.checkCodeEt.setHint(new SpannedString(code));

        SpannableString pwd = new SpannableString("6-23位字母数字组合");
        pwd.setSpan(ass, 0, pwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerBinding.passwordEt.setHint(new SpannedString(pwd));

        registerBinding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has text; the code and password fields
                // below follow the same rule.
                if (s.length() > 0) {
                    registerBinding.deleteAccountImg.setVisibility(View.VISIBLE);
                } else {
                    registerBinding.deleteAccountImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerBinding.checkCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    registerBinding.deleteCheckCodeImg.setVisibility(View.VISIBLE);
                } else {
                    registerBinding.deleteCheckCodeImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerBinding.passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    registerBinding.deletePwdImg.setVisibility(View.VISIBLE);
                } else {
                    registerBinding.deletePwdImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        registerBinding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The register view is usable only while the agreement box is ticked.
                registerBinding.registerTv.setEnabled(isChecked);
            }
        });

        // Disabled first, then ticking the box fires the listener above, which re-enables it; the
        // listener runs only when the checked state changes, so this enables registerTv only if
        // the box starts unchecked.
        registerBinding.registerTv.setEnabled(false);
        registerBinding.checkbox.setChecked(true);
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // Request body for the SMS code: the typed number plus the three values from the passed
        // captcha, which gtResult must have set before this runs.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", registerBinding.mobileEt.getText().toString());
        map.put("geetest_challenge", geetest_challenge);
        map.put("geetest_validate", geetest_validate);
        map.put("geetest_seccode", geetest_seccode);

        // The last argument is the request tag that onStop uses to cancel this request.
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Register.getMobileCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                // ret 200 is the only success value; any other value shows the server's msg text.
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "发送成功,请注意查收");
                    // Example: with time at 60, the immediate post lowers it to 59 and shows it,
                    // and each later tick one second apart lowers it again until it reaches 0
                    // about 59 seconds later and the view is re-enabled.
                    time = 60;
                    registerBinding.getCodeTv.setEnabled(false);
                    registerBinding.getCodeTv.setTextColor(Color.WHITE);
                    // A reply to an earlier tap may have started a countdown already; one runs.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                } else {
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show a generic message and start no countdown.
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "getRegisterCode");
    }

    /**
     * 极验验证
     */
    private void geetest() {
        // On subscribe the progress dialog is shown on the main thread (subscribeOn), the blocking
        // checkServer call runs on a new thread, and the boolean is handed back on the main
        // thread.
        Observable.just(1).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.newThread()).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                // True means the captcha server answered; only then are gt, challenge and success
                // read from captcha.
                return captcha.checkServer();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    openGtTest(captcha.getGt(), captcha.getChallenge(), captcha.getSuccess());
                } else {
                    // On failure the progress dialog is closed here; on success gtCallReady closes
                    // it later.
                    progressDialog.dismiss();
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }
            }
        });
    }

    /**
     * Builds the captcha dialog from the server check result; its listener carries the flow on to
     * getRegisterCode.
     */
    public void openGtTest(String id, String challenge, boolean success) {
        GtDialog dialog = new GtDialog(context, id, challenge, success);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.setGtListener(new GtDialog.GtListener(){

            @Override
            public void gtResult(boolean success, String result) {
                LogUtil.i(result);
                if (success) {
                    try {
                        // The result JSON must hold all three keys; getString throws if one is
                        // missing, and the catch then skips the code request.
                        JSONObject res_json = new JSONObject(result);

                        geetest_challenge = res_json.getString("geetest_challenge");
                        geetest_validate = res_json.getString("geetest_validate");
                        geetest_seccode = res_json.getString("geetest_seccode");

                        // Called only after the three fields are set, since its request reads
                        // them.
                        getRegisterCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void gtCallReady(Boolean status) {
                // Closes the progress dialog whether or not the dialog became ready; a false
                // status also shows an init-failure toast.
                progressDialog.dismiss();
                if (!status) {
                    ToastUtil.showShort(context, "初始化图形验证失败");
                }

            }

            @Override
            public void gtCallClose() {

            }
        });
    }

    /**
     * Sends the number, typed code and password to the registration endpoint; the checkbox
     * listener keeps the register view disabled while the agreement box is unticked.
     */
    private void register() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", registerBinding.mobileEt.getText().toString());
        map.put("code", registerBinding.checkCodeEt.getText().toString());
        // The password goes through MD5Util.createPassword, and its result is what the request
        // sends.
        map.put("password", MD5Util.createPassword(registerBinding.passwordEt.getText().toString()));
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Register.mobile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "注册成功");
                    // On success the screen closes, and onStop then cancels any request still
                    // carrying these tags.
                    finish();
                } else {
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "register");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These tags match the last argument given to createStringRequest in getRegisterCode and
        // register, so leaving the screen cancels both kinds of pending request.
        VolleyUtil.getInstance(context).cancelRequest("getRegisterCode");
        VolleyUtil.getInstance(context).cancelRequest("register");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching views after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Seconds left on the get-code countdown; set to 60 on a successful code reply and lowered
     * once per tick.
     */
    private int time;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick is delivered through the main-thread scheduler, so the view updates run on
            // the UI thread.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    time--;
                    // Reaching 0 restores the get-code view's label, color and enabled state and
                    // stops reposting.
                    if (time == 0) {
                        registerBinding.getCodeTv.setEnabled(true);
                        registerBinding.getCodeTv.setText("获取验证码");
                        registerBinding.getCodeTv.setTextColor(getResources().getColor(R.color.price_color));
                    } else {
                        registerBinding.getCodeTv.setText(time + "");
                        // The runnable posts itself again, one second later, until time reaches
                        // zero. A tick that a second code reply posted meanwhile is dropped first,
                        // so one chain runs.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.delete_account_img:
                registerBinding.mobileEt.setText("");
                break;
            case R.id.get_code_tv:
                // Getting a code starts with the captcha; getRegisterCode is reached only from the
                // captcha result.
                geetest();
                break;
            case R.id.delete_check_code_img:
                registerBinding.checkCodeEt.setText("");
                break;
            case R.id.delete_pwd_img:
                registerBinding.passwordEt.setText("");
                break;
            case R.id.register_tv:
                register();
                break;
            case R.id.agreement_tv:
                // Opens the agreement page in WebViewActivity.
                WebViewActivity.startActivity(context, "https://api.shop.example/v1/?service=Register.Agreement", true);
                break;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message or runnable does not
     * keep a finished activity from being collected.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // A null result means the activity was collected, and the message is ignored.
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }
}
