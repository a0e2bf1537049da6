/*
 * Builds the bill-payment screen for one store branch. The user enters a total spend and an amount
 * excluded from discounts. After each edit settles for 800 ms, getBillInfo asks the server for the
 * discounted amount for the chosen member card, and setBillInfo redraws the price, the card rows
 * and the promotion rows from the reply. On the first pass, when no card is chosen yet, it picks
 * the card with the lowest sale value. A card the user does not hold yet can be claimed through
 * useAgreement, which either shows the agreement dialog or goes straight to handleCard. The
 * confirm button calls submitOrder, showing a warning dialog first while any listed card is still
 * unclaimed.
 */
package brivadex.app.m1c10.ui.activity.order;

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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BoolDataBean;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.bean.PayBean;
import brivadex.app.m1c10.bean.StoreBillBean;
import brivadex.app.m1c10.bean.StringDataBean;
import brivadex.app.m1c10.databinding.ActivityBuyBillBinding;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.activity.account.BindMobileActivity;
import brivadex.app.m1c10.ui.dialog.HintDialog;
import brivadex.app.m1c10.ui.dialog.WebviewDialog;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 买单界面
 */
public class BuyBillActivity extends BaseActivity implements View.OnClickListener  {
    ActivityBuyBillBinding buyBillBinding;
    /**
     * Read from the intent extra in onCreate; it is 0 if the extra is absent, and it is sent with
     * every bill and order request.
     */
    private int store_branch_id;
    private StoreBillBean storeBillBean;
    /**
     * True until the first successful bill reply is shown. While true, getBillInfo sends only the
     * branch id and shows the loading state, and setBillInfo sets the title from the branch name.
     */
    private boolean first;//初始化
    private HintDialog hintDialog;
    /**
     * Parsed from the total field; an empty field or text that Float.parseFloat rejects gives 0.
     */
    private float total; //实际消费总额
    /**
     * Parsed the same way from the excluded-amount field; empty or unparsable input gives 0.
     */
    private float noDisocunt; //不参与优惠的部分
    /**
     * checkBoxes and cardIds are parallel lists. Index i in both belongs to the i-th card row
     * built by setBillInfo, and both are cleared and refilled on every redraw.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private List<Integer> cardIds = new ArrayList<>();
    /**
     * -1 means no card is chosen yet, which makes setBillInfo auto-pick one. The value is sent as
     * card_id in bill requests, and in orders only when it is not -1.
     */
    private int card_id; //使用的会员卡id
    /**
     * Timestamp of the latest edit in either amount field. A delayed callback refreshes only if
     * the value it carried still matches, so only the last edit in a burst triggers getBillInfo.
     */
    private long tag;
    /**
     * Recounted on each redraw in setBillInfo and decremented after a successful claim. onClick
     * reads it to decide whether to warn before submitting.
     */
    private int unBindCount; //未开通的会员卡数量

    //未开通会员卡时相关数据
    private WebviewDialog handleCardDialog;
    /**
     * The card id and the three row views below are set by a row's claim link just before
     * useAgreement runs. handleCard then knows which card to send and which views to flip once the
     * claim succeeds.
     */
    private int handleCardId;
    private View handleView;
    private View discountView;
    private View checkView;

    private PayBean payBean;

    /**
     * The branch id travels as the "store_branch_id" extra that onCreate reads back.
     */
    public static void startActivity(Activity activity, int store_branch_id) {
        Intent intent = new Intent(activity, BuyBillActivity.class);
        intent.putExtra("store_branch_id", store_branch_id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store_branch_id = getIntent().getIntExtra("store_branch_id", 0);
        setCenterTitleStyle("");
        // Inflates the layout into the inherited contentParent and hands this activity to the
        // binding so the layout's expressions can reach it.
        buyBillBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_buy_bill, contentParent, true);
        buyBillBinding.setActivity(this);
        init();
    }

