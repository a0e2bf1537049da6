/*
 * Lets the user change their login password through three fields: the old password, the new one
 * and the new one again. Each field has a clear button that is shown only while the field holds
 * text. The confirm menu item runs resetPassword, which requires the two new entries to match,
 * hashes the old and new values with MD5Util.createPassword and posts them as a request tagged
 * "resetPassword". A reply with ret 200 closes the screen, any other reply shows the server's msg,
 * and a transport error shows a generic network message. onStop cancels that tagged request so its
 * listeners are not run for a stopped screen.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityModifyPwdBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in onCreate; every view in this screen is reached through it, so nothing may use it
     * before onCreate has run.
     */
    private ActivityModifyPwdBinding pwdBinding;

    /**
     * Plain launch with no request code, because this screen returns no result to the caller.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base activity's contentParent with attachToRoot true, so the layout
        // sits inside the shared container instead of replacing it through setContentView.
        pwdBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_modify_pwd, contentParent, true);
        setCenterTitleStyle("修改密码", R.color.white, R.color.title_color);
        // Gives the layout a reference to this activity; onClick below handles the three
        // clear-button ids.
        pwdBinding.setActivity(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the nickname screen's menu, which supplies the action_confirm item.
        getMenuInflater().inflate(R.menu.menu_modify_nickname, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_confirm is handled here; every item, including confirm, is still passed on
        // to super.
        switch (item.getItemId()) {
            case R.id.action_confirm:
                resetPassword();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the three hints at 13sp and wires one watcher per field to toggle that field's clear
     * button.
     */
    private void init(){

        SpannableString originPwd = new SpannableString("请输入原密码");
        // The size is given in pixels (dip false), so the 13sp value is converted first. One span
        // object is reused on three separate strings.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13), false);
        originPwd.setSpan(ass, 0, originPwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wraps the spannable in an immutable SpannedString so the hint keeps its smaller size.
        pwdBinding.originPwdEt.setHint(new SpannedString(originPwd));

        SpannableString pwd = new SpannableString("6-23位字母数字新密码");
        pwd.setSpan(ass, 0, pwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdBinding.passwordEt.setHint(new SpannedString(pwd));

        SpannableString rePwd = new SpannableString("请再次输入新密码");
        rePwd.setSpan(ass, 0, rePwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdBinding.repasswordEt.setHint(new SpannedString(rePwd));

        pwdBinding.originPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so a length of 0 means the field is empty. For
                // example, a clear-button tap calls setText(""), which lands here and hides that
                // button.
                if(s.length() > 0){
                    pwdBinding.deleteOriginPwdImg.setVisibility(View.VISIBLE);
                }else{
                    pwdBinding.deleteOriginPwdImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdBinding.passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    pwdBinding.deletePwdImg.setVisibility(View.VISIBLE);
                }else{
                    pwdBinding.deletePwdImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdBinding.repasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    pwdBinding.deleteRepwdImg.setVisibility(View.VISIBLE);
                }else{
                    pwdBinding.deleteRepwdImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads all three fields at tap time; nothing is cached between attempts.
     */
    private void resetPassword(){
        String orginPwd = pwdBinding.originPwdEt.getText().toString();
        String pwd = pwdBinding.passwordEt.getText().toString();
        String rePwd = pwdBinding.repasswordEt.getText().toString();
        // A mismatch stops here with a toast, before any request is built.
        if(!pwd.equals(rePwd)){
            ToastUtil.showShort(context, "两次输入的新密码不同");
            return;
        }

        // Both the old and the new password go through createPassword, so the request carries only
        // the hashed forms.
        Map<String, String> map = new HashMap<>();
        map.put("old_password", MD5Util.createPassword(orginPwd));
        map.put("password", MD5Util.createPassword(pwd));
        // The last argument, "resetPassword", is the tag that onStop uses to cancel this request.
        VolleyUtil.getInstance(context).createStringRequest("https://www.app.example/v1/?service=Member_Default.password",
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                // ret 200 is the success code; only in that case does the screen close.
                if(baseJsonBean.ret == 200){
                    ToastUtil.showShort(context, "密码修改成功");
                    finish();
                }else{
                    ToastUtil.showShort(context, baseJsonBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers failed requests at the network or HTTP level, as opposed to a reply with
                // a non-200 ret.
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "resetPassword");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tag must match the string passed at request creation, or the cancel will not find
        // the request.
        VolleyUtil.getInstance(context).cancelRequest("resetPassword");
    }

    @Override
    public void onClick(View v) {
        // Clearing a field fires its TextWatcher, which then hides the matching clear button.
        switch (v.getId()){
            case R.id.delete_pwd_img:
                pwdBinding.passwordEt.setText("");
                break;
            case R.id.delete_origin_pwd_img:
                pwdBinding.originPwdEt.setText("");
                break;
            case R.id.delete_repwd_img:
                pwdBinding.repasswordEt.setText("");
                break;
        }
    }
}
