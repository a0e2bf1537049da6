/*
 * Shows a paged list of stores fetched from a remote service, under a header row that shows the
 * current location. setParams stores the filters and resets paging, and onActivityCreated builds
 * the views; the flag field holds back the first load until both have run, so whichever runs
 * second calls getStoreList. Each load sends one Volley request whose response adds rows to datas
 * through setStoreList and reports the outcome through onLoading, onLoaded, onLoadNull or
 * onLoadFailed. Pull to refresh restarts at page 1, load more appends the next page, and a tap on
 * the location header restarts the search once a new fix arrives.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.StoreListAdapter;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.db.AppPreference;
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
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StoreListFragment extends BaseFragment implements IXListViewLoadMore,IXListViewRefreshListener {
    private XListView xListView;
    private StoreListAdapter storeListAdapter;
    /**
     * Holds every page loaded so far in list order. It is cleared on refresh, on new params and on
     * a reload after relocation, and item clicks index into it after the header offset.
     */
    private List<StoreBean.StoreItem> datas= new ArrayList<>();
    private StoreBean storeBean;
    /**
     * True when the next load starts a fresh list, or when the last one failed or came back empty.
     * It decides whether the loading view is shown and whether the adapter is notified, and the
     * location listener reloads only while it is false.
     */
    private boolean first;
    /**
     * Page number sent as "page"; it starts at 1 and only onLoadMore raises it.
     */
    private int page;

    private String order;
    private int range;
    private int cateId=-1;
    private int cityId;
    private String search;
    private int filter=0; //0，全部 1，团购，2，超市
    private int vip=0; //是否为vip 0,全部 1，是
    /**
     * Stays false until onActivityCreated or setParams has run once; the second of the two starts
     * the load.
     */
    private boolean flag=false;
    private TextView locationTv;
    private View locationView;
    private BDLocationListener bdLocationListener;
    /**
     * Set by a tap on the location header so that the next fix reloads the list.
     */
    private boolean reLocation=false;
    public static StoreListFragment create(){
        Bundle bundle= new Bundle();
        StoreListFragment fragment=new StoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_store_list);
        init();
        // When setParams already ran before the view existed, its load was deferred and starts
        // here.
        if(flag){
            getStoreList();
        }else {
            flag=true;
        }

    }
    public void setParams(int cateId, int cityId, String order, int range, String search,int filter,int vip){
        this.cateId = cateId;
        this.cityId = cityId;
        this.order = order;
        this.range = range;
        this.search = search;
        this.filter = filter;
        this.vip = vip;
        // New filters begin again at page 1 with an empty list and the loading view.
        first = true;
        page = 1;
        datas.clear();
        if(flag){
            getStoreList();
        }else {
            flag = true;
        }
    }
    private void init() {
        // Gives the base fragment a callback that loads the current page again without resetting
        // page or datas.
        onRefreshListener=new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStoreList();
            }
        };

        first = true;
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        storeListAdapter = new StoreListAdapter(context);
        xListView.setAdapter(storeListAdapter);
        xListView.setPullRefreshEnable(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The location header takes list position 0, so position 1 maps to datas index 0.
                StoreDetailActivity.startActivity(activity, datas.get(position - xListView.getHeaderViewsCount()).id);
            }
        });

        // Inflated with no parent because it is attached below as a list header.
        locationView= LayoutInflater.from(context).inflate(R.layout.view_location,null);
        locationTv=(TextView)locationView.findViewById(R.id.location_tv);
        if (LocationUtil.location != null) {
            locationTv.setText(LocationUtil.location.getLocationDescribe());
        }
        if (LocationUtil.locationClient != null && bdLocationListener != null) {
            // A view made again replaces the earlier view's listener, which onDestroy would miss.
            LocationUtil.locationClient.unRegisterLocationListener(bdLocationListener);
        }
        bdLocationListener=new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationTv.setText(bdLocation.getLocationDescribe());
                // Reloads only when a tap asked for it and a list has already loaded. While first
                // is true the fix just updates the text, and the pending load or retry will use
                // it.
                if(!first && reLocation){
                    first=true;
                    reLocation=false;
                    page=1;
                    datas.clear();
                    getStoreList();
                }

            }
        };
        if (LocationUtil.locationClient != null) {
            LocationUtil.locationClient.registerLocationListener(bdLocationListener);
        }

        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocationUtil.locationClient != null) {
                    reLocation=true;
                    locationTv.setText("正在定位中...");
                    // Asks the client for a fresh fix, which arrives in the listener registered
                    // above.
                    LocationUtil.locationClient.start();
                }
            }
        });
        // Passing false makes the header unselectable, so it never reaches the item click handler
        // as a store.
        xListView.addHeaderView(locationView,null,false);

    }

    private void getStoreList() {
        // The loading view covers only fresh loads, so refresh and load more keep the current rows
        // visible.
        if(first){
            onLoading();
        }
        Map<String,String> map=new HashMap<>();
        map.put("city_id",cityId +"");
        map.put("cate_id",cateId+"");
        map.put("order", order);
        map.put("page",page+"");
        // For example, filter 2 with vip 1 sends is_card=true and is_market=true; filter 0 sends
        // neither group nor market.
        if(vip==1) map.put("is_card","true");
        if(filter==1){
            map.put("is_group","true");
        }else if(filter==2){
            map.put("is_market","true");
        }
        if(!StringUtils.isEmpty(search)){
            map.put("search",search);
        }
        // A range of -1 means no distance limit. With a range the request needs coordinates, so
        // without a fix it shows a toast, sends nothing and ends the load as failed, so a tap
        // tries again. In that case city_id is overwritten with the saved preference.
        if (range != -1) {
            if (LocationUtil.location==null) {
                ToastUtil.showShort(context, "正在定位...");
                first=true;
                onLoadFailed();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                return;
            }
            map.put("lonlat", LocationUtil.getLngLat());
            map.put("range", range + "");
            map.put("city_id", AppPreference.getCityid()+"");
        } else {
            map.remove("range");
            if (LocationUtil.location!=null) {
                map.put("lonlat", LocationUtil.getLngLat());
            }
        }

        // Drops any request still pending under the same tag, so a stale page cannot be appended
        // after a newer one.
        VolleyUtil.getInstance(context).cancelRequest("getStoreList");
        VolleyUtil.getInstance(context).createStringRequest("https://api.store.example/v1/?service=Store.lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                // Both pull indicators stop whatever the outcome, since either a refresh or a load
                // more may have started this request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                try {
                    storeBean= VolleyUtil.gson.fromJson(response,StoreBean.class);
                    // A ret of 200 means success. Any other code leaves the rows already shown as
                    // they are and shows the server's msg.
                    if(storeBean.ret==200){
                        setStoreList();
                        // For example, a first page with no items shows the empty view and keeps
                        // first true, so the next attempt shows the loading view again.
                        if(datas.size()==0) {
                            first=true;
                            onLoadNull();
                        }else {
                            first=false;
                            onLoaded();
                        }
                    } else {
                        if(datas.size()==0) {
                            first=true;
                            onLoadNull();
                        }else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context,storeBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    first=true;
                    onLoadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                first=true;
                onLoadFailed();
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        }, map, "getStoreList");
    }
        private void setStoreList() {
            // Load more is switched on only while the server reports more pages, so onLoadMore
            // cannot ask for a page past the last one.
            if (storeBean.data!=null && storeBean.data.page.hasmore) {
                xListView.setPullLoadEnable(this);
            } else {
                xListView.disablePullLoad();
            }
            if (storeBean.data!=null) {
                // Appends rather than replaces, so each later page extends the earlier ones.
                datas.addAll(storeBean.data.list);
                storeListAdapter.setDatas(datas);
                if (first) {
                    storeListAdapter.notifyDataSetChanged();
                }
            }

        }
    @Override
    public void onDestroy() {
        // Unregisters so that the shared location client stops calling into this fragment's views.
        if (LocationUtil.locationClient != null) {
            LocationUtil.locationClient.unRegisterLocationListener(bdLocationListener);
        }
        // Cancelled at destroy, not at stop, so a screen left while loading has its list when it
        // shows again, and the main screen, stopping as it opens the store screen, leaves that
        // screen's list (same tag) alone.
        VolleyUtil.getInstance(context).cancelRequest("getStoreList");
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // datas is not cleared here, so the next page is appended below the rows already shown.
        page++;
        getStoreList();
    }

    @Override
    public void onRefresh() {
        // first is left as it was, so the loading view shows only when the previous load failed or
        // came back empty.
        page = 1;
        datas.clear();
        getStoreList();
    }
}
