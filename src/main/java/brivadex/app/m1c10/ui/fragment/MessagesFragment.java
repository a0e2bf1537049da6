/*
 * Shows a paged list of order entries from the shop service, with pull-to-refresh and
 * pull-to-load-more. Every fetch goes through getMessages. It sends the current page and, when
 * positive, the type from the fragment arguments. The reply is parsed into OrderBean, and
 * setOrders appends its rows to datas, which the adapter renders. onRefresh resets to page 1 and
 * clears datas, while onLoadMore advances the page, so rows build up across pages until the next
 * refresh.
 */
package brivadex.app.m1c10.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.OrdersAdapter;
import brivadex.app.m1c10.bean.OrderBean;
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

public class MessagesFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    private XListView xListView;
    private OrdersAdapter ordersAdapter;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it, onLoadMore raises it
     * before fetching, and a rejected reply on a later page lowers it again.
     */
    private int page;
    private int type;
    private OrderBean orderBean;
    /**
     * Rows from every page fetched since the last refresh; the adapter is handed this same list
     * after each append.
     */
    private List<OrderBean.OrderItem> datas = new ArrayList<>();

    // true until some data has been shown; controls the loading indicator
    private boolean first;

    /**
     * Stores the list type in the arguments; onActivityCreated reads it back and uses 1 when it is
     * absent.
     */
    public static MessagesFragment create(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessagesFragment fragment = new MessagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_orders);
        page = 1;
        type = getArguments().getInt("type", 1);
        init();
    }

    private void init() {
        first = true;
        // The inherited refresh hook calls getMessages directly, so triggering it refetches the
        // current page without clearing datas or resetting page.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessages();
            }
        };
        xListView = (XListView) getView().findViewById(R.id.xlistview);
        ordersAdapter = new OrdersAdapter(context);
        xListView.setAdapter(ordersAdapter);
        // Only pull-to-refresh is switched on here; load-more is enabled later by setOrders when a
        // reply reports more pages.
        xListView.setPullRefreshEnable(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Starts in the empty state, since init itself sends no request.
        onLoadNull();
    }

    private void getMessages() {
        if (first) {
            onLoading();
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // A type of 0 or below leaves the parameter out of the request.
        if (type > 0) {
            map.put("type", type + "");
        }
        // Tagged getMessages so onStop can cancel it by the same tag; both pull indicators are
        // stopped before the reply is parsed.
        VolleyUtil.getInstance(context).createStringRequest("https://shop.example/v1/?service=Bill_Member.Lists",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        try {
                            // A body that does not parse, or a null parse result whose ret is then
                            // read, ends in the catch and shows the failure state.
                            orderBean = VolleyUtil.gson.fromJson(response, OrderBean.class);
                            if (orderBean.ret == 200) {
                                setOrders();
                                // Checked after appending, so an empty first page shows the empty
                                // state while an empty later page keeps earlier rows; 10 rows from
                                // page 1 plus 0 from page 2 still shows the list.
                                if (datas.size() == 0) {
                                    first = true;
                                    onLoadNull();
                                } else {
                                    first = false;
                                    onLoaded();
                                }
                            } else {
                                // A non-200 reply keeps any rows already shown and only falls back
                                // to the empty state when there are none; a failed next page is
                                // given back, so the next load-more asks for it again.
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
                            // Setting first again makes the next attempt show the loading
                            // indicator.
                            first = true;
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows the failure state even when rows are already listed.
                first = true;
                onLoadFailed();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }, map, "getMessages");
    }

    private void setOrders() {
        // hasmore is read only when data is present; a reply without data disables load-more and
        // leaves datas unchanged.
        if (orderBean.data != null && orderBean.data.page.hasmore) {
            xListView.setPullLoadEnable(this);
        } else {
            xListView.disablePullLoad();
        }
        if (orderBean.data != null) {
            datas.addAll(orderBean.data.list);
            ordersAdapter.setDatas(datas);
            ordersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag stops a pending list request from delivering its reply after the
        // fragment has stopped.
        VolleyUtil.getInstance(context).cancelRequest("getMessages");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after page 1 the next pull asks for page 2
        // and its rows are appended.
        page++;
        getMessages();
    }

    @Override
    public void onRefresh() {
        // Clearing datas before the reply arrives makes a refresh replace the list instead of
        // appending to it.
        page = 1;
        datas.clear();
        getMessages();
    }
}
