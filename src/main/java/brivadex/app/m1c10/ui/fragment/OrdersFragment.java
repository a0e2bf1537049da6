/*
 * Shows one user's orders as a paged list in an XListView that supports pull-to-refresh and
 * load-more, filtered by the type passed to create. Each page is fetched by getOrders under the
 * request tag "getOrders", and its items are appended to datas, which the adapter shows. page is
 * the next page to ask for and is rolled back when a later page fails. first decides whether
 * BaseFragment's full-screen loading state is shown, and it is set back to true when the list
 * turns out empty, when a load fails, or when OrderUtil reports that an order changed. The
 * listener registered with OrderUtil is removed in onDestroy.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.OrdersAdapter;
import brivadex.app.m1c10.bean.OrderBean;
import brivadex.app.m1c10.interf.OnOrderStateChangedListener;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.order.OrderDetailActivity;
import brivadex.app.m1c10.ui.view.XListView.IXListViewLoadMore;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore, OnOrderStateChangedListener {
    private List<OrderBean.OrderItem> datas = new ArrayList<>();
    private XListView xListView;
    private OrdersAdapter ordersAdapter;
    private int page;
    private int type;
    private OrderBean orderBean;
    private boolean first;

    /**
     * type goes into the arguments so it survives re-creation; onActivityCreated reads it back,
     * using 1 if it is missing.
     */
    public static OrdersFragment create(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        OrdersFragment ordersFragment = new OrdersFragment();
        ordersFragment.setArguments(bundle);
        return ordersFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before init, which finds the list through getView().
        setContentView(R.layout.fragment_orders);
        page = 1;
        type = getArguments().getInt("type", 1);
        OrderUtil.registerOrderStateChangedListener(this);
        init();
    }

    @Override
    public void onDestroy() {
        OrderUtil.unRegisterOrderStateChangedListener(this);
        // Cancelled at destroy, not at stop, so a screen left while loading has its list when it
        // shows again.
        VolleyUtil.getInstance(context).cancelRequest("getOrders");
        super.onDestroy();
    }

    private void init() {
        first = true;
        // This listener reissues getOrders for the current page and data as they stand, without
        // resetting either.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        };
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        ordersAdapter = new OrdersAdapter(context);
        xListView.setAdapter(ordersAdapter);
        xListView.setPullRefreshEnable(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position counts header rows, so they are subtracted; e.g. one header
                // and position 1 gives datas index 0.
                OrderDetailActivity.startActivity(activity, datas.get(i - xListView.getHeaderViewsCount()).id);
            }
        });

        getOrders();
    }

    private void getOrders() {
        if (first) {
            // The full-screen loading state appears only for a first load; pull-to-refresh and
            // load-more use the list's own indicators.
            onLoading();
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // A type of 0 or less sends no type parameter.
        if (type > 0) {
            map.put("type", type + "");
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Bill_Member.Lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                xListView.stopLoadMore();
                xListView.stopRefresh();
                try {
                    orderBean = VolleyUtil.gson.fromJson(s, OrderBean.class);
                    if (orderBean.ret == 200) {
                        setOrders();
                        // An empty result after appending sets first back to true, so the next
                        // load shows the full-screen state again.
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            first = false;
                            onLoaded();
                        }
                    } else {
                        // A failed next page is given back, so the next load-more asks for it
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        if (datas.size() == 0) {
                            first = true;
                            onLoadNull();
                        } else {
                            onLoaded();
                        }
                        ToastUtil.showShort(context, orderBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad or partial body is treated like a network failure, as the error
                    // listener below does.
                    first = true;
                    onLoadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, map, "getOrders");
    }

    private void setOrders() {
        // Load-more is enabled only when data is present and its page says there is more.
        if (orderBean.data != null && orderBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }
        if (orderBean.data != null) {
            datas.addAll(orderBean.data.list);
            ordersAdapter.setDatas(datas);
            // notifyDataSetChanged is called here only while first is true.
            if (first){
                ordersAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failed response lowers it again.
        page++;
        getOrders();
    }

    @Override
    public void onRefresh() {
        // Page 1 with an empty list rebuilds the list from scratch; first is left as it is, so no
        // full-screen loading state is shown.
        page = 1;
        datas.clear();
        getOrders();
    }

    @Override
    public void onOrderStateChanged() {
        // Unlike onRefresh, this also sets first, so the reload shows the full-screen loading
        // state and notifies the adapter.
        first=true;
        page = 1;
        datas.clear();
        getOrders();
    }
}
