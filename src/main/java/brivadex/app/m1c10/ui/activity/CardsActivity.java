/*
 * Lists membership cards page by page in an XListView, showing either all cards (type 0) or the
 * user's own cards (any other type), with the title and endpoint chosen in onCreate. getCardInfo
 * requests the current page, and setCardInfo appends each page to datas and turns pull-to-load on
 * or off from the server's hasmore flag. onRefresh goes back to page 1 and clears the list, while
 * onLoadMore moves to the next page. The first flag decides whether the full-screen loading state
 * is shown, and tapping an item opens CardDetailActivity.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.CardListAdapter;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.IXListViewLoadMore;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsActivity extends BaseActivity implements IXListViewLoadMore, IXListViewRefreshListener {

    private XListView xListView;
    private CardListAdapter cardListAdapter;
    /**
     * Items from all loaded pages accumulate here; only onRefresh clears the list.
     */
    private List<CardBean.CardItem> datas = new ArrayList<>();
    private CardBean cardBean;
    private String url;
    /**
     * True until a load returns items; empty results and failures set it back, so the next request
     * shows the loading state again.
     */
    private boolean first;
    /**
     * One-based page number sent with each request.
     */
    private int page;
    private int type;

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, CardsActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setCenterTitleStyle("会员卡");
            url = "https://www.cardshop.example/v1/?service=Card_Default.lists";
        } else {
            setCenterTitleStyle("我的会员卡");
            url = "https://www.cardshop.example/v1/?service=Card_Member.Lists";
        }
        init();
    }

    private void init() {
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardInfo();
            }
        };
        first = true;
        page = 1;
        xListView = (XListView) findViewById(R.id.xlistview);
        cardListAdapter = new CardListAdapter(context);
        xListView.setAdapter(cardListAdapter);
        xListView.setPullRefreshEnable(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int card_id;
                if (type == 0) {
                    // Positions count XListView header views, so with one header a tap at position
                    // 1 maps to datas[0]. The two lists expose the card id under different fields,
                    // id for all cards and card_id for the user's cards.
                    card_id = datas.get(position - xListView.getHeaderViewsCount()).id;
                } else {
                    card_id = datas.get(position - xListView.getHeaderViewsCount()).card_id;
                }
                CardDetailActivity.startActivity(activity, card_id);
            }
        });
        getCardInfo();
    }

    private void getCardInfo() {
        if (first) {
            onLoading();
        }
        Map<String, String> map = new HashMap<>();
        // The city comes from saved preferences; lonlat is added only when a location fix exists.
        map.put("city_id", AppPreference.getCityid() + "");
        map.put("use_page", "true");
        map.put("page", page + "");
        if (LocationUtil.location != null) {
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    cardBean = VolleyUtil.gson.fromJson(response, CardBean.class);
                    if (cardBean.ret == 200) {
                        setCardInfo();
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            first = false;
                            onLoaded();
                        }
                    } else {
                        // A refused load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, cardBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    first = true;
                    onLoadFailed();
                }
                // Both pull indicators are stopped after every response, whatever the outcome, so
                // neither spinner stays visible.
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors keep the page counter unchanged and reset first, so a retry shows
                // the loading state.
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, map, "getCardInfo");
    }

    private void setCardInfo() {
        // A null data field disables pull-to-load as well, and no items are added.
        if (cardBean.data != null && cardBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }

        if (cardBean.data != null) {
            datas.addAll(cardBean.data.list);
            cardListAdapter.setDatas(datas);
            // The adapter is notified here only while first is still true.
            if (first) {
                cardListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        VolleyUtil.getInstance(context).cancelRequest("getCardInfo");
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a refused response steps it back in the else
        // branch above.
        page++;
        getCardInfo();
    }

    @Override
    public void onRefresh() {
        // The page counter resets and the list is cleared before the request, so the response
        // rebuilds the list from page 1.
        page = 1;
        datas.clear();
        getCardInfo();
    }
}
