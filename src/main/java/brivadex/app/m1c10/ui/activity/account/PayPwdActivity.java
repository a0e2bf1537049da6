/*
 * Sets a six-digit payment password using an on-screen keypad whose ten digit keys are shuffled on
 * every opening. A caller launches it through startActivity with a code, using request code 1316,
 * and that code is sent unchanged with the password. Each grid tap appends a digit to pwd and
 * masks the next of six TextViews, and the delete key removes the last digit. The confirm menu
 * item sends the code and the hashed password under the tag "resetPayPassword". A ret of 200 sets
 * RESULT_OK and finishes, and onStop cancels the pending request.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.InputAdapter;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityPayPwdBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPwdActivity extends BaseActivity implements View.OnClickListener{

    private ActivityPayPwdBinding pwdBinding;
    private InputAdapter inputAdapter;
    /**
     * Key value for each grid position: 0–9 are digits, 10 is a key that enters nothing and 11 is
     * delete.
     */
    private List<Integer> datas = new ArrayList<>();
    /**
     * Entry i shows the mask for the i-th digit, so the order in init must follow digit order.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Digits entered so far, always 0 to 6 long, with one filled TextView per character.
     */
    private StringBuffer pwd;

    /**
     * Read from the launching intent in onCreate and forwarded as is with the request.
     */
    private String code;

    public static void startActivity(Activity activity, String code){
        Intent intent = new Intent(activity, PayPwdActivity.class);
        intent.putExtra("code", code);
        // Started for a result; the caller receives RESULT_OK for request 1316 when the password
        // is set.
        activity.startActivityForResult(intent, 1316);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwdBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_pay_pwd, contentParent, true);
        setCenterTitleStyle("设置支付密码", R.color.white, R.color.title_color);
        pwdBinding.setActivity(this);
        code = getIntent().getStringExtra("code");
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_nickname, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                resetPayPassword();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init(){
        pwd = new StringBuffer();
        inputAdapter = new InputAdapter(context);
        // shuffled digit keys, with extra keys 10 and 11 (delete) added afterwards
        for(int i = 0; i < 10; i ++){
            datas.add(i);
        }
        Collections.shuffle(datas);
        // After shuffling, indices 0–9 hold digits. Inserting 10 at index 9 pushes the tenth digit
        // to index 10, and 11 is appended at index 11. For example, if the shuffle ends in 5, the
        // 12 positions become eight digits, key 10, 5, then delete.
        datas.add(9, 10);
        datas.add(11);
        inputAdapter.setDatas(datas);
        pwdBinding.gridview.setAdapter(inputAdapter);
        pwdBinding.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current length decides which TextView to clear or fill next.
                int length = pwd.length();
                // Position 11 deletes only when there is something to delete. If pwd is empty, the
                // tap falls to the else branch, where datas.get(11) is 11 and is ignored.
                if(position == 11 && length > 0){ // 删除
                    textViews.get(length - 1).setText("");
                    pwd.deleteCharAt(length - 1);
                }else{
                    // Taps past the sixth digit are ignored, which keeps length within the six
                    // TextViews.
                    if(length < 6){
                        int x = datas.get(position);
                        // Filters out the non-digit key at position 9 and delete on an empty
                        // entry.
                        if(x < 10){
                            textViews.get(length).setText("*");
                            pwd.append(x + "");
                        }
                    }
                }
            }
        });

        // Filled after the listener is set, but before any tap can reach it, so
        // textViews.get(length) always has a target.
        textViews.add(pwdBinding.payTv0);
        textViews.add(pwdBinding.payTv1);
        textViews.add(pwdBinding.payTv2);
        textViews.add(pwdBinding.payTv3);
        textViews.add(pwdBinding.payTv4);
        textViews.add(pwdBinding.payTv5);
    }

    private void resetPayPassword() {
        // Input is capped at 6, so this check passes only when exactly six digits are entered.
        if(pwd.length() < 6){
            ToastUtil.showShort(context, "请输入六位支付密码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("password", MD5Util.createPassword(pwd.toString()));
        VolleyUtil.getInstance(context).createStringRequest("https://www.app.example/v1/?service=Member_Default.PayPassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                        if(baseJsonBean.ret == 200){
                            ToastUtil.showShort(context, "设置成功");
                            // Signals the caller through onActivityResult that the payment
                            // password is now set.
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            ToastUtil.showShort(context, baseJsonBean.msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "resetPayPassword");
    }

    @Override
    protected void onStop() {
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("resetPayPassword");
    }

    /**
     * Nothing is handled here; keypad input arrives through the grid's item listener instead.
     */
    @Override
    public void onClick(View v) {

    }

}
