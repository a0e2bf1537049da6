/*
 * Shows a paged, pull-to-refresh list of YHBean items from the Youhui_Default.Lists service, and
 * opens YHDetailActivity for a tapped row. The launch extra type picks both the screen title and
 * the one filter sent with each request. getYHInfo builds the request from page and type. Its
 * response appends that page's items to datas, hands the list to the adapter, and turns
 * pull-to-load on or off from the page's hasmore flag. onLoadMore advances page and onRefresh
 * resets it to 1 and empties datas; both then call getYHInfo.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.IXListViewLoadMore;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YHsActivity extends BaseActivity implements IXListViewLoadMore, IXListViewRefreshListener {
    private XListView xListView;
    private YHListAdapter yhListAdapter;
    private List<YHBean.YHItem> datas = new ArrayList<>();
    private YHBean yhBean;
    private int page;
    /**
     * Stays true until a request returns at least one item, and is set back to true after an
     * empty, failed or unreadable result. It gates onLoading and the adapter notify in setYHInfo.
     */
    private boolean first;
    private int type;
    private int storeId;

    public static void startActivity(Activity activity, int type, int id) {
        Intent intent = new Intent(activity, YHsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("storeId", id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhs);
        type = getIntent().getIntExtra("type", 0);
        storeId = getIntent().getIntExtra("storeId", 0);
        // Any type other than 0 or 1 falls into the last branch, the same split getYHInfo uses for
        // its filter.
        if (type == 0) {
            setCenterTitleStyle("今日新单");
        } else if (type == 1) {
            setCenterTitleStyle("今日推荐");
        } else {
            setCenterTitleStyle("商家优惠");
        }
        init();
    }

    private void init() {
        // Points the base class's onRefreshListener at getYHInfo, so a call through it repeats the
        // request with the current page and type.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getYHInfo();
            }
        };
        first = true;
        page = 1;
        xListView = (XListView) findViewById(R.id.xlistview);
        yhListAdapter = new YHListAdapter(context, 2);
        xListView.setAdapter(yhListAdapter);
        xListView.setPullRefreshEnable(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header views, so those are subtracted before indexing datas:
                // with one header, row position 3 reads datas.get(2).
                YHDetailActivity.startActivity(activity, datas.get(position - xListView.getHeaderViewsCount()).id);
            }
        });
        getYHInfo();
    }

    private void getYHInfo() {
        if (first) {
            onLoading();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("city_id", "" + AppPreference.getCityid());
        map.put("store_use_page", "true");
        map.put("page", "" + page);
        // Type 0 sends new=true, type 1 sends recommend=true, and any other type filters by the
        // store id from the launch extra.
        if (type == 0) {
            map.put("new", "true");
        } else if (type == 1) {
            map.put("recommend", "true");
        } else {
            map.put("store_branch_id", "" + storeId);
        }
        // The request is tagged getYHInfo so that onStop can cancel it by that tag.
        VolleyUtil.getInstance(context).createStringRequest("https://api.shop.example/v1/?service=Youhui_Default.Lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                try {
                    yhBean = VolleyUtil.gson.fromJson(s, YHBean.class);
                    // ret 200 is the success code; any other ret leaves datas unchanged and toasts
                    // the server's msg.
                    if (yhBean.ret == 200) {
                        setYHInfo();
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            first = false;
                            onLoaded();
                        }
                    } else {
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, yhBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    first = true;
                    onLoadFailed();
                }
                // Both indicators are stopped after every outcome, so the list can be pulled
                // again.
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, map, "getYHInfo");
    }

    private void setYHInfo() {
        // Pull-to-load stays enabled only while the server reports more pages; a null data
        // disables it.
        if (yhBean.data != null && yhBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }
        if (yhBean.data != null) {
            datas.addAll(yhBean.data.list);
            yhListAdapter.setDatas(datas);
            if (first) {
                yhListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("getYHInfo");
    }

    @Override
    public void onLoadMore() {
        // From page 1, a load-more asks for page 2, and its items are appended after the existing
        // ones.
        page += 1;
        getYHInfo();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties datas first, so the response replaces the list instead of
        // appending to it.
        page = 1;
        datas.clear();
        getYHInfo();
    }
}