    private void init() {
        // Shown by onClick while cards are unclaimed. Its OK button still submits the order and
        // then closes the dialog; cancel only closes it.
        hintDialog = new HintDialog(context);
        hintDialog.setContent("尚有未领取的会员卡,领取会员卡才可以享受折扣");
        hintDialog.ok.setText("继续买单");
        hintDialog.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
                hintDialog.dismiss();
            }
        });
        hintDialog.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });

        // Shown by useAgreement when the server asks for the agreement to be accepted. OK closes
        // it and claims the pending card; cancel just closes it.
        handleCardDialog = new WebviewDialog(context);
        handleCardDialog.setTitle("会员协议");
        handleCardDialog.setContent("https://api.shop-app.example/v1/?service=Card_Default.Agreement");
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

        // Set before the first getBillInfo so the first request is a plain load with no price or
        // card.
        first = true;
        card_id = -1;
        // The inherited refresh hook reloads the bill through getBillInfo.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBillInfo();
            }
        };

        {
            // AbsoluteSizeSpan with dip=false takes pixels, hence the sp2px conversion. The span
            // makes only the hint text 13sp, leaving typed text at the field's own size.
            SpannableString spannableString = new SpannableString("输入本次消费总额");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13), false);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            buyBillBinding.totalEt.setHint(new SpannedString(spannableString));
        }

        {
            SpannableString spannableString = new SpannableString("如酒水,套餐");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(context, 13), false);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            buyBillBinding.noDiscountEt.setHint(new SpannedString(spannableString));
        }

        buyBillBinding.totalEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stamp is taken before parsing, so any later edit in either field supersedes
                // this one's pending refresh.
                tag = System.currentTimeMillis();
                if (StringUtils.isEmpty(s.toString())) {
                    total = 0f;
                } else {
                    try {
                        // For example, "12.5" gives 12.5, while "." throws NumberFormatException
                        // and falls back to 0.
                        total = Float.parseFloat(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        total = 0f;
                    }
                }
                // Emits this tag on the main thread after 800 ms. For edits at t=0 and t=500, the
                // first check at 800 sees a newer tag and is dropped, and the second at 1300
                // matches and calls getBillInfo.
                Observable.just(tag).delay(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // aLong is unboxed for the comparison with the primitive tag, so this
                        // compares values, not references.
                        if (aLong == tag) {
                            getBillInfo();
                        }
                    }
                });
            }
        });
        buyBillBinding.noDiscountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same debounce as the total field and the same shared tag, so an edit
                // here also cancels a pending refresh queued by the total field.
                tag = System.currentTimeMillis();
                if (StringUtils.isEmpty(s.toString())) {
                    noDisocunt = 0f;
                } else {
                    try {
                        noDisocunt = Float.parseFloat(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        noDisocunt = 0f;
                    }
                }
                Observable.just(tag).delay(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong == tag) {
                            getBillInfo();
                        }
                    }
                });
            }
        });
        // Zeroed before the first load; setBillInfo recounts it from the card list.
        unBindCount = 0;
        getBillInfo();
    }

    /**
     * Shows a price of 0 and disables the confirm button before any check. A zero or invalid total
     * therefore leaves the button off until a valid reply re-enables it in setBillInfo.
     */
    private void getBillInfo() {
        buyBillBinding.actualPriceTv.setText("¥0");
        buyBillBinding.payOrderTv.setText("确认订单");
        buyBillBinding.payOrderTv.setEnabled(false);

        Map<String, String> map = new HashMap<>();
        map.put("store_branch_id", "" + store_branch_id);
        // After the first load, the request carries the discountable price and the chosen card. No
        // request is sent when the total is 0 or smaller than the excluded amount.
        if (!first) {
            if (total == 0f) {
                // With a zero total, every card box except the chosen card's is unchecked, and the
                // method returns without a request. Unchecking does not fire a refresh, because
                // the box listener acts only on checking.
                for (int i = 0; i < cardIds.size(); i++) {
                    if (card_id != cardIds.get(i)) {
                        checkBoxes.get(i).setChecked(false);
                    }
                }
                return;
            } else if (total < noDisocunt) {
                ToastUtil.showShort(context, "请输入正确的金额");
                return;
            }
            // Only the discountable part is priced by the server. For example, total 100 with 30
            // excluded sends price 70, and setBillInfo adds the 30 back to the returned money.
            map.put("price", "" + (total - noDisocunt));
            map.put("card_id", "" + card_id);
        }
        // The loading state is shown only for the first load; later refreshes keep the current
        // content visible.
        if (first) {
            onLoading();
        }
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop-app.example/v1/?service=Store.bill",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            storeBillBean = VolleyUtil.gson.fromJson(response, StoreBillBean.class);
                            // ret 200 means success. Any other ret shows the server message and
                            // marks the load failed, and an unparsable reply is also treated as a
                            // failed load.
                            if (storeBillBean.ret == 200) {
                                setBillInfo();
                                onLoaded();
                            } else {
                                onLoadFailed();
                                ToastUtil.showShort(context, storeBillBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadFailed();
                        progressDialog.dismiss();
                    }
                }, map, "getBillInfo");
    }

    /**
     * Redraws the whole bill area from storeBillBean and can auto-select a card, which in turn
     * triggers another bill request.
     */
    private void setBillInfo() {
        if (first) {
            setCenterTitleStyle(storeBillBean.data.branch_info.name);
        }
        first = false;
        // The server money (0 when null) plus the excluded amount gives the sum to pay, e.g. 63 +
        // 30 = 93. Only a positive sum enables the confirm button; otherwise it stays disabled as
        // getBillInfo left it.
        float money = storeBillBean.data.money == null ? 0.0f : storeBillBean.data.money;
        money += noDisocunt;
        if (money > 0.0f) {
            buyBillBinding.actualPriceTv.setText("¥" + money);
            buyBillBinding.payOrderTv.setText("¥" + money + " 确认订单");
            buyBillBinding.payOrderTv.setEnabled(true);
        }
        // The container, the parallel lists and the unclaimed count are all reset so a refresh
        // does not duplicate rows or counts.
        buyBillBinding.container.removeAllViews();
        checkBoxes.clear();
        cardIds.clear();
        unBindCount = 0;
        if (storeBillBean.data.card_list != null && storeBillBean.data.card_list.size() > 0) {
            // Tracks the lowest sale value among the cards, starting from 100, and its index k for
            // the auto-pick.
            float sale = 100f;
            int k = 0;
            LinearLayout cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_card_cntainer, null);
            for (int i = 0; i < storeBillBean.data.card_list.size(); i++) {
                final CardBean.CardItem cardItem = storeBillBean.data.card_list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.view_card_item2, cardLayout, false);
                TextView nameTv = (TextView) view.findViewById(R.id.card_name_tv);
                TextView saleTv = (TextView) view.findViewById(R.id.sale_tv);
                final TextView discountTv = (TextView) view.findViewById(R.id.discount_tv);
                final TextView handleTv = (TextView) view.findViewById(R.id.handle_card_tv);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                checkBoxes.add(checkBox);
                cardIds.add(cardItem.id);

                nameTv.setText(cardItem.name + " 享");
                saleTv.setText(cardItem.sale + "折");
                discountTv.setText("-¥" + cardItem.discount);

                // A held card shows its discount and checkbox. An unheld card shows only the claim
                // link and adds to unBindCount.
                if (cardItem.is_have) { //已经开通
                    handleTv.setVisibility(View.GONE);
                    discountTv.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    unBindCount++;
                    handleTv.setVisibility(View.VISIBLE);
                    discountTv.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    // The claim link records this row's views and card id in the shared fields,
                    // then asks useAgreement whether the agreement must be shown.
                    handleTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleView = handleTv;
                            discountView = discountTv;
                            checkView = checkBox;
                            handleCardId = cardItem.id;
                            useAgreement();
                        }
                    });
                }

                // With no card chosen, every box starts unchecked and the loop finds the lowest
                // sale; for sales 9.5, 8.8 and 9.0, k becomes 1. A sale of 100 or more never beats
                // the start value, which leaves k at 0. Once a card is chosen, only that card's
                // box is checked.
                if (card_id == -1) {
                    checkBox.setChecked(false);
                    if (sale > cardItem.sale) {
                        sale = cardItem.sale;
                        k = i;
                    }
                } else {
                    checkBox.setChecked(cardItem.id == card_id);
                }

                // The listener is attached after the setChecked calls above, so building the rows
                // does not fire it. Checking a box selects its card and refetches the bill; the
                // redraw then leaves only that card checked.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            card_id = cardItem.id;
                            getBillInfo();
                        }
                    }
                });
                cardLayout.addView(view);
            }

            // card_id is set before the box is checked. The check then fires the listener just
            // attached, which refetches the bill priced with the auto-picked card.
            if (card_id == -1) {
                card_id = storeBillBean.data.card_list.get(k).id;
                checkBoxes.get(k).setChecked(true);
            }
            buyBillBinding.container.addView(cardLayout);
        }

        // Each promotion gets its own container holding its name, its discount and its rules.
        if (storeBillBean.data.market_list != null && storeBillBean.data.market_list.size() > 0) {
            for (StoreBillBean.MakeItem makeItem : storeBillBean.data.market_list) {
                LinearLayout marketLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_card_cntainer, null);
                TextView nameTv = (TextView) marketLayout.findViewById(R.id.name_tv);
                TextView discountTv = (TextView) marketLayout.findViewById(R.id.discount_tv);
                nameTv.setText(makeItem.name);
                discountTv.setText("-¥" + makeItem.discount);
                discountTv.setVisibility(View.VISIBLE);
                View rule = LayoutInflater.from(context).inflate(R.layout.view_market_item, marketLayout, false);
                TextView marketTv = (TextView) rule.findViewById(R.id.market_name_tv);
                String info = "";
                // Joins the rules with newlines and no leading break; for example, ["a","b"] gives
                // "a\nb".
                for (String ruleStr : makeItem.rule) {
                    if (info.length() == 0) {
                        info += ruleStr;
                    } else {
                        info += "\n" + ruleStr;
                    }
                }
                marketTv.setText(info);
                marketLayout.addView(rule);
                buyBillBinding.container.addView(marketLayout);
            }
        }
    }

    //提交订单
    private void submitOrder() {
        // Sends the full total and the excluded amount separately, whereas getBillInfo sends their
        // difference, and adds the card only when one is chosen. ret 200 opens the payment screen
        // with pay_sn and closes this one, ret 209 opens the mobile-binding screen, and any other
        // ret shows the server message.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("store_branch_id", "" + store_branch_id);
        map.put("price", "" + total);
        map.put("no_discount_amount", "" + noDisocunt);
        if (card_id != -1) {
            map.put("card_id", "" + card_id);
        }
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop-app.example/v1/?service=Bill_Member.go",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            payBean = VolleyUtil.gson.fromJson(response, PayBean.class);
                            if (payBean.ret == 200) {
                                PayCenterActivity.startActivity(activity, payBean.data.pay_sn);
                                finish();
                            } else if (payBean.ret == 209) {
                                BindMobileActivity.startActivity(activity);
                            } else {
                                ToastUtil.showShort(context, payBean.msg);
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, context.getResources().getString(R.string.server_erroe));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, context.getResources().getString(R.string.net_erroe));
                    }
                }, map, "submitOrder");
    }

    //领取会员卡
    private void handleCard() {
        // Claims the card in handleCardId. On success it decrements unBindCount, reveals that
        // row's discount and checkbox in place without refetching, and reports the status change
        // to CardUtil. A network error only closes the progress dialog.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("card_id", "" + handleCardId);
        map.put("is_use", "1");

        VolleyUtil.getInstance(context).createStringRequest("https://api.shop-app.example/v1/?service=Card_Member.Get",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            StringDataBean stringDataBean = VolleyUtil.gson.fromJson(response, StringDataBean.class);
                            if (stringDataBean.ret == 200) {
                                unBindCount--;
                                ToastUtil.showShort(context, "开通会员卡成功");
                                handleView.setVisibility(View.GONE);
                                discountView.setVisibility(View.VISIBLE);
                                checkView.setVisibility(View.VISIBLE);
                                CardUtil.notifyStatusChanged(handleCardId, true);
                            } else {
                                ToastUtil.showShort(context, stringDataBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }, map, "handleCard");
    }

    /**
     * Sends a request with no parameters asking whether the agreement must be shown. A true reply
     * shows the agreement dialog, whose OK claims the card; false claims the card directly.
     */
    private void useAgreement() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop-app.example/v1/?service=Card_Default.UseAgreement",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            BoolDataBean boolDataBean = VolleyUtil.gson.fromJson(response, BoolDataBean.class);
                            if (boolDataBean.ret == 200) {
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
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "useAgreement");
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests by the tags passed as the last argument to each
        // createStringRequest, so no reply is delivered to this activity after it is destroyed.
        VolleyUtil.getInstance(context).cancelRequest("getBillInfo");
        VolleyUtil.getInstance(context).cancelRequest("submitOrder");
        VolleyUtil.getInstance(context).cancelRequest("handleCard");
        VolleyUtil.getInstance(context).cancelRequest("useAgreement");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_tv:
                // Submits straight away only when no listed card is unclaimed; otherwise the hint
                // dialog lets the user continue anyway.
                if (unBindCount == 0) {
                    submitOrder();
                } else {
                    hintDialog.show();
                }
                break;


        }
    }
}
