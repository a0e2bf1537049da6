/*
 * Shows the user's collected offers as a paged list with pull-to-refresh and, while more pages
 * exist, load-more. onActivityCreated sets the layout and calls init, which sets up the list and
 * adapter and requests page 1. getCollectYHs posts the page number, and its handler parses the
 * reply, appends rows through setCollectYHs and chooses the loading, empty, loaded or failed
 * state. The page, datas and first fields carry state between refresh, load-more and the response
 * handler, and a tapped row opens that offer's details.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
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

/**
 * 收藏的优惠
 */
public class CollectYHsFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    /**
     * Page to ask for, from 1 upward; refresh sets it back to 1 and a rejected later page is
     * subtracted again.
     */
    private int page;
    private XListView xListView;

    private YHBean yhBean;
    private List<YHBean.YHItem> datas = new ArrayList<>();
    private YHListAdapter yhListAdapter;

    /**
     * Decides whether a request puts up the full-screen loading state; it is true until a reply
     * leaves rows, and again after empty or failed loads.
     */
    private boolean first;

    public static CollectYHsFragment create() {
        // No arguments are set, and none are read by this class.
        CollectYHsFragment fragment = new CollectYHsFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_groupons);
        init();
    }

    private void init(){
        page = 1;
        first = true;
        // The base class's listener re-sends the current page without clearing rows or changing
        // the page number.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCollectYHs();
            }
        };
        yhListAdapter = new YHListAdapter(context, 2);
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        xListView.setAdapter(yhListAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view count is taken off the tapped position to index datas; with one
                // header, position 2 opens datas[1].
                YHDetailActivity.startActivity(activity, datas.get(position - xListView.getHeaderViewsCount()).id);
            }
        });
        xListView.setPullRefreshEnable(this);
        getCollectYHs();
    }
    /**
     * 收藏的优惠列表
     */
    private void getCollectYHs(){
        if(first){
            onLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // As in the store list, an earlier request still in flight is cancelled, so a load-more
        // overtaken by a refresh cannot append its page to the reloaded list.
        VolleyUtil.getInstance(context).cancelRequest("getCollectYHs");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Collection.Youhui", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                // Both indicators stop before parsing, so they end even if parsing throws.
                xListView.stopLoadMore();
                xListView.stopRefresh();
                try{
                    // A parse error or a missing field in the result lands in the catch below and
                    // shows the failed state.
                    yhBean = VolleyUtil.gson.fromJson(s, YHBean.class);
                    if(yhBean.ret == 200){
                        setCollectYHs();
                        // The list is judged empty only after appending, so an empty later page
                        // leaves earlier rows shown as loaded.
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            first = false;
                            onLoaded();
                        }
                    }else {
                        // A non-200 result keeps the existing rows and shows the server message; a
                        // failed next page is given back, so the next load-more asks for it again.
                        if(page > 1){
                            page--;
                        }
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, yhBean.msg);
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
                // Resetting first makes the next attempt show the full-screen loading state again.
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, params, "getCollectYHs");
    }
    private void setCollectYHs(){
        // Load-more is kept only while the server says more pages exist; with no data block it is
        // turned off and no rows are added.
        if(yhBean.data != null && yhBean.data.page.hasmore){
            xListView.setPullLoadEnable(this);
        }else {
            xListView.disablePullLoad();
        }
        if(yhBean.data != null){
            // Appending means a reload starts from an empty list only because onRefresh clears
            // datas beforehand.
            datas.addAll(yhBean.data.list);
            yhListAdapter.setDatas(datas);
            if(first)
                yhListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled at destroy, not at stop, so a screen left while loading has its list when it
        // shows again.
        VolleyUtil.getInstance(context).cancelRequest("getCollectYHs");
        super.onDestroy();
    }


    @Override
    public void onLoadMore() {
        // From page 4 this asks for page 5; a non-200 reply steps it back to 4.
        page += 1;
        getCollectYHs();
    }

    @Override
    public void onRefresh() {
        // The page is reset and the rows cleared first, so the page 1 reply rebuilds the list
        // instead of extending it.
        page = 1;
        datas.clear();
        getCollectYHs();
    }

}
