package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityFindPwdBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFindPwdBinding findPwdBinding;
    private Handler handler = new Handler();
    private int time;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FindPwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findPwdBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_find_pwd, contentParent, true);
        setCenterTitleStyle("找回密码", R.color.white, R.color.title_color);
        findPwdBinding.setActivity(this);
        LoginActivity.showClearWhileFilled(findPwdBinding.mobileEt, findPwdBinding.deleteAccountImg);
        LoginActivity.showClearWhileFilled(findPwdBinding.checkCodeEt, findPwdBinding.deleteCheckCodeImg);
        LoginActivity.showClearWhileFilled(findPwdBinding.passwordEt, findPwdBinding.deletePwdImg);
    }

    /**
     * Asks the server to send a code to the entered number.
     */
    private void getCheckCode() {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", findPwdBinding.mobileEt.getText().toString());
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Login.getFindPasswordCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                progressDialog.dismiss();
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(s, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "发送成功,请注意查收");
                    // The button shows 59 first, counts down to 1 and is enabled again at 0.
                    time = 60;
                    findPwdBinding.getCodeTv.setEnabled(false);
                    findPwdBinding.getCodeTv.setTextColor(Color.WHITE);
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

    /**
     * Sets the new password with the received code.
     */
    private void resetPassword() {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", findPwdBinding.mobileEt.getText().toString());
        map.put("code", findPwdBinding.checkCodeEt.getText().toString());
        map.put("password", MD5Util.createPassword(findPwdBinding.passwordEt.getText().toString()));
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Login.findPassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                progressDialog.dismiss();
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(s, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(context, "密码重置成功");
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
        }, map, "resetPassword");
    }

    // Counts the resend button down once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time == 0) {
                findPwdBinding.getCodeTv.setEnabled(true);
                findPwdBinding.getCodeTv.setText("获取验证码");
                findPwdBinding.getCodeTv.setTextColor(getResources().getColor(R.color.price_color));
            } else {
                findPwdBinding.getCodeTv.setText("" + time);
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("getCheckCode");
        VolleyUtil.getInstance(context).cancelRequest("resetPassword");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_account_img:
                findPwdBinding.mobileEt.setText("");
                break;
            case R.id.get_code_tv:
                getCheckCode();
                break;
            case R.id.delete_check_code_img:
                findPwdBinding.checkCodeEt.setText("");
                break;
            case R.id.delete_pwd_img:
                findPwdBinding.passwordEt.setText("");
                break;
            case R.id.reset_pwd_tv:
                resetPassword();
                break;
        }
    }
}
