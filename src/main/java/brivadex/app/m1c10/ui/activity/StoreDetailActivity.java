/*
 * Shows one store branch, chosen by the int extra that startActivity puts in, as a scrolling list
 * whose header and footer hold the store's details and whose rows are its offers. onCreate
 * registers with CardUtil, LoginUtil and EventBus, and init builds the dialogs, bindings, list and
 * scroll listener, then fires getStoreInfo and getYouHuiInfo; their responses fill the header,
 * footer and dialogs through setStoreInfo and fill the list adapter. Joining a card runs in order:
 * a card row's button records cardId and handleTv, useAgreement asks whether an agreement must be
 * shown first, and handleCard then joins and updates that button. Login, logout, card changes seen
 * while paused and the refresh listener all rerun both loads, and onDestroy undoes the
 * registrations and cancels requests by tag.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.bean.BoolDataBean;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.bean.StoreInfoBean;
import brivadex.app.m1c10.bean.StringDataBean;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.databinding.ViewStoreDetailFooterBinding;
import brivadex.app.m1c10.databinding.ViewStoreDetailHeaderBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnCardStateChangedListener;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.dialog.BottomDialog;
import brivadex.app.m1c10.ui.dialog.ShareDialog;
import brivadex.app.m1c10.ui.dialog.WebviewDialog;
import brivadex.app.m1c10.ui.view.XListView.GListView;
import brivadex.app.m1c10.ui.view.XListView.GListViewHeader;
import brivadex.app.m1c10.util.BitmapUtil;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.DensityUtil;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the click listener for the title icons and the pay button, and receives card-state
 * and login-status callbacks from the utilities it registers with in onCreate.
 */
