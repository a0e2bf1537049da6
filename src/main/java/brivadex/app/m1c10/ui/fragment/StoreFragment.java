/*
 * Builds the store-browsing screen: a toolbar, a paged list of stores, and a row of four dropdown
 * headers (category, city/nearby, sort order, filter) plus an all/VIP toggle. The fragment fetches
 * the category and city trees over the network, pads each tree with synthetic "all" rows, and
 * keeps the current query in fields. Each header opens one shared two-column panel, and the
 * fragment records the chosen row positions there. When a choice is made, regetList pushes the
 * full query to the page fragment currently shown in the ViewPager. setCatelayoutInfo repaints the
 * header labels and arrows from the stored positions after every change. City changes reported
 * through CityUtil reset the query to defaults and reload both trees.
 */
package brivadex.app.m1c10.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.CityCateListAdapter;
import brivadex.app.m1c10.adapter.OrderCateListAdapter;
import brivadex.app.m1c10.adapter.StoreCateListAdapter;
import brivadex.app.m1c10.adapter.StorePagerAdapter;
import brivadex.app.m1c10.bean.CityBean;
import brivadex.app.m1c10.bean.StoreCateBean;
import brivadex.app.m1c10.databinding.FragmentStoreBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnCityChangedListener;
import brivadex.app.m1c10.ui.activity.SearchActivity;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StoreFragment extends BaseFragment implements View.OnClickListener, OnCityChangedListener {


    /**
     * Parallel to ranges: rangeNames[i] is the label for ranges[i], so both arrays must keep the
     * same length and order. The last entry pairs with -1, the value that means no distance limit.
     */
    public static final String[] rangeNames = {"100米", "300米", "500米", "1千米", "3千米", "5千米", "全城",};
    /**
     * Distances in meters, read by the nearby branch of the city panel as
     * ranges[cityCatePosition1]. For example, picking index 2 gives a range of 500.
     */
    public static final int[] ranges = {100, 300, 500, 1000, 3000, 5000, -1};
    /**
     * Parallel to orders: orderNames[i] is the header label for the sort key orders[i].
     */
    public static final String[] orderNames = {"智能排序", "人气优先"};
    public static final String[] orders = {"default", "hot"};
    /**
     * The index in this array is the filter value itself: filterPosition and filter are kept
     * equal, so valid filters run from 0 to 2.
     */
    public static final String[] filterNames = {"全部商家", "团购商家", "其他活动"};

    /**
     * These fields are the query that regetList sends to the current page: vip is 0 or 1, and a
     * range of -1 means no distance limit. cateId and cityId hold server ids, not row positions.
     */
    private int vip;
    private int range;
    private String order;
    private int cateId;
    private int cityId;

    private String search;
    private int filter;

    /**
     * Set from the arguments. It decides whether the back arrow shows and whether the list loads
     * immediately in init.
     */
    private boolean fromSearch;

    /**
     * Both trees are null until a response with ret 200 arrives. A refused reply resets them to
     * null, and showStoreCate/showCityCate treat null as "fetch again".
     */
    private CityBean cityBean;
    private StoreCateBean storeCateBean;

    private StoreCateListAdapter listAdapter0;
    private StoreCateListAdapter listAdapter1;

    private CityCateListAdapter cityCateListAdapter0;
    private CityCateListAdapter cityCateListAdapter1;

    private OrderCateListAdapter orderCateListAdapter;
    private OrderCateListAdapter filterCateListAdapter;

    /**
     * Tracks which dropdown is open: -1 none, 0 category, 1 city, 2 order, 3 filter. Tapping the
     * open header again closes it.
     */
    private int curCateIndex;

    /**
     * Committed selections as row indexes into the padded trees. The *0 fields index the left
     * column and the *1 fields index the right column within that left row.
     */
    private int storeCatePosition0;
    private int storeCatePosition1;
    private int cityCatePosition0;
    private int cityCatePosition1;
    private int orderPosition;
    private int filterPosition;

    /**
     * The left-column row highlighted while a two-column panel is open. It is copied into
     * storeCatePosition0 (or cityCatePosition0) only when a right-column row is tapped, so
     * browsing the left column alone changes nothing.
     */
    private int tempPostion0;
    private int tempPostion1;


    private StorePagerAdapter storePagerAdapter;

    FragmentStoreBinding storeBinding;

    public StoreFragment() {
    }

    /**
     * Sets an empty bundle so getArguments() is non-null in onActivityCreated. Every argument then
     * falls back to its default there.
     */
    public static StoreFragment create() {
        Bundle bundle = new Bundle();
        StoreFragment storeFragment = new StoreFragment();
        storeFragment.setArguments(bundle);
        return storeFragment;
    }

    /**
     * Packs a complete initial query. A null order still becomes "default" in onActivityCreated,
     * because Bundle.getString with a default also covers a null value.
     */
    public static StoreFragment create(int cateId, int cityId, String order, int filter,int vip,
                                       String search, boolean fromSearch) {
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", cateId);
        bundle.putInt("cityId", cityId);
        bundle.putString("order", order);
        bundle.putInt("filter", filter);
        bundle.putString("search", search);
        bundle.putInt("vip", vip);
        bundle.putBoolean("fromSearch", fromSearch);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflates into the container supplied by BaseFragment and attaches it immediately (last
        // argument true). Every later storeBinding access depends on this having run.
        storeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_store, parentContainer, true);
        storeBinding.toolBar.inflateMenu(R.menu.menu_store_fragment);
        storeBinding.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        SearchActivity.startActivity(activity);
                        break;
                }
                // Returning false reports the item as not consumed, after the search screen has
                // already been started.
                return false;
            }
        });
        // Defaults apply when a key is absent: category 0, the saved city, "default" order, filter
        // 0, and vip 0. search stays null and fromSearch stays false.
        cateId = getArguments().getInt("cateId", 0);
        cityId = getArguments().getInt("cityId", AppPreference.getCityid());
        order = getArguments().getString("order", "default");
        filter = getArguments().getInt("filter", 0);
        vip = getArguments().getInt("vip", 0);
        search = getArguments().getString("search");
        fromSearch = getArguments().getBoolean("fromSearch");

        storeBinding.allTv.setSelected(vip==0);
        storeBinding.vipTv.setSelected(vip==1);

        // Any order string other than "default" maps to the second label, for example "hot" gives
        // position 1.
        if (order.equals("default")) {
            orderPosition = 0;
        } else {
            orderPosition = 1;
        }
        filterPosition = filter;

        if (fromSearch) {
            storeBinding.backImg.setVisibility(View.VISIBLE);
        } else {
            storeBinding.backImg.setVisibility(View.GONE);
        }
        // Registered here and removed in onDestroy, so onCityChanged can only run while the
        // binding exists.
        CityUtil.registerCityChangedListener(this);
        // init must come after the argument reads, because the network callbacks it starts use
        // cateId and cityId to locate the initial rows.
        init();
        storeBinding.setFragment(this);
    }

    /**
     * Sets the no-panel state and builds the adapters. cityCatePosition1 starts at the last nearby
     * entry, the one paired with range -1, which agrees with range = -1. It then attaches the
     * pager adapter before anything can call regetList, and starts both tree fetches.
     */
    private void init() {
        range = -1;
        storeCatePosition0 = 0;
        storeCatePosition1 = 0;
        cityCatePosition0 = 0;
        cityCatePosition1 = rangeNames.length - 1;
        curCateIndex = -1;
        listAdapter0 = new StoreCateListAdapter(context, 0);
        listAdapter1 = new StoreCateListAdapter(context, 1);

        cityCateListAdapter0 = new CityCateListAdapter(context, 0);
        cityCateListAdapter1 = new CityCateListAdapter(context, 1);

        orderCateListAdapter = new OrderCateListAdapter(context);
        orderCateListAdapter.setDatas(Arrays.asList(orderNames));

        filterCateListAdapter = new OrderCateListAdapter(context);
        filterCateListAdapter.setDatas(Arrays.asList(filterNames));

        // The pager uses the child fragment manager, so its pages belong to this fragment rather
        // than to the activity.
        storePagerAdapter = new StorePagerAdapter(getChildFragmentManager());
        storeBinding.viewpager.setAdapter(storePagerAdapter);

        getStoreCates();
        getCityInfo();

        //如果从搜索点过来，将自动加载信息
        if (fromSearch) {
            // Only the search entry point loads immediately. In the other case the list is first
            // filled by a later regetList call from a choice, the VIP toggle, or a city change.
            regetList();
        }

    }

    /**
     * Sends all seven query values to the page at the ViewPager's current index, in the order
     * category, city, sort, range, search, filter, vip. Pages that are not shown receive nothing
     * here.
     */
    public void regetList() {
        storePagerAdapter.getFragment(storeBinding.viewpager.getCurrentItem()).setParams(cateId, cityId, order, range, search, filter,vip);
    }

    /**
     * Fetches the category tree for the saved city (not for cityId) and normalizes it. Every item
     * ends up with a non-null list. Non-null sublists get an "all" row at index 0 that carries the
     * parent's id. A top "all categories" row with id 0 and an empty list is put in front of
     * everything.
     */
    private void getStoreCates() {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", "" + AppPreference.getCityid());

        // Cancels any pending request under the same tag first, so repeated calls (the panel
        // opened while loading, a city change) do not leave two responses racing to set
        // storeCateBean.
        VolleyUtil.getInstance(context).cancelRequest("getStoreCates");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Store.category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        try {
                            storeCateBean = VolleyUtil.gson.fromJson(response, StoreCateBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (storeCateBean.ret == 200) {
                            for (StoreCateBean.StoreCateItem cateItem : storeCateBean.data) {
                                // A null sublist becomes empty, which marks the row as a leaf that
                                // the left-column click commits directly. A sublist that is
                                // present but empty still gets the "all" row.
                                if (cateItem.list == null) {
                                    cateItem.list = new ArrayList<>();
                                } else {
                                    StoreCateBean.StoreCateItem item = new StoreCateBean.StoreCateItem();
                                    item.id = cateItem.id;
                                    item.name = "全部";
                                    // Because the inserted row copies the parent's id, choosing it
                                    // selects the whole parent category.
                                    cateItem.list.add(0, item);
                                }
                            }
                            StoreCateBean.StoreCateItem topItem = new StoreCateBean.StoreCateItem();
                            topItem.id = 0;
                            topItem.name = "全部分类";
                            topItem.list = new ArrayList<>();
                            // Inserted after the padding loop, so this row never gets an "all"
                            // child, and position 0 matches the default cateId of 0.
                            storeCateBean.data.add(0, topItem);

                            // Finds cateId, checking each parent before its children, so a parent
                            // id match gives sub-position 0. For example, [A id 5 with child B id
                            // 7] becomes [top 0, A(all 5, B 7)], and cateId 7 resolves to
                            // positions 1 and 1.
                            for (int i = 0; i < storeCateBean.data.size(); i++) {
                                StoreCateBean.StoreCateItem cateItem = storeCateBean.data.get(i);
                                if (cateId == cateItem.id) {
                                    storeCatePosition0 = i;
                                    storeCatePosition1= 0;
                                    curCateIndex = -1;
                                    setCatelayoutInfo();
                                    return;
                                }
                                for (int j = 0; j < cateItem.list.size(); j++) {
                                    if (cateId == cateItem.list.get(j).id) {
                                        storeCatePosition0 = i;
                                        storeCatePosition1 = j;
                                        curCateIndex = -1;
                                        setCatelayoutInfo();
                                        return;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showShort(context, storeCateBean.msg);
                            // A refused reply holds no categories: dropped, so the panel asks
                            // again.
                            storeCateBean = null;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
                , params, "getStoreCates"
        );
    }

    /**
     * Fetches the city tree for the saved city, pads it like the category tree, and puts a
     * synthetic "nearby" group with id -1 in front. That group's children are the distance labels,
     * in the same order as ranges.
     */
    private void getCityInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", "" + AppPreference.getCityid());

        VolleyUtil.getInstance(context).cancelRequest("getCityInfo");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Store.city",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        try {
                            cityBean = VolleyUtil.gson.fromJson(response, CityBean.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (cityBean.ret == 200) {
                            for (CityBean.CityItem cityItem : cityBean.data) {
                                if (cityItem.list == null) {
                                    cityItem.list = new ArrayList<>();
                                } else {
                                    CityBean.CityItem item = new CityBean.CityItem();
                                    item.id = cityItem.id;
                                    item.name = "全部";
                                    cityItem.list.add(0, item);
                                }
                            }

                            //附近范围选项
                            CityBean.CityItem rangeItem = new CityBean.CityItem();
                            rangeItem.name = "附近";
                            rangeItem.id = -1;
                            rangeItem.list = new ArrayList<>();
                            // These rows are only labels. The distance they stand for is taken
                            // from ranges by row index when one is chosen.
                            for (int i = 0; i < rangeNames.length; i++) {
                                CityBean.CityItem item = new CityBean.CityItem();
                                item.name = rangeNames[i];
                                rangeItem.list.add(item);
                            }
                            // The nearby group now sits at index 0, which is the position the city
                            // panel's right-column click tests for.
                            cityBean.data.add(0, rangeItem);

                            // When the query city is the saved city, the panel keeps the init
                            // selection (nearby, last distance, no limit). Otherwise the search
                            // starts at index 1 to skip the nearby group and resolves cityId to a
                            // group or to a child row.
                            if (cityId != AppPreference.getCityid()) {
                                for (int i = 1; i < cityBean.data.size(); i++) {
                                    CityBean.CityItem item = cityBean.data.get(i);
                                    if (item.id == cityId) {
                                        cityCatePosition0 = i;
                                        cityCatePosition1= 0;
                                        curCateIndex = -1;
                                        setCatelayoutInfo();
                                        return;
                                    }
                                    for (int j = 0; j < item.list.size(); j++) {
                                        if (cityId == item.list.get(j).id) {
                                            cityCatePosition0 = i;
                                            cityCatePosition1 = j;
                                            curCateIndex = -1;
                                            setCatelayoutInfo();
                                            return;
                                        }
                                    }
                                }
                            } else {
                                curCateIndex = -1;
                                setCatelayoutInfo();
                            }
                        } else {
                            ToastUtil.showShort(context, cityBean.msg);
                            // A refused reply holds no cities: dropped, so the panel asks again.
                            cityBean = null;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
                , params, "getCityInfo"
        );

    }

    @Override
    public void onDestroy() {
        // Unregistered before the view goes away, which keeps onCityChanged from touching a
        // destroyed binding.
        CityUtil.unRegisterCityChangedListener(this);
        // Pending requests are cancelled by tag at destroy, not at stop, so the main screen,
        // stopping as it opens the store screen, leaves that screen's requests (same tags) alone.
        VolleyUtil.getInstance(context).cancelRequest("getStoreCates");
        VolleyUtil.getInstance(context).cancelRequest("getCityInfo");
        super.onDestroy();
    }

    /**
     * Resets all four headers to the idle color and down arrow. It then writes each label from the
     * stored positions and marks only the header named by curCateIndex as open. A tree that has
     * not loaded leaves its label as it is.
     */
    private void setCatelayoutInfo() {
        storeBinding.cateNameTv.setTextColor(context.getResources().getColor(R.color.title_color));
        storeBinding.cityNameTv.setTextColor(context.getResources().getColor(R.color.title_color));
        storeBinding.orderNameTv.setTextColor(context.getResources().getColor(R.color.title_color));
        storeBinding.filterNameTv.setTextColor(context.getResources().getColor(R.color.title_color));

        storeBinding.cateArrowImg.setImageResource(R.mipmap.arrow_down_black);
        storeBinding.cityArrowImg.setImageResource(R.mipmap.arrow_down_black);
        storeBinding.orderArrowImg.setImageResource(R.mipmap.arrow_down_black);
        storeBinding.filterArrowImg.setImageResource(R.mipmap.arrow_down_black);

        if (storeCateBean != null) {
            // Sub-position 0 is the synthetic "all" row, so the parent's own name is shown
            // instead. Leaf rows with an empty or null list also show their own name.
            if (storeCateBean.data.get(storeCatePosition0).list == null || storeCateBean.data.get(storeCatePosition0).list.size() == 0||storeCatePosition1==0) {
                storeBinding.cateNameTv.setText(storeCateBean.data.get(storeCatePosition0).name);
            } else {
                storeBinding.cateNameTv.setText(storeCateBean.data.get(storeCatePosition0).list.get(storeCatePosition1).name);
            }

        }
        if (cityBean != null) {
            // The city label has no position-0 exception. The "all" row or a distance label is
            // shown, for example cityCatePosition1 6 under nearby shows the last distance name.
            if (cityBean.data.get(cityCatePosition0).list == null || cityBean.data.get(cityCatePosition0).list.size() == 0) {
                storeBinding.cityNameTv.setText(cityBean.data.get(cityCatePosition0).name);
            } else {
                storeBinding.cityNameTv.setText(cityBean.data.get(cityCatePosition0).list.get(cityCatePosition1).name);
            }

        }

        storeBinding.orderNameTv.setText(orderNames[orderPosition]);
        storeBinding.filterNameTv.setText(filterNames[filterPosition]);

        if (curCateIndex == 0) {
            storeBinding.cateNameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            storeBinding.cateArrowImg.setImageResource(R.mipmap.arrow_up);
        } else if (curCateIndex == 1) {
            storeBinding.cityNameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            storeBinding.cityArrowImg.setImageResource(R.mipmap.arrow_up);
        } else if (curCateIndex == 2) {
            storeBinding.orderNameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            storeBinding.orderArrowImg.setImageResource(R.mipmap.arrow_up);
        } else if (curCateIndex == 3) {
            storeBinding.filterNameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            storeBinding.filterArrowImg.setImageResource(R.mipmap.arrow_up);
        }
    }

    /**
     * Opens or closes the category panel. With no tree loaded it starts a fetch and returns
     * without changing curCateIndex. Otherwise it rebinds both shared ListViews to the category
     * adapters and replaces their click listeners, which the city/order/filter panels also
     * overwrite.
     */
    private void showStoreCate() {
        if (storeCateBean == null) {
            ToastUtil.showShort(context, "正在获取信息..");
            getStoreCates();
            return;
        }
        // Left highlight starts at the committed parent, so tapping a child without touching the
        // left column keeps the current parent.
        tempPostion0 = storeCatePosition0;
        listAdapter0.setDatas(storeCateBean.data);
        listAdapter1.setDatas(storeCateBean.data.get(storeCatePosition0).list);
        listAdapter0.setPosition(storeCatePosition0);
        listAdapter1.setPosition(storeCatePosition1);
        storeBinding.listview0.setAdapter(listAdapter0);
        storeBinding.listview1.setAdapter(listAdapter1);
        storeBinding.listview1.setVisibility(View.VISIBLE);

        storeBinding.listview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The committed child highlight only applies under its own parent. Moving to
                // another parent clears it (-1).
                if (storeCatePosition0 == position) {
                    listAdapter1.setPosition(storeCatePosition1);
                } else {
                    listAdapter1.setPosition(-1);
                }
                tempPostion0 = position;
                listAdapter0.setPosition(position);
                listAdapter0.notifyDataSetChanged();
                // A parent without children is a leaf: the click commits it, reloads, and closes
                // the panel at once.
                if (storeCateBean.data.get(position).list == null || storeCateBean.data.get(position).list.size() == 0) {
                    storeCatePosition0 = position;
                    cateId = storeCateBean.data.get(position).id;
                    regetList();
                    storeBinding.catelistLayout.setVisibility(View.GONE);
                    curCateIndex = -1;
                    setCatelayoutInfo();
                    // Turned into an empty list so the setDatas call below never gets null.
                    if (storeCateBean.data.get(position).list == null) {
                        storeCateBean.data.get(position).list = new ArrayList<>();
                    }
                }
                listAdapter1.setDatas(storeCateBean.data.get(position).list);
                listAdapter1.notifyDataSetChanged();
            }
        });

        storeBinding.listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Commits the parent being browsed together with the tapped child. Its id becomes
                // cateId, which equals the parent's id when the child is the "all" row.
                storeCatePosition0 = tempPostion0;
                storeCatePosition1 = position;
                cateId = storeCateBean.data.get(storeCatePosition0).list.get(storeCatePosition1).id;
                regetList();
                storeBinding.catelistLayout.setVisibility(View.GONE);
                curCateIndex = -1;
                setCatelayoutInfo();
            }
        });
        // The same header acts as a toggle: if this panel is already open, the call closes it.
        // Because the adapters and listeners have already been rebound above, the closed panel
        // stays set up for the next opening.
        if (curCateIndex == 0) {
            curCateIndex = -1;
            storeBinding.catelistLayout.setVisibility(View.GONE);
        } else {
            curCateIndex = 0;
            storeBinding.catelistLayout.setVisibility(View.VISIBLE);
        }
        setCatelayoutInfo();
    }

    /**
     * Mirrors showStoreCate for the city tree, using tempPostion1 as the browsed left row. The
     * nearby group is treated differently when a child is chosen.
     */
    private void showCityCate() {
        if (cityBean == null) {
            ToastUtil.showShort(context, "正在获取信息..");
            getCityInfo();
            return;
        }
        tempPostion1 = cityCatePosition0;
        cityCateListAdapter0.setDatas(cityBean.data);
        cityCateListAdapter1.setDatas(cityBean.data.get(cityCatePosition0).list);
        cityCateListAdapter0.setPosition(cityCatePosition0);
        cityCateListAdapter1.setPosition(cityCatePosition1);
        storeBinding.listview0.setAdapter(cityCateListAdapter0);
        storeBinding.listview1.setAdapter(cityCateListAdapter1);
        storeBinding.listview1.setVisibility(View.VISIBLE);

        storeBinding.listview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cityCatePosition0 == position) {
                    cityCateListAdapter1.setPosition(cityCatePosition1);
                } else {
                    cityCateListAdapter1.setPosition(-1);
                }
                tempPostion1 = position;
                cityCateListAdapter0.setPosition(position);
                cityCateListAdapter0.notifyDataSetChanged();
                if (cityBean.data.get(position).list == null || cityBean.data.get(position).list.size() == 0) {
                    cityCatePosition0 = position;
                    cityId = cityBean.data.get(position).id;
                    // A city leaf always clears the distance limit, because distances only apply
                    // under the nearby group.
                    range = -1;
                    regetList();
                    storeBinding.catelistLayout.setVisibility(View.GONE);
                    curCateIndex = -1;
                    setCatelayoutInfo();
                    if (cityBean.data.get(position).list == null) {
                        cityBean.data.get(position).list = new ArrayList<>();
                    }
                }
                cityCateListAdapter1.setDatas(cityBean.data.get(position).list);
                cityCateListAdapter1.notifyDataSetChanged();
            }
        });

        storeBinding.listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityCatePosition0 = tempPostion1;
                cityCatePosition1 = position;
                // For a nearby choice, cityId falls back to the saved city and the distance comes
                // from ranges by row index. For example, row 0 gives range 100. Any other group
                // sets the child's id and clears the range.
                if (cityCatePosition0 == 0) {
                    //位置ID为0代表附近位置
                    range = ranges[cityCatePosition1];
                    cityId = AppPreference.getCityid();
                } else {
                    cityId = cityBean.data.get(cityCatePosition0).list.get(cityCatePosition1).id;
                    range = -1;
                }
                regetList();
                storeBinding.catelistLayout.setVisibility(View.GONE);
                curCateIndex = -1;
                setCatelayoutInfo();
            }
        });
        if (curCateIndex == 1) {
            curCateIndex = -1;
            storeBinding.catelistLayout.setVisibility(View.GONE);
        } else {
            curCateIndex = 1;
            storeBinding.catelistLayout.setVisibility(View.VISIBLE);
        }
        setCatelayoutInfo();
    }

    /**
     * One-column panel: the second ListView is hidden and a tap commits at once. order is taken
     * from orders at the same index as the label.
     */
    private void showOrderCate() {
        orderCateListAdapter.setPosition(orderPosition);
        storeBinding.listview0.setAdapter(orderCateListAdapter);
        storeBinding.listview1.setVisibility(View.GONE);
        storeBinding.listview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderPosition = position;
                order = orders[position];
                regetList();
                storeBinding.catelistLayout.setVisibility(View.GONE);
                curCateIndex = -1;
                setCatelayoutInfo();
            }
        });
        if (curCateIndex == 2) {
            curCateIndex = -1;
            storeBinding.catelistLayout.setVisibility(View.GONE);
        } else {
            curCateIndex = 2;
            storeBinding.catelistLayout.setVisibility(View.VISIBLE);
        }
        setCatelayoutInfo();
    }

    /**
     * One-column panel like the order panel. The tapped index is stored both as the highlight and
     * as the filter value sent to the page.
     */
    private void showFilterCate() {
        filterCateListAdapter.setPosition(filterPosition);
        storeBinding.listview0.setAdapter(filterCateListAdapter);
        storeBinding.listview1.setVisibility(View.GONE);
        storeBinding.listview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPosition = position;
                filter = position;
                regetList();
                storeBinding.catelistLayout.setVisibility(View.GONE);
                curCateIndex = -1;
                setCatelayoutInfo();
            }
        });
        if (curCateIndex == 3) {
            curCateIndex = -1;
            storeBinding.catelistLayout.setVisibility(View.GONE);
        } else {
            curCateIndex = 3;
            storeBinding.catelistLayout.setVisibility(View.VISIBLE);
        }
        setCatelayoutInfo();
    }


    /**
     * Handles the header rows, the dimming mask, back, and the all/VIP toggle. The mask closes
     * whichever panel is open without changing the query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                activity.finish();
                break;
            case R.id.cate_layout:
                showStoreCate();
                break;
            case R.id.city_layout:
                showCityCate();
                break;
            case R.id.order_layout:
                showOrderCate();
                break;
            case R.id.filter_layout:
                showFilterCate();
                break;
            case R.id.mask_view:
                storeBinding.catelistLayout.setVisibility(View.GONE);
                curCateIndex = -1;
                setCatelayoutInfo();
                break;
            // Both toggle views are updated from vip, so exactly one appears selected. A reload
            // follows even when the value did not change.
            case R.id.all_tv:
                vip=0;
                storeBinding.allTv.setSelected(vip==0);
                storeBinding.vipTv.setSelected(vip==1);
                regetList();
                break;
            case R.id.vip_tv:
                vip=1;
                storeBinding.allTv.setSelected(vip==0);
                storeBinding.vipTv.setSelected(vip==1);
                regetList();
                break;
        }
    }

    /**
     * Resets category, city, range, order and panel positions to the same defaults as init, and
     * takes search again from the arguments. filter, filterPosition and vip keep their values. It
     * then refetches both trees and reloads the current page.
     */
    @Override
    public void onCityChanged() {
        cateId = 0;
        order = "default";
        cityId = AppPreference.getCityid();
        range = -1;
        search = getArguments().getString("search");
        storeCatePosition0 = 0;
        storeCatePosition1 = 0;
        cityCatePosition0 = 0;
        cityCatePosition1 = rangeNames.length - 1;
        orderPosition = 0;
        curCateIndex = -1;
        storeBinding.catelistLayout.setVisibility(View.GONE);

        // The fetches run asynchronously and repaint the labels when they answer. The regetList
        // call below uses the reset query right away, without waiting for them.
        getStoreCates();
        getCityInfo();
        regetList();
    }
}
