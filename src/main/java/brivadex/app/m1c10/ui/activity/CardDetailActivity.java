/*
 * Shows one membership card's details and lets the user claim the card or open a bill at its
 * store. onCreate reads the card id from the intent and calls getCardDetail, whose response fills
 * the views and wires both dialogs through setCardDetail. Claiming runs from a handle_card_tv
 * click, through a login check and useAgreement, then either the agreement dialog's OK button or a
 * direct call into handleCard. On success handleCard swaps the claim button for the bill button
 * and broadcasts the change through CardUtil. Login and card-state listeners registered in
 * onCreate are removed in onDestroy, which also cancels the three tagged requests.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BoolDataBean;
import brivadex.app.m1c10.bean.CardDetailBean;
import brivadex.app.m1c10.bean.StringDataBean;
import brivadex.app.m1c10.databinding.ActivityCardDetailBinding;
import brivadex.app.m1c10.interf.OnCardStateChangedListener;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.dialog.BottomDialog;
import brivadex.app.m1c10.ui.dialog.WebviewDialog;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.TelUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CardDetailActivity extends BaseActivity implements View.OnClickListener, OnLoginStatusChangedListener, OnCardStateChangedListener {

    ActivityCardDetailBinding detailBinding;
    /**
     * Bottom dialog that shows card_info.details when the details row is tapped; its content is
     * refilled on every successful detail load.
     */
    private BottomDialog detailDialog;//详细信息

    private CardDetailBean cardDetailBean;
    /**
     * Dialog showing the membership agreement page; its OK button leads into handleCard, and both
     * buttons are wired in setCardDetail.
     */
    private WebviewDialog handleCardDialog;//领取会员卡
    private int card_id;//会员卡ID
    /**
     * True from onPause until the next onResume; onCardStateChanged uses it to decide whether to
     * reload.
     */
    private boolean background;

    /**
     * The card id travels as the "card_id" extra, which onCreate reads back.
     */
    public static void startActivity(Activity activity, int card_id) {
        Intent intent = new Intent(activity, CardDetailActivity.class);
        intent.putExtra("card_id", card_id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated straight into the inherited contentParent and attached there,
        // instead of going through setContentView.
        detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_card_detail, contentParent, true);
        hideStatusBar();
        // With no extra the id falls back to 0, and "0" is then sent as card_id in every request.
        card_id = getIntent().getIntExtra("card_id", 0);
        detailBinding.setActivity(this);
        // Both registrations are paired with the unregistrations at the start of onDestroy.
        LoginUtil.registerLoginStatusChangedListener(this);
        CardUtil.registerCardStateChangedListener(this);
        init();
    }

    private void init() {
        // The inherited refresh hook is pointed at getCardDetail, so invoking it reruns the same
        // detail request.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardDetail();
            }
        };
        // Both dialogs are created before the first request because setCardDetail fills their
        // content and buttons when the response arrives.
        detailDialog = new BottomDialog(context);
        detailDialog.hideBottomLayout();
        handleCardDialog = new WebviewDialog(context);
        getCardDetail();
    }

    //领取会员卡
    private void handleCard() {
        // The progress dialog is dismissed in both the success and the error callback.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("card_id", card_id + "");
        // is_use is always sent as "1" together with the card id.
        map.put("is_use", "1");
        VolleyUtil.getInstance(context).createStringRequest("https://www.cardshop.example/v1/?service=Card_Member.Get", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                try {
                    StringDataBean stringDataBean = VolleyUtil.gson.fromJson(response, StringDataBean.class);
                    // Only ret 200 counts as success; any other code shows the server's msg and
                    // leaves the buttons unchanged.
                    if (stringDataBean.ret == 200) {
                        ToastUtil.showShort(context, "开通会员卡成功");
                        detailBinding.handleCardTv.setVisibility(View.GONE);
                        detailBinding.payOrderTv.setVisibility(View.VISIBLE);
                        // This screen is in the foreground here, so background is false and its
                        // own onCardStateChanged skips the reload; the local button swap above
                        // stands instead.
                        CardUtil.notifyStatusChanged(card_id, true);
                    } else {
                        ToastUtil.showShort(context, stringDataBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be parsed into StringDataBean ends here with the
                    // server-error string.
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "handleCard");
    }

    private void setCardDetail() {
        // An empty or null color falls back to the card colour resource; a non-empty value must be
        // a format Color.parseColor accepts, such as "#RRGGBB". An invalid one throws
        // IllegalArgumentException, which reaches the catch in getCardDetail's response handler
        // and ends in onLoadFailed.
        if (StringUtils.isEmpty(cardDetailBean.data.card_info.color)) {
            detailBinding.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.card));
        } else {
            detailBinding.cardLayout.setBackgroundColor(Color.parseColor(cardDetailBean.data.card_info.color));
        }
        detailBinding.cardStoreNameTv.setText(cardDetailBean.data.card_info.store_name);
        detailBinding.cardNameTv.setText(cardDetailBean.data.card_info.name);
        ImageLoaderUtil.getInstance().displayImage(cardDetailBean.data.card_info.image, detailBinding.cardImg, R.mipmap.default_image);
        // The sale value is shown with the discount suffix, so a sale of 8.5 reads "8.5折".
        detailBinding.discountTv.setText(cardDetailBean.data.card_info.sale + "折");
        detailBinding.storeNameTv.setText(cardDetailBean.data.store_branch.name);
        detailBinding.addressTv.setText(cardDetailBean.data.store_branch.address);
        detailBinding.distanceTv.setText(cardDetailBean.data.store_branch.distance + "千米");
        detailBinding.allStoresTv.setText("查看全部" + cardDetailBean.data.store_branch.branch_count + "家分店");

        // A null member_card means the current user does not hold this card, so the claim button
        // is shown in place of the bill button.
        if (cardDetailBean.data.member_card == null) {
            detailBinding.handleCardTv.setVisibility(View.VISIBLE);
            detailBinding.payOrderTv.setVisibility(View.GONE);
        } else {
            detailBinding.handleCardTv.setVisibility(View.GONE);
            detailBinding.payOrderTv.setVisibility(View.VISIBLE);
        }

        detailDialog.setTitle("详情");
        detailDialog.setContent(cardDetailBean.data.card_info.details);

        handleCardDialog.setTitle("会员协议");
        handleCardDialog.setContent("https://www.cardshop.example/v1/?service=Card_Default.Agreement");
        // OK closes the dialog before starting the claim request, so the progress dialog is not
        // stacked under it.
        handleCardDialog.setOKClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCardDialog.dismiss();
                handleCard();
            }
        });
        handleCardDialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCardDialog.dismiss();
            }
        });
    }

    //获取会员卡信息
    private void getCardDetail() {
        // The screen goes into its loading state; onLoaded follows only after the views are
        // filled, and onLoadFailed follows on a non-200 ret, a parse error or a network error.
        onLoading();
        Map<String, String> map = new HashMap<>();
        map.put("card_id", card_id + "");
        // lonlat is sent only when a location fix exists, which the server can use to fill
        // store_branch.distance.
        if (LocationUtil.location != null) {
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.cardshop.example/v1/?service=Card_Default.Info", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    // cardDetailBean is replaced on every response, and onClick reads the store
                    // branch and phone data from whichever response came last.
                    cardDetailBean = VolleyUtil.gson.fromJson(response, CardDetailBean.class);
                    if (cardDetailBean.ret == 200) {
                        setCardDetail();
                        onLoaded();
                    } else {
                        ToastUtil.showShort(context, cardDetailBean.msg);
                        onLoadFailed();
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
        }, map, "getCardDetail");
    }

    //检测会员卡是否有协议
    private void useAgreement() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // The request carries an empty parameter map; the reply only says whether an agreement
        // must be accepted first.
        VolleyUtil.getInstance(context).createStringRequest("https://www.cardshop.example/v1/?service=Card_Default.UseAgreement", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                try {
                    BoolDataBean boolDataBean = VolleyUtil.gson.fromJson(response, BoolDataBean.class);
                    if (boolDataBean.ret == 200) {
                        // A true data value shows the agreement dialog, whose OK calls handleCard;
                        // false claims the card directly.
                        if (boolDataBean.data) {
                            handleCardDialog.show();
                        } else {
                            handleCard();
                        }
                    } else {
                        ToastUtil.showShort(context, boolDataBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures show the server-error string, while transport failures below
                    // show the network-error string.
                    ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "useAgreement");
    }

    @Override
    protected void onResume() {
        super.onResume();
        background = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        background = true;
    }

    @Override
    protected void onDestroy() {
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        CardUtil.unRegisterCardStateChangedListener(this);
        // The tags match the last argument of each createStringRequest call, so all three requests
        // started by this screen are cancelled.
        VolleyUtil.getInstance(context).cancelRequest("getCardDetail");
        VolleyUtil.getInstance(context).cancelRequest("handleCard");
        VolleyUtil.getInstance(context).cancelRequest("useAgreement");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_tv://开单
                // A logged-out user is sent to the login screen; the onLogin callback then reloads
                // the details.
                if (LoginUtil.isLogin()) {
                    // The bill is opened for the branch id from the last loaded detail response.
                    BuyBillActivity.startActivity(activity, cardDetailBean.data.store_branch.id);
                } else {
                    LoginActivity.startActivity(activity);
                }
                break;
            case R.id.back_img://返回
                finish();
                break;
            case R.id.card_detail_layout://详细
                detailDialog.show();
                break;
            case R.id.check_store_layout://单店查看
                StoreDetailActivity.startActivity(activity, cardDetailBean.data.store_branch.id);
                break;
            case R.id.tel_layout://联动电话
                // Only the first phone entry is dialled, using its "tel" key; a null or empty list
                // shows a toast instead.
                if (cardDetailBean.data.store_branch.tel != null && cardDetailBean.data.store_branch.tel.size() > 0) {
                    Map<String, String> tel = cardDetailBean.data.store_branch.tel.get(0);
                    TelUtil.call(context, tel.get("tel"));
                } else {
                    ToastUtil.showShort(context, "该商家没有提供号码");
                }
                break;
            case R.id.check_all_stores_layout://全部分店查看
                StoreBranchActivity.startActivity(activity, cardDetailBean.data.store_branch.store_id);
                break;
            case R.id.handle_card_tv://领取会员卡
                // Claiming requires a login; otherwise the login screen opens and the agreement
                // check is not made.
                if (LoginUtil.isLogin()) {
                    useAgreement();
                } else {
                    LoginActivity.startActivity(activity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogin() {
        // Login and logout both reload, since member_card and therefore which button is shown
        // depend on the current user.
        getCardDetail();
    }

    @Override
    public void onLogout() {
        getCardDetail();
    }

    @Override
    public void onCardStateChanged(int card_id, boolean is_have) {
        // A reload happens only for this card and only while the screen is paused, so a claim made
        // on another screen is picked up on return.
        if (background && card_id == this.card_id) {
            getCardDetail();
        }
    }
}