public class StoreDetailActivity extends BaseActivity implements View
        .OnClickListener, OnCardStateChangedListener, OnLoginStatusChangedListener {
    /**
     * 0 while the header image still shows under the title bar, 1 once it has scrolled past;
     * setCollectStatus uses it to pick the icon set that matches the bar.
     */
    private int titleState;

    private GListView gListView;
    /**
     * Scroll distance over which the title bar fades in, set in init as 3/5 of the screen width
     * minus 50dp.
     */
    float picHeight;
    /**
     * Top of the first visible child while position 0 is shown; it goes negative as the header
     * scrolls up.
     */
    float topOffset;

    private YHListAdapter yhListAdapter;

    /**
     * Holds the last parsed offers response; it is assigned before ret is checked.
     */
    private YHBean yhBean;
    /**
     * Null until the first store response with ret 200; the share and collect handlers refuse to
     * act while it is null.
     */
    private StoreInfoBean storeInfoBean;

    private LinearLayout titleLayout;
    private ImageView backImg, shareImg, collectImg;
    private TextView payOrderTv;

    private ViewStoreDetailHeaderBinding headerBinding;
    private ViewStoreDetailFooterBinding footerBinding;

    /**
     * Starts from the store response and is inverted after each successful collect request; both
     * setCollectStatus and the scroll listener read it.
     */
    private boolean is_collect;

    private int store_branch_id;
    /**
     * Set together with handleTv when an unheld card's button is tapped; handleCard sends it and
     * passes it to CardUtil on success.
     */
    private int cardId;

    /**
     * Agreement dialog shown when useAgreement's response says it is needed; its OK button
     * continues to handleCard.
     */
    private WebviewDialog handleCardDialog;
    /**
     * The button of the card row being joined, updated to the member state when handleCard
     * succeeds.
     */
    private TextView handleTv;

    private ShareDialog shareDialog;
    /**
     * Bottom dialog that shows the discount rules built at the end of setStoreInfo.
     */
    private BottomDialog detailDialog;

    private View bottomView;

    /**
     * True between onPause and onResume; onCardStateChanged uses it to decide whether to reload,
     * and onEvent to leave the album to the screen in front.
     */
    private boolean background;

    /**
     * Entry point for other screens; onCreate reads the branch id back with 0 as the default if
     * the extra is missing.
     */
    public static void startActivity(Activity activity, int store_branch_id) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("store_branch_id", store_branch_id);
        activity.startActivity(intent);
    }

    /**
     * setContentView must come before init, because init looks up views by id. The three
     * registrations here are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        store_branch_id = getIntent().getIntExtra("store_branch_id", 0);
        hideStatusBar();
        CardUtil.registerCardStateChangedListener(this);
        LoginUtil.registerLoginStatusChangedListener(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's share item goes through onOptionsItemSelected, which uses the same loading
        // check as the share icon.
        getMenuInflater().inflate(R.menu.menu_yh_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The share text and images are set only in setStoreInfo, so the dialog waits
                // until store info has loaded.
                if (storeInfoBean == null) {
                    ToastUtil.showShort(context, "正在加载中...");
                    break;
                }
                shareDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the dialogs, header and footer bindings, list and title-bar behaviour, then starts
     * the first two loads. It runs once, from onCreate.
     */
    private void init() {
        handleCardDialog = new WebviewDialog(context);
        handleCardDialog.setTitle("会员协议");
        handleCardDialog.setContent("https://www.shop-api.example/v1/?service=Card_Default.Agreement");
        // Dismisses the agreement first, then joins the card recorded in cardId when the row's
        // button was tapped.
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

        // Empty until setStoreInfo gives it the store's name, link and images.
        shareDialog = new ShareDialog(activity);

        detailDialog = new BottomDialog(context);
        // The dialog only needs to show text here.
        detailDialog.hideBottomLayout();

        // Assigns a field inherited from BaseActivity; a refresh reruns both the store and offers
        // loads.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStoreInfo();
                getYouHuiInfo();
            }
        };

        // Header and footer are inflated with no parent so they can be added to the list below as
        // header and footer views.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                .view_store_detail_header, null, false);
        headerBinding.setActivity(this);
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                .view_store_detail_footer, null, false);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        backImg = (ImageView) findViewById(R.id.back_img);
        shareImg = (ImageView) findViewById(R.id.share_img);
        collectImg = (ImageView) findViewById(R.id.collect_img);
        backImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        collectImg.setOnClickListener(this);

        gListView = (GListView) findViewById(R.id.glistview);
        gListView.initWithHeader(new GListViewHeader(context));

        yhListAdapter = new YHListAdapter(context,0);

        gListView.setAdapter(yhListAdapter);
        gListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header view, so the header count is subtracted to index
                // the rows the adapter shows. The header and footer are added as non-selectable, so
                // they do not reach here.
                YHDetailActivity.startActivity(activity, ((YHBean.YHItem) yhListAdapter.getItem(position -
                        gListView.getHeaderViewsCount()))
                        .id);
            }
        });
        // Passing false marks the header and footer as not selectable, which keeps them out of the
        // item click handler above.
        gListView.addHeaderView(headerBinding.getRoot(), null, false);
        gListView.addFooterView(footerBinding.getRoot(), null, false);

        // Worked example: a 1080 px wide screen at density 3 gives 1080 * 3 / 5 = 648, minus 50dp
        // = 150 px, so picHeight is 498 px.
        picHeight = DensityUtil.getScreenW(context) * 3 / 5 - DensityUtil.dip2px(context, 50);
        // Fade the title bar in and swap its icons as the header image scrolls away
        gListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                // The list can have no children yet, in which case there is nothing to measure.
                View firstVisibleChild = view.getChildAt(0);
                if (firstVisibleChild != null) {
                    // The title bar is updated only while position 0, the header, is the first
                    // visible row; further down it keeps whatever state was set last.
                    if (firstVisibleItem == 0) {
                        topOffset = firstVisibleChild.getTop();
                        if (-topOffset < picHeight) {
                            backImg.setImageResource(R.mipmap.back0);
                            shareImg.setImageResource(R.mipmap.share0);
                            if (!is_collect) {
                                collectImg.setImageResource(R.mipmap.collect0);
                            } else {
                                collectImg.setImageResource(R.mipmap.collected0);
                            }
                            // The fraction runs from 0 at the top towards 1 at picHeight, and the
                            // two colours share the same RGB and differ only in alpha (0x00 to
                            // 0xFF). Example: topOffset -249 with picHeight 498 passes 0.5.
                            int backGroundColor = BitmapUtil.evaluate((-topOffset) /
                                    picHeight, 0x00F0F0F0, 0xFFF0F0F0);

                            titleLayout.setBackgroundColor(backGroundColor);
                            // Recorded so setCollectStatus picks the icons over the image when the
                            // collect state changes.
                            titleState = 0;
                        } else {
                            backImg.setImageResource(R.mipmap.back1);
                            shareImg.setImageResource(R.mipmap.share1);
                            if (!is_collect) {
                                collectImg.setImageResource(R.mipmap.collect1);
                            } else {
                                collectImg.setImageResource(R.mipmap.collected1);
                            }
                            // Past the image the bar is fully opaque and the icons switch to the
                            // set drawn for the solid bar.
                            titleLayout.setBackgroundColor(0xFFF0F0F0);
                            titleState = 1;
                        }
                    }
                }
            }
        });

        bottomView = findViewById(R.id.buy_order_layout);
        payOrderTv = (TextView) findViewById(R.id.pay_order_tv);
        payOrderTv.setOnClickListener(this);

        getStoreInfo();
        getYouHuiInfo();
    }

    /**
     * Shows the base class's loading state and posts the branch id, adding lonlat only when a
     * location is known. The success, error and parse-failure paths each end in onLoaded or
     * onLoadFailed.
     */
    private void getStoreInfo() {
        onLoading();
        Map<String, String> params = new HashMap<>();
        params.put("store_branch_id", "" + store_branch_id);
        if (LocationUtil.location != null){
            params.put("lonlat",LocationUtil.getLngLat());
        }

        // The tag passed at the end of the call is the one onDestroy cancels.
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Store.Info", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtil.i(res);
                try {
                    StoreInfoBean bean = VolleyUtil.gson.fromJson(res, StoreInfoBean.class);
                    // The bean is kept only when ret is 200, so the loading guards in the click
                    // handlers pass only once store info has really loaded.
                    if (bean.ret == 200) {
                        storeInfoBean = bean;
                        setStoreInfo();
                        onLoaded();
                    } else {
                        // On a failed reload the earlier storeInfoBean is kept, so the screen
                        // keeps its previous content.
                        onLoadFailed();
                        ToastUtil.showShort(context, bean.msg);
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
        }, params, "getStoreInfo");
    }

    /**
     * Loads the offers for this branch in the user's saved city. It shows no loading state of its
     * own, and a network error leaves the list as it was.
     */
    private void getYouHuiInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", "" + AppPreference.getCityid());
        params.put("store_branch_id", "" + store_branch_id);
        params.put("store_use_page","true");

        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Youhui_Default.Lists", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                try {
                    yhBean = VolleyUtil.gson.fromJson(s, YHBean.class);
                    if (yhBean.ret == 200) {
                        // A null or empty list hides the offers section and both dividers in the
                        // header; a non-empty list shows them and hands the rows to the adapter.
                        if (yhBean.data.list != null && yhBean.data.list.size() != 0) {
                            headerBinding.yhsDivider0.setVisibility(View.VISIBLE);
                            headerBinding.yhsDivider1.setVisibility(View.VISIBLE);
                            headerBinding.yhsLayout.setVisibility(View.VISIBLE);

                            yhListAdapter.setDatas(yhBean.data.list);
                            yhListAdapter.notifyDataSetChanged();
                        } else {
                            headerBinding.yhsDivider0.setVisibility(View.GONE);
                            headerBinding.yhsDivider1.setVisibility(View.GONE);
                            headerBinding.yhsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showShort(context, yhBean.msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, params, "getYouHuiInfo");
    }

    /**
     * Joins the card recorded in cardId and, on success, turns handleTv into a disabled member
     * label whose listener does nothing. It then tells CardUtil, so other registered screens can
     * react.
     */
    private void handleCard() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("card_id", "" + cardId);
        params.put("is_use", "1");

        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Card_Member.Get", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtil.i(res);
                progressDialog.dismiss();
                try {
                    StringDataBean stringDataBean = VolleyUtil.gson.fromJson(res, StringDataBean
                            .class);
                    // Only ret 200 changes the row; any other code shows the server message and
                    // leaves the button available so the user can try again.
                    if (stringDataBean.ret == 200) {
                        ToastUtil.showShort(context, "开通会员卡成功");
                        handleTv.setTextColor(getResources().getColor(R.color.text_color1));
                        handleTv.setText("已是会员");
                        handleTv.setEnabled(false);
                        handleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        CardUtil.notifyStatusChanged(cardId, true);
                    } else {
                        ToastUtil.showShort(context, stringDataBean.msg);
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
            }
        }, params, "handleCard");
    }

    /**
     * Asks the server whether the membership agreement must be accepted first. If data is true the
     * agreement dialog opens and its OK calls handleCard; if false handleCard runs at once. The
     * progress dialog is dismissed before handleCard shows it again.
     */
    private void useAgreement() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();

        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Card_Default.UseAgreement", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtil.i(res);
                progressDialog.dismiss();
                try {
                    BoolDataBean boolDataBean = VolleyUtil.gson.fromJson(res, BoolDataBean.class);
                    if (boolDataBean.ret == 200) {
                        // data is a boolean, so a response with ret 200 leads to exactly one of
                        // the two paths.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, params, "useAgreement");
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
        // Undoes the three registrations from onCreate, so the listener lists and EventBus stop
        // calling into this destroyed screen.
        CardUtil.unRegisterCardStateChangedListener(this);
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        EventBus.getDefault().unregister(this);
        // The tags match those passed to createStringRequest, so pending requests are dropped when
        // the screen is destroyed.
        VolleyUtil.getInstance(context).cancelRequest("getYouHuiInfo");
        VolleyUtil.getInstance(context).cancelRequest("getStoreInfo");
        VolleyUtil.getInstance(context).cancelRequest("handleCard");
        VolleyUtil.getInstance(context).cancelRequest("collect");
        VolleyUtil.getInstance(context).cancelRequest("useAgreement");
        super.onDestroy();
    }

    /**
     * Picks one of four collect icons: titleState chooses the set drawn over the image (0) or over
     * the solid bar (1), and is_collect chooses the plain or the collected icon. Example:
     * titleState 1 with is_collect true gives collected1.
     */
    private void setCollectStatus() {
        if (titleState == 0) {
            if (!is_collect) {
                collectImg.setImageResource(R.mipmap.collect0);
            } else {
                collectImg.setImageResource(R.mipmap.collected0);
            }
        } else {
            if (!is_collect) {
                collectImg.setImageResource(R.mipmap.collect1);
            } else {
                collectImg.setImageResource(R.mipmap.collected1);
            }
        }
    }

    /**
     * Sends the store branch id with type store. The reply only carries a ret code, so on success
     * the local flag is inverted and the icon redrawn, not read back from the response.
     */
    private void collect() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "store");
        params.put("id", "" + store_branch_id);

        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Collection.Set", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtil.i(res);
                progressDialog.dismiss();
                // ret 200 is the only code that flips the flag; any other code leaves the icon as
                // it was.
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(res, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    is_collect = !is_collect;
                    setCollectStatus();
                } else {
                    ToastUtil.showShort(context, "操作失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, params, "collect");
    }

    /**
     * Copies the loaded store into the views and dialogs. It is called only after storeInfoBean
     * was set from a response with ret 200, and it runs again on every reload.
     */
    private void setStoreInfo() {
        is_collect = storeInfoBean.data.store_branch.is_collect;
        setCollectStatus();

        // is_bill 0 disables the pay button. A disabled view does not deliver clicks, so onClick
        // never receives pay_order_tv for such stores.
        if (storeInfoBean.data.store_branch.is_bill == 0) {
            payOrderTv.setEnabled(false);
            payOrderTv.setText("暂不支持买单");
        } else {
            payOrderTv.setEnabled(true);
            payOrderTv.setText("优惠买单");
        }

        shareDialog.setShareInfo(storeInfoBean.data.store_branch.name, storeInfoBean.data
                .store_branch.name, "http://www.shop-api.example/m/download.html", storeInfoBean.data
                .store_branch.images);

        gListView.setInfo(storeInfoBean.data.store_branch.images, null, null, storeInfoBean.data
                .store_branch.album_count);

        headerBinding.storeNameTv.setText(storeInfoBean.data.store_branch.name);
        headerBinding.cityClassTv.setText(storeInfoBean.data.store_branch.city_name + " " +
                storeInfoBean.data.store_branch.class_name);
        headerBinding.addressTv.setText(storeInfoBean.data.store_branch.address);

        if (storeInfoBean.data.store_branch.tel != null && storeInfoBean.data.store_branch.tel
                .size() > 0) {
            headerBinding.phoneImg.setVisibility(View.VISIBLE);
        } else {
            headerBinding.phoneImg.setVisibility(View.GONE);
        }
        // The same service texts are shown by showAlert when the wifi or parking icon is tapped,
        // so each icon appears only when there is text behind it.
        if (!StringUtils.isEmpty(storeInfoBean.data.store_branch.service.get("wifi"))) {
            headerBinding.wifiImg.setVisibility(View.VISIBLE);
        } else {
            headerBinding.wifiImg.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(storeInfoBean.data.store_branch.service.get("parking"))) {
            headerBinding.parkImg.setVisibility(View.VISIBLE);
        } else {
            headerBinding.parkImg.setVisibility(View.GONE);
        }
        headerBinding.addStoresTv.setText("查看全部" + storeInfoBean.data.store_branch
                .branch_count + "家分店");

        footerBinding.businessTimeTv.setText("营业时间: " + storeInfoBean.data.store_branch
                .open_time);
        // The card rows are cleared before they are rebuilt, so a reload after login or a card
        // change replaces the rows instead of adding more.
        if (storeInfoBean.data.card_list != null && storeInfoBean.data.card_list.size() > 0) {
            headerBinding.cardTv.setText("会员特权");
            headerBinding.cardContainer.removeAllViews();
            for (final CardBean.CardItem cardItem : storeInfoBean.data.card_list) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_card_item3,
                        headerBinding.cardContainer, false);
                TextView cardInfoTv = (TextView) view.findViewById(R.id.card_info_tv);
                // Declared final so the click listeners below can capture it; handleCard later
                // updates this exact view through handleTv.
                final TextView handlCardTv = (TextView) view.findViewById(R.id.handle_card_tv);
                cardInfoTv.setText(cardItem.name + " 享" + cardItem.sale + "折");
                // Rows for cards already held get a disabled label with an empty listener; other
                // rows get an active join button.
                if (cardItem.is_have) {
                    handlCardTv.setTextColor(getResources().getColor(R.color
                            .text_color1));
                    handlCardTv.setText("已是会员");
                    handlCardTv.setEnabled(false);
                    handlCardTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    handlCardTv.setTextColor(getResources().getColor(R.color
                            .white));
                    handlCardTv.setText("办理会员");
                    handlCardTv.setEnabled(true);
                    handlCardTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user who is not logged in is sent to login instead; after login,
                            // onLogin reloads, which rebuilds these rows with fresh is_have
                            // values.
                            if (!LoginUtil.isLogin()) {
                                LoginActivity.startActivity(activity);
                            } else {
                                cardId = cardItem.id;
                                handleTv = handlCardTv;
                                useAgreement();
                            }
                        }
                    });
                }
                // Tapping anywhere else on the row opens the card's detail screen, whether or not
                // the card is held.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetailActivity.startActivity(activity, cardItem.id);
                    }
                });
                headerBinding.cardContainer.addView(view);
            }
        } else {
            headerBinding.cardTv.setText("会员特权  (敬请期待)");
            headerBinding.cardContainer.removeAllViews();
        }

        detailDialog.setTitle("详情");
        // Only the first market entry's rules are used, joined by blank lines. Example: rules
        // ["A", "B"] give "A\n\nB"; with no market entries a fixed message is shown.
        if (storeInfoBean.data.market_list != null && storeInfoBean.data.market_list.size() > 0) {
            String content = "";
            for (String tag : storeInfoBean.data.market_list.get(0).rule) {
                if (content.length() == 0)
                    content += tag;
                else
                    content += ("\n\n" + tag);
            }
            detailDialog.setContent(content);
        } else {
            detailDialog.setContent("暂无相关信息");
        }
    }

    /**
     * Shows a message-only dialog, used for the wifi and parking service texts.
     */
    private void showAlert(String info) {
        new AlertDialog.Builder(activity).setMessage(info).show();
    }

    /**
     * Handles the title icons and the pay button wired in init, and the header ids handled below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_tv:
                // Paying requires login; otherwise the login screen opens and the user must tap
                // again afterwards.
                if (!LoginUtil.isLogin()) {
                    LoginActivity.startActivity(activity);
                } else {
                    BuyBillActivity.startActivity(activity, store_branch_id);
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.check_all_stores_layout:
                // Passes the parent store id, not the branch id, so the list covers all branches
                // of the store.
                StoreBranchActivity.startActivity(activity, storeInfoBean.data.store_branch
                        .store_id);
                break;
            case R.id.share_img:
                if (storeInfoBean == null) {
                    ToastUtil.showShort(context, "正在加载中...");
                    // Returning here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                shareDialog.show();
                break;
            case R.id.collect_img:
                if (storeInfoBean == null) {
                    ToastUtil.showShort(context, "正在加载中...");
                    return;
                }
                if (!LoginUtil.isLogin()) {
                    LoginActivity.startActivity(activity);
                } else {
                    collect();
                }
                break;
            case R.id.wifi_img:
                showAlert(storeInfoBean.data.store_branch.service.get("wifi"));
                break;
            case R.id.phone_img:
                if (storeInfoBean.data.store_branch.tel != null && storeInfoBean.data
                        .store_branch.tel.size() > 0) {
                    // Only the first phone entry is dialled, using its "tel" key.
                    Map<String, String> map = storeInfoBean.data.store_branch.tel.get(0);
                    TelUtil.call(context, map.get("tel"));
                } else {
                    ToastUtil.showShort(context, "该商家没有提供号码");
                }
                break;
            case R.id.location_img:
                // Route planning takes the branch id, unlike the branch list above, which takes
                // the store id.
                RoutePlanActivity.startActivity(activity, store_branch_id);
                break;
            case R.id.park_img:
                showAlert(storeInfoBean.data.store_branch.service.get("parking"));
                break;
            case R.id.discount_layout:
                detailDialog.show();
                break;
            case R.id.yhs_layout:
                YHsActivity.startActivity(activity, 2, store_branch_id);
                break;
        }
    }

    /**
     * Reloads only while paused, so a card joined on another screen shows when the user comes
     * back; while this screen is in front, handleCard has already updated the row itself.
     */
    @Override
    public void onCardStateChanged(int cardId, boolean isHave) {
        if (background) {
            getStoreInfo();
            getYouHuiInfo();
        }
    }

    /**
     * The card rows' is_have values and the collect flag come from the store response, so both
     * loads are rerun when the login status changes.
     */
    @Override
    public void onLogin() {
        getStoreInfo();
        getYouHuiInfo();
    }

    @Override
    public void onLogout() {
        getStoreInfo();
        getYouHuiInfo();
    }

    /**
     * EventBus event registered in onCreate; type 0 opens the album for this store. Every store
     * screen on the back stack gets the event, so only the one in front acts on it.
     */
    @Subscribe
    public void onEvent(Integer type) {
        // Opens the album by the parent store id, not by this branch's id.
        if (type == 0 && !background) {
            AlbumActivity.startActivity(activity, storeInfoBean.data.store_branch.store_id);
        }
    }
}
