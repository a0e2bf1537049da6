/*
 * Drives the account tab: it shows the member name and avatar when logged in, or a sign-in prompt
 * when not, and routes taps on its rows to other screens. Shared LoginUtil state links the parts.
 * onActivityCreated registers for login changes and applies the current state, and onLogin calls
 * getMemberInfo. getMemberInfo stores the parsed member in LoginUtil.memberBean and caches name
 * and avatar in AppPreference, and setMemberInfo then updates the view and push aliases. onClick
 * reads the same memberBean and login flag, so taps that need member data refetch it while it is
 * still null.
 */
package brivadex.app.m1c10.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.MemberBean;
import brivadex.app.m1c10.databinding.FragmentMineBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.ui.activity.CardsActivity;
import brivadex.app.m1c10.ui.activity.MyCollectionActivity;
import brivadex.app.m1c10.ui.activity.MyGrouponsActivity;
import brivadex.app.m1c10.ui.activity.ScanHistoryActivity;
import brivadex.app.m1c10.ui.activity.WalletActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.ui.activity.YHsActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity;
import brivadex.app.m1c10.ui.activity.order.MyOrdersActivity;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener, OnLoginStatusChangedListener {

    /**
     * Binding for fragment_mine, created in onActivityCreated; onLogout and setMemberInfo write to
     * its views and depend on it being set.
     */
    private FragmentMineBinding mineBinding;

    /**
     * Uses empty arguments, since the fragment reads none.
     */
    public static MineFragment create() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflates into the inherited parentContainer and attaches the view there; setFragment
        // hands this fragment to the layout's binding.
        mineBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_mine, parentContainer, true);
        mineBinding.setFragment(this);
        // Registration comes before the state check, so later login changes reach onLogin or
        // onLogout; onDestroy removes the listener.
        LoginUtil.registerLoginStatusChangedListener(this);
        if (LoginUtil.isLogin()) {
            onLogin();
        } else {
            onLogout();
        }
    }

    @Override
    public void onDestroy() {
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every row except recent history and recommendations sends a logged-out user to
        // LoginActivity instead of its own screen.
        switch (v.getId()) {
            case R.id.order_layout:
                  if (!LoginUtil.isLogin())
                  {
                      LoginActivity.startActivity(activity);
                  }
                  else
                  {
                      MyOrdersActivity.startActivity(activity);
                  }
                break;
            case R.id.login_layout:
                if (LoginUtil.isLogin()) {
                    // memberBean stays null until getMemberInfo succeeds, and is null again after
                    // a failure, so a tap in that window refetches instead of opening the profile.
                    if (LoginUtil.memberBean != null) {
                        PersonalInfoActivity.startActivity(activity);
                    } else {
                        ToastUtil.showShort(context, "正在获取个人信息,请稍后...");
                        getMemberInfo();
                    }
                } else {
                    LoginActivity.startActivity(activity);
                }
                break;
            case R.id.group_layout:
                if (!LoginUtil.isLogin())
                {
                    LoginActivity.startActivity(activity);
                }
                else
                {
                    MyGrouponsActivity.startActivity(activity);
                }
                break;
            case R.id.VIP_layout:
                if (!LoginUtil.isLogin())
                {
                    LoginActivity.startActivity(activity);
                }
                else
                {
                    CardsActivity.startActivity(activity, 1);
                }
                break;
            case R.id.balance_layout:
                if (!LoginUtil.isLogin())
                {
                    LoginActivity.startActivity(activity);
                }
                else
                {
                    WalletActivity.startActivity(activity);
                }
                break;
            case R.id.favo_layout:
                if (!LoginUtil.isLogin())
                {
                    LoginActivity.startActivity(activity);
                }
                else
                {
                    MyCollectionActivity.startActivity(activity);
                }
                break;
            case R.id.recent_layout:
                ScanHistoryActivity.startActivity(activity);
                break;
            case R.id.recommend_layout:
                YHsActivity.startActivity(activity,1,0 );
                break;
            case R.id.seller_layout:
                if (!LoginUtil.isLogin())
                {
                    LoginActivity.startActivity(activity);
                }
                else if (LoginUtil.memberBean == null)
                {
                    ToastUtil.showShort(context, "正在获取个人信息,请稍后...");
                    getMemberInfo();
                }
                else
                {
                    // Only store members open the store page, which loads in a web view with the
                    // saved token added as a query parameter; other members get a toast.
                    if (LoginUtil.memberBean.data.is_store) {
                        WebViewActivity.startActivity(context, "https://shop.example/store/index.html?token=" + AppPreference.getToken(), true);
                    } else {
                        ToastUtil.showShort(context, "您不是商家用户");
                    }
                }
                break;
        }
    }

    @Override
    public void onLogin() {
        // Each login event refetches member data instead of relying on the cached preferences.
        getMemberInfo();
    }

    @Override
    public void onLogout() {
        // Resets only the view; the token and LoginUtil.memberBean are cleared by the callers in
        // getMemberInfo, not here.
        mineBinding.memberNameTv.setText("点击登录");
        mineBinding.avatarImg.setImageResource(R.mipmap.default_image);
    }

    private void getMemberInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppPreference.getToken());
        // Any earlier request still pending under the same tag is cancelled first, so repeated
        // taps or login events do not race to write LoginUtil.memberBean.
        VolleyUtil.getInstance(context).cancelRequest("getMemberInfo");
        VolleyUtil.getInstance(context).createStringRequest("https://shop.example/v1/?service=Member_Default.Info",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        try {
                            // The parsed bean is stored in LoginUtil before ret is checked, so it
                            // is non-null even for a rejected reply until the else branch clears
                            // it.
                            LoginUtil.memberBean = VolleyUtil.gson.fromJson(response, MemberBean.class);
                            if (LoginUtil.memberBean.ret == 200) {
                                AppPreference.setAvatarUrl(LoginUtil.memberBean.data.member_avatar);
                                AppPreference.setUserName(LoginUtil.memberBean.data.member_name);
                                // The avatar file name comes from the member id; id 42 gives
                                // m1c10_42.png.
                                LoginUtil.AVATAR_NAME = "m1c10_" + LoginUtil.memberBean.data.member_id + ".png";
                                setMemberInfo();
                            } else {
                                // A non-200 reply is handled as an invalid login: the token is
                                // blanked and the logged-out view is shown. The toast reads
                                // memberBean.msg, so it must run before the bean is set to null.
                                AppPreference.setToken("");
                                onLogout();
                                ToastUtil.showShort(context, LoginUtil.memberBean.msg);
                                LoginUtil.memberBean = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure resets the session in the same way but shows the
                            // generic server error text, because there is no parsed message to
                            // show.
                            AppPreference.setToken("");
                            onLogout();
                            LoginUtil.memberBean = null;
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error clears only the member data and keeps the token and the view, so
                // the next tap on a member row refetches.
                LoginUtil.memberBean = null;
            }
        }, map, "getMemberInfo");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending member fetch so its reply does not update a stopped fragment.
        VolleyUtil.getInstance(context).cancelRequest("getMemberInfo");
    }

    private void setMemberInfo() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registers three push aliases, each under its own alias type: member id, mobile number,
        // and the store flag as a string.
        mPushAgent.setAlias(LoginUtil.memberBean.data.member_id + "", "member_id");
        mPushAgent.setAlias(LoginUtil.memberBean.data.member_mobile, "member_mobile");
        mPushAgent.setAlias(LoginUtil.memberBean.data.is_store + "", "is_store");
        // The name is read back from the preference just written in getMemberInfo; ImageLoaderUtil
        // receives only the image view to fill the avatar.
        mineBinding.memberNameTv.setText(AppPreference.getUsername());
        ImageLoaderUtil.getInstance().setAvatar(mineBinding.avatarImg);

        // Signs the analytics profile in under the member's mobile number.
        MobclickAgent.onProfileSignIn(LoginUtil.memberBean.data.member_mobile);
    }

}
