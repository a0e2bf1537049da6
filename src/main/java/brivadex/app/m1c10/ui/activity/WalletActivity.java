/*
 * Shows the member's wallet balance and routes to pay-password setup and recharge. On creation it
 * fetches wallet info and writes the balance into the bound layout; the pay-password row first
 * requests a verification code and opens CheckCodeActivity only after the server accepts. Both
 * requests are tagged and cancelled in onStop. A child screen returning RESULT_OK triggers a fresh
 * balance fetch.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.bean.WalletBean;
import brivadex.app.m1c10.databinding.ActivityWalletBinding;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.account.CheckCodeActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    ActivityWalletBinding walletBinding;
    private WalletBean walletBean;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the inherited contentParent and attached there, instead of replacing the
        // whole content view.
        walletBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_wallet, contentParent, true);
        hideStatusBar();
        // Exposes this activity to the layout as a binding variable.
        walletBinding.setActivity(this);
        init();
    }

    private void init() {
        // Stored in the inherited field; its callback fetches the wallet info again.
        onRefreshListener = new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getWalletInfo();
            }
        };
        getWalletInfo();
    }

    private void getWalletInfo() {
        // The loading state is shown for every fetch, including the reload after a RESULT_OK
        // return.
        onLoading();
        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://www.app-server.example/v1/?service=Member_Wallet.Index",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        // Marked loaded before parsing, so a bad body below switches the screen to
                        // the failed state.
                        onLoaded();
                        try {
                            walletBean = VolleyUtil.gson.fromJson(response, WalletBean.class);
                            if (walletBean.ret == 200) {
                                // A null data or balance block throws inside setWalletInfo and is
                                // caught below as a failure.
                                setWalletInfo();
                            } else {
                                // A non-200 reply shows both the failed state and the server's
                                // message.
                                onLoadFailed();
                                ToastUtil.showShort(context, walletBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadFailed();
                    }
                }, map, "getWalletInfo");
    }

    private void setWalletInfo() {
        // Concatenating with an empty string turns the numeric amount into display text.
        walletBinding.balanceTv.setText(walletBean.data.balance.money + "");
    }

    private void getSafeCode() {
        // The dialog stays up until one of the two callbacks dismisses it.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://www.app-server.example/v1/?service=Member_Default.getPayPasswordCode",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                            if (baseJsonBean.ret == 200) {
                                ToastUtil.showShort(context, "已向您绑定的手机发送验证码,请注意查收");
                                // The verification screen opens only after the code was sent
                                // successfully.
                                CheckCodeActivity.startActivity(activity);
                            } else {
                                ToastUtil.showShort(context, baseJsonBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "getSafeCode");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example to open RechargeActivity, drops any in-flight request,
        // so its callbacks never run and the dialog or loading state is not updated by it.
        VolleyUtil.getInstance(context).cancelRequest("getSafeCode");
        VolleyUtil.getInstance(context).cancelRequest("getWalletInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.pay_pwd_layout:
                getSafeCode();
                break;
            case R.id.recharge_layout:
                RechargeActivity.startActivity(activity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code decides whether the balance is reloaded.
        if (resultCode == RESULT_OK) {
            getWalletInfo();
        }
    }
}
