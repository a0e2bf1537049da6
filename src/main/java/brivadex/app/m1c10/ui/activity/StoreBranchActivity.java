/*
 * Lists a store's branches in a paged pull-to-refresh list, in one of two modes chosen by the
 * "type" extra. With type 1 it loads by "id" and hands the tapped branch back through EventBus
 * before closing; any other type loads by "store_id" and opens the tapped branch's detail screen.
 * getBranches reads the shared fields page, type, id and store_id, and each successful response is
 * appended to datas by setBranches. onRefresh resets page and clears datas before fetching, while
 * onLoadMore advances page, so pages accumulate until the next refresh.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.StoreBranchAdapter;
import brivadex.app.m1c10.bean.StoreBean;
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

import org.greenrobot.eventbus.EventBus;

public class StoreBranchActivity extends BaseActivity implements IXListViewRefreshListener, IXListViewLoadMore {
    private XListView xListView;
    private StoreBranchAdapter adapter;
    /**
     * True while nothing has been shown yet; getBranches shows the loading state only when it is
     * set, and empty or failed responses set it back so the next attempt shows loading again.
     */
    private boolean first;
    /**
     * Only type 1 selects selection mode; page starts at 1, is raised by onLoadMore and lowered
     * again when the server rejects a page.
     */
    private int type, id, store_id, page;
    /**
     * Holds every page loaded since the last refresh; a list row maps to an index here after
     * subtracting the header rows.
     */
    private List<StoreBean.StoreItem> datas = new ArrayList<>();
    private StoreBean storeBean;

    /**
     * No "type" extra is set, so onCreate reads 0 and opens browse mode.
     */
    public static void startActivity(Activity activity, int store_id) {
        Intent intent = new Intent(activity, StoreBranchActivity.class);
        intent.putExtra("store_id", store_id);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, StoreBranchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_branch);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            id = getIntent().getIntExtra("id", 0);
            setCenterTitleStyle("选择商家分店");
        } else {
            // Any type other than 1 lands here; in selection mode store_id keeps its default 0.
            store_id = getIntent().getIntExtra("store_id", 0);
            setCenterTitleStyle("全部分店");
        }
        init();
    }

    private void init() {
        first = true;
        page = 1;
        // Kept in the inherited field; its callback re-runs getBranches with the current page.
        onRefreshListener = new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getBranches();
            }
        };
        xListView = (XListView) findViewById(R.id.xlistview);
        adapter = new StoreBranchAdapter(context, type);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    // Positions count header rows, so with one header, row 1 maps to datas index
                    // 0.
                    EventBus.getDefault().post(datas.get(position - xListView.getHeaderViewsCount()));
                    finish();
                } else {
                    int storeId = datas.get(position - xListView.getHeaderViewsCount()).id;
                    StoreDetailActivity.startActivity(activity, storeId);
                }
            }
        });
        // Pull-to-load-more is not enabled here; setBranches turns it on only when the server
        // reports more pages.
        xListView.setPullRefreshEnable(this);
        getBranches();
    }

    private void getBranches() {
        if (first) {
            onLoading();
        }
        Map<String, String> map = new HashMap<>();
        // Sent in both modes, as 0 in selection mode.
        map.put("store_id", store_id + "");
        // The lonlat parameter is added only when a location fix exists.
        if (LocationUtil.location != null) {
            map.put("lonlat", LocationUtil.getLngLat());
        }
        map.put("page", page + "");
        String url = "https://www.app-server.example/v1/?service=Store.branch_list";
        // Selection mode switches to the other endpoint and adds the id parameter.
        if (type == 1) {
            url = "https://www.app-server.example/v1/?service=Youhui_Default.Store";
            map.put("id", id + "");
        }
        VolleyUtil.getInstance(context).createStringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        // Both indicators stop first, whatever the outcome below.
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        try {
                            storeBean = VolleyUtil.gson.fromJson(response, StoreBean.class);
                            if (storeBean.ret == 200) {
                                setBranches();
                                if (datas.size() == 0) {
                                    first = true;
                                    onLoadNull();
                                } else {
                                    first = false;
                                    onLoaded();
                                }
                            } else {
                                // Undoes the increment from onLoadMore so the same page is asked
                                // for next time; page 3 rejected becomes 2, and the next load-more
                                // requests 3 again.
                                if (page > 1) {
                                    page--;
                                }
                                if (datas.size() == 0) {
                                    first = true;
                                    onLoadNull();
                                } else {
                                    onLoaded();
                                }
                                ToastUtil.showShort(context, storeBean.msg);
                            }
                        } catch (Exception e) {
                            // Parse errors or null fields thrown above end here and show the
                            // failed state.
                            e.printStackTrace();
                            first = true;
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        first = true;
                        onLoadFailed();
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                }, map, "getBranches");
    }

    private void setBranches() {
        // A null data block or hasmore false disables load-more, so the last page cannot trigger
        // another request.
        if (storeBean.data != null && storeBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }
        if (storeBean.data != null) {
            // Appends rather than replaces; refresh avoids duplicates only because onRefresh
            // clears datas first.
            datas.addAll(storeBean.data.list);
        }
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps a late response from touching this screen's views after destroy.
        VolleyUtil.getInstance(context).cancelRequest("getBranches");
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        page++;
        getBranches();
    }

    @Override
    public void onRefresh() {
        // Reset before clearing so the first page refills the emptied list.
        page = 1;
        datas.clear();
        getBranches();
    }
}
