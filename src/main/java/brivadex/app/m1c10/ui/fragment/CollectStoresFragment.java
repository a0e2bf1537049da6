/*
 * Shows the user's collected stores as a paged list that can be pulled down to refresh and, while
 * the server reports more pages, pulled up for the next one. onActivityCreated sets the layout and
 * calls init, which wires the list and adapter and sends the first request. getStoreList posts the
 * page number, plus the current position when one is known, and its handler parses the reply,
 * appends rows through setStoreList and moves the screen between loading, empty, loaded and failed
 * states. The page, datas and first fields are shared by these steps, and tapping a row opens that
 * store's details.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.StoreListAdapter;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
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

/**
 * 收藏的商家
 */
public class CollectStoresFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    /**
     * Next page to request, starting at 1: load-more adds one, refresh sets it back to 1, and a
     * non-200 reply for a later page subtracts it again.
     */
    private int page;
    private XListView xListView;

    private StoreBean storeBean;
    /**
     * Rows from every page loaded so far, in server order; the adapter is handed this same list
     * and row taps index into it.
     */
    private List<StoreBean.StoreItem> datas = new ArrayList<>();
    private StoreListAdapter storeListAdapter;

    /**
     * True while no rows are shown, so the next request puts up the full-screen loading state; it
     * becomes false once a reply leaves rows and returns to true on empty, failed or errored
     * loads.
     */
    private boolean first;

    public static CollectStoresFragment create() {
        Bundle b = new Bundle();
        CollectStoresFragment collectStoresFragment = new CollectStoresFragment();
        collectStoresFragment.setArguments(b);
        return collectStoresFragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_store_list);
        init();
    }
    private void init() {
        // The base class's listener repeats the request for the current page, without resetting
        // page or clearing rows.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStoreList();
            }
        };
        page = 1;
        first = true;
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        storeListAdapter = new StoreListAdapter(context);
        xListView.setAdapter(storeListAdapter);
        xListView.setPullRefreshEnable(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is taken off to get the
                // data index; with one header, position 1 opens datas[0].
                StoreDetailActivity.startActivity(activity, datas.get(position - xListView.getHeaderViewsCount()).id);
            }
        });
        getStoreList();
    }
    /**
     * 收藏的店铺列表
     */
    private void getStoreList(){
        if(first){
            onLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The position is sent only once a location has been obtained; otherwise the request goes
        // without it.
        if(LocationUtil.location != null){
            params.put("lonlat", LocationUtil.getLngLat());
        }
        // Any earlier request with the same tag is cancelled, so only one page request is in
        // flight. The tag is this screen's own, so the store list's cancels leave it alone.
        VolleyUtil.getInstance(context).cancelRequest("CollectStoresFragment.getStoreList");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Collection.Store", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                xListView.stopRefresh();
                xListView.stopLoadMore();
                try{
                    // Any exception from parsing or from reading the parsed fields ends in the
                    // catch below, which shows the failed state.
                    storeBean = VolleyUtil.gson.fromJson(s, StoreBean.class);
                    if(storeBean.ret == 200){
                        setStoreList();
                        // Emptiness is checked on the whole list after appending, so an empty
                        // later page still counts as loaded when earlier rows exist.
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            first = false;
                            onLoaded();
                        }
                    }else {
                        // A non-200 result keeps the rows already listed and shows the server
                        // message; a failed next page is given back, so the next load-more asks
                        // for it again.
                        if(page > 1){
                            page--;
                        }
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, storeBean.msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    first = true;
                    onLoadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure resets first so that the next attempt shows the full-screen
                // loading state again.
                first = true;
                onLoadFailed();
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        }, params, "CollectStoresFragment.getStoreList");
    }

    private void setStoreList() {
        // Load-more stays on only while the server reports more pages; a missing data block turns
        // it off and adds no rows.
        if(storeBean.data != null && storeBean.data.page.hasmore){
            xListView.setPullLoadEnable(this);
        }else{
            xListView.disablePullLoad();
        }

        if(storeBean.data != null){
            // Rows are appended, so a fresh list depends on onRefresh having cleared datas first.
            datas.addAll(storeBean.data.list);
            storeListAdapter.setDatas(datas);
            if(first)
                storeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled at destroy, not at stop, so a screen left while loading has its list when it
        // shows again.
        VolleyUtil.getInstance(context).cancelRequest("CollectStoresFragment.getStoreList");
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // With page at 2 this requests page 3; a non-200 reply puts it back to 2.
        page++;
        getStoreList();
    }

    @Override
    public void onRefresh() {
        // Resetting the page and clearing the rows before the request makes page 1's rows replace
        // the list rather than be added to it.
        page = 1;
        datas.clear();
        getStoreList();
    }
}
