/*
 * Shows a paged list of groupons of one type, given when the fragment is created, with
 * pull-to-refresh and load-more while pages remain. onActivityCreated sets the layout, reads the
 * type and starts page 1 before init wires the list and sends the first request. getGroupons posts
 * the type and page, and its handler parses the reply, appends rows through setGroupons and picks
 * the loading, empty, loaded or failed state. The page, datas and first fields are shared between
 * refresh, load-more and the handler, and tapping a row opens that groupon's details.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.GrouponsAdapter;
import brivadex.app.m1c10.bean.GrouponsBean;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.GrouponDetailActivity;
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

public class GrouponsFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    /**
     * Groupon type taken from the arguments and sent with every page request.
     */
    private String type;
    private int page;
    private XListView xListView;

    private GrouponsBean grouponsBean;
    private List<GrouponsBean.GrouponItem> datas = new ArrayList<>();
    private GrouponsAdapter grouponsAdapter;

    private boolean first;

    /**
     * The type is stored in the arguments, where onActivityCreated reads it back.
     */
    public static GrouponsFragment create(String type) {
        Bundle b = new Bundle();
        b.putString("type", type);
        GrouponsFragment grouponsFragment = new GrouponsFragment();
        grouponsFragment.setArguments(b);
        return grouponsFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_groupons);
        page = 1;
        // The type is read from the arguments here, so the fragment needs to be built through
        // create, which sets them.
        type = getArguments().getString("type");
        init();
    }
    private void init(){
        // Starts true so the first request shows the full-screen loading state; it becomes false
        // once a reply leaves rows and true again on empty or failed loads.
        first = true;
        // The base class's listener repeats the request for the current page and type without
        // clearing rows.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupons();
            }
        };
        grouponsAdapter = new GrouponsAdapter(context);
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        xListView.setAdapter(grouponsAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header count is subtracted to turn the list position into an index in datas;
                // with one header, position 1 opens datas[0].
                GrouponDetailActivity.startActivity(activity, datas.get(position - xListView.getHeaderViewsCount()).id, false);
            }
        });
        xListView.setPullRefreshEnable(this);
        getGroupons();
    }
    private void getGroupons(){
        if(first) {
            onLoading();
        }
        Map<String, String> params = new HashMap<>();
        // The same type goes with every page, so refresh and load-more stay within one category.
        params.put("type", type);
        params.put("page", page + "");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Youhui_Member.lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                // Stopping both indicators before parsing means they end even if parsing throws.
                xListView.stopLoadMore();
                xListView.stopRefresh();
                try{
                    // Any exception while parsing or reading the result falls to the catch below
                    // and shows the failed state.
                    grouponsBean = VolleyUtil.gson.fromJson(s, GrouponsBean.class);
                    if(grouponsBean.ret == 200){
                        setGroupons();
                        // The empty check runs on all rows after appending, so an empty later page
                        // still shows the earlier rows as loaded.
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            first = false;
                            onLoaded();
                        }
                    }else {
                        // On a non-200 result, the rows already loaded stay visible and the server
                        // message is shown; a failed next page is given back, so the next
                        // load-more asks for it again.
                        if(page > 1){
                            page--;
                        }
                        if(datas.size() == 0){
                            first = true;
                            onLoadNull();
                        }else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, grouponsBean.msg);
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
                // After a transport failure, first is set again so that the next try shows the
                // full-screen loading state.
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, params, "getGroupons");
    }
    private void setGroupons(){
        // Load-more stays on only while the server reports more pages; without a data block it is
        // turned off and nothing is appended.
        if (grouponsBean.data != null && grouponsBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }

        if(grouponsBean.data != null){
            // New rows go after the old ones, so a refresh depends on onRefresh clearing datas
            // before the request.
            datas.addAll(grouponsBean.data.list);
            grouponsAdapter.setDatas(datas);
            if(first)
                grouponsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        // Cancelled at destroy, not at stop, so a screen left while loading has its list when it
        // shows again.
        VolleyUtil.getInstance(context).cancelRequest("getGroupons");
        super.onDestroy();
    }



    @Override
    public void onLoadMore() {
        // From page 1 this requests page 2; a non-200 reply puts it back to 1.
        page += 1;
        getGroupons();
    }

    @Override
    public void onRefresh() {
        // The page is reset and the rows cleared first, so the page 1 reply replaces the list
        // instead of being appended.
        page = 1;
        datas.clear();
        getGroupons();
    }

}
