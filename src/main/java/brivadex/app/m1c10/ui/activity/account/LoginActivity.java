/*
 * Account-and-password login screen, with every button routed through onClick. The login button
 * posts the mobile and the MD5-hashed password under the tag "login". A reply with ret 200 stores
 * the token and member id, notifies LoginUtil's listeners and closes the screen. Any other reply
 * shows its msg, while a parse failure or network error shows fixed error text. From onCreate
 * until onDestroy the screen is itself a login listener, so a login finished elsewhere closes it,
 * and onStop cancels a pending login request.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.LoginBean;
import brivadex.app.m1c10.databinding.ActivityLoginBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, OnLoginStatusChangedListener {
    private ActivityLoginBinding loginBinding;

    /**
     * Opens this screen with an empty intent, so callers pass nothing but the activity to start
     * from.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true flag attaches the inflated layout directly under BaseActivity's contentParent.
        loginBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_login, contentParent, true);
        setCenterTitleStyle("登录", R.color.white, R.color.title_color);
        loginBinding.setActivity(this);
        // A login made on the SMS login screen opened from here closes this screen too.
        LoginUtil.registerLoginStatusChangedListener(this);
        // Visibility changes only on text changes, so each clear button's initial state comes from
        // the layout.
        showClearWhileFilled(loginBinding.mobileEt, loginBinding.deleteAccountImg);
        showClearWhileFilled(loginBinding.passwordEt, loginBinding.deletePwdImg);
    }

    /**
     * Shows the clear button only while the field holds text.
     */
    static void showClearWhileFilled(EditText editText, final View clearView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for the setText("") in onClick, so clearing a field hides its own
                // button.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void login() {
        // Each of the two callbacks below dismisses this dialog before doing anything else.
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", loginBinding.mobileEt.getText().toString());
        // The mobile goes as typed, and the password goes only as MD5Util's lowercase hex digest.
        map.put("password", MD5Util.createPassword(loginBinding.passwordEt.getText().toString()));
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Login.index", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response carries the session token, so it is not logged
                progressDialog.dismiss();
                try {
                    // A malformed reply or a missing data field throws here and falls to the
                    // catch, which shows the server-error text.
                    LoginBean loginBean = VolleyUtil.gson.fromJson(s, LoginBean.class);
                    // ret 200 means success; any other value comes with msg, which is shown as it
                    // is.
                    if (loginBean.ret == 200) {
                        ToastUtil.showShort(context, "登录成功");
                        AppPreference.setToken(loginBean.data.token);
                        AppPreference.setMemberid(loginBean.data.member_id);
                        // This comes after the token is saved so that listeners see the new login,
                        // and it also reaches this screen's own onLogin.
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
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "login");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by the tag passed to the request means a reply arriving after the screen
        // stops is not handled.
        VolleyUtil.getInstance(context).cancelRequest("login");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super drops this screen from LoginUtil's listener list as it goes
        // away.
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onLogin() {
        // Closes this screen after a login made anywhere, such as on the SMS login screen opened
        // from here.
        finish();
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.delete_account_img:
                loginBinding.mobileEt.setText("");
                break;
            case R.id.delete_pwd_img:
                loginBinding.passwordEt.setText("");
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.register_tv:
                RegisterActivity.startActivity(activity);
                break;
            case R.id.dynamic_login_tv:
                DynamicLoginActivity.startActivity(activity);
                break;
            case R.id.find_pwd_tv:
                FindPwdActivity.startActivity(activity);
                break;
        }
    }
}
