/*
 * Lets the member edit their nickname. The field starts with the name stored in AppPreference, and
 * the confirm menu item posts it to the server as the "name" parameter through VolleyUtil, under
 * the tag "modifyNickname". When the reply's ret is 200, the new name is written to both local
 * copies and the screen returns RESULT_OK and finishes; for any other ret, the server's msg is
 * shown and the screen stays open. Leaving the screen (onStop) cancels the pending request by that
 * same tag.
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

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.databinding.ActivityModifyNicknameBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; every later method reads the field and the layout through it.
     */
    private ActivityModifyNicknameBinding nicknameBinding;

    /**
     * Started for result 3 (PersonalInfoActivity.CHANGE_NICK_NAME_CODE); on RESULT_OK the caller
     * re-reads the name from AppPreference.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyNicknameActivity.class);
        activity.startActivityForResult(intent, PersonalInfoActivity.CHANGE_NICK_NAME_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into BaseActivity's contentParent and attaches there, so the base title bar
        // stays above this content.
        nicknameBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_modify_nickname, contentParent, true);
        setCenterTitleStyle("修改昵称", R.color.white, R.color.title_color);
        // Gives the layout's binding this activity as its "activity" variable.
        nicknameBinding.setActivity(this);
        // Prefills the current name so the user edits it rather than retyping it.
        nicknameBinding.nicknameEt.setText(AppPreference.getUsername());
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
                modifyNickname();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyNickname() {
        // Read once and kept final, so both stored copies get the text that was sent, even if the
        // field changes while the request runs.
        final String name = nicknameBinding.nicknameEt.getText().toString();
        // Dismissed in both the success and the error callback, so it closes whatever the outcome.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        VolleyUtil.getInstance(context).createStringRequest("https://www.mall.example/v1/?service=Member_Default.Name",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                        // Only 200 counts as success; any other ret leaves the stored name
                        // unchanged.
                        if (baseJsonBean.ret == 200) {
                            ToastUtil.showShort(context, "修改成功");
                            // Both the stored preference and the in-memory member bean are
                            // updated, so each reader sees the new name without fetching again.
                            AppPreference.setUserName(name);
                            LoginUtil.memberBean.data.member_name = name;
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShort(context, baseJsonBean.msg);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "modifyNickname");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same tag as modifyNickname; a cancelled Volley request delivers no callback, so
        // a stopping screen is not touched by a late reply.
        VolleyUtil.getInstance(context).cancelRequest("modifyNickname");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_nickname_img:
                // Only clears the field; nothing is sent until confirm is tapped.
                nicknameBinding.nicknameEt.setText("");
                break;
        }
    }
}
