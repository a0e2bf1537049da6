/*
 * Builds a home screen: a list of recommended offers topped by a header that holds an auto-running
 * banner carousel, a paged category grid with page dots, and two horizontal lists of cards and new
 * offers. init wires the views and then fires five independent requests (banner, categories,
 * cards, new offers, page 1 of recommendations); each response is parsed with gson, checked for
 * ret == 200, stored in its own bean field and pushed into its adapter, or its msg is toasted. A
 * pull to refresh or a city change resets the page counter and the accumulated recommendations and
 * sends all five again, while scrolling to the bottom asks for the next recommendation page. The
 * city and card listeners are registered when the activity is created and removed, with the
 * pending requests cancelled by tag, in onDestroy.
 */
package brivadex.app.m1c10.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.CardListAdapter1;
import brivadex.app.m1c10.adapter.CateListAdapter;
import brivadex.app.m1c10.adapter.NewYHListAdapter;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.bean.CateBean;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.databinding.FragmentHomeBinding;
import brivadex.app.m1c10.databinding.ViewHomeHeaderBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnCardStateChangedListener;
import brivadex.app.m1c10.interf.OnCityChangedListener;
import brivadex.app.m1c10.ui.activity.CaptureActivity;
import brivadex.app.m1c10.ui.activity.CardDetailActivity;
import brivadex.app.m1c10.ui.activity.CitysActivity;
import brivadex.app.m1c10.ui.activity.MessageActivity;
import brivadex.app.m1c10.ui.activity.SearchActivity;
import brivadex.app.m1c10.ui.activity.StoreActivity;
import brivadex.app.m1c10.ui.activity.StoreDetailActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
import brivadex.app.m1c10.ui.activity.YHsActivity;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.view.AdViewPager;
import brivadex.app.m1c10.ui.view.XListView.IXListViewLoadMore;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.DensityUtil;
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
 * Acts as its own click, refresh, load-more, city-change and card-state listener, so each of those
 * callbacks lands in a method of this class.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,IXListViewRefreshListener,IXListViewLoadMore,OnCityChangedListener, OnCardStateChangedListener{

    FragmentHomeBinding homeBinding;
    ViewHomeHeaderBinding headerBinding;
    private AdViewPager adViewPager;

    private CardListAdapter1 cardListAdapter1;

    private CatePagerAdapter catePagerAdapter;
    private List<GridView> cateGridViews = new ArrayList<>();

    private YHListAdapter yhListAdapter;

    private NewYHListAdapter newYHListAdapter;

    /**
     * One-based page number of the recommendation list last requested; onLoadMore raises it before
     * the request and a failed request lowers it again.
     */
    private int page;

    private CardBean cardBean;
    private CateBean cateBean;
    private CateBean adBean;
    private YHBean newYHBean;
    private YHBean recommendBean;

    /**
     * Every recommendation item loaded since the last refresh, in list order; list clicks index
     * into it after subtracting the header count.
     */
    private List<YHBean.YHItem> datas = new ArrayList<>();

    /**
     * True from init or a refresh until the first recommendation page has been shown;
     * setRecommendInfo reads it to decide on notifyDataSetChanged.
     */
    private boolean first;

    /**
     * Returns a fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static HomeFragment create(){
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With attach set to true the inflated layout is added straight into parentContainer, so
        // init can use homeBinding's views at once.
        homeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_home, parentContainer, true);

        // Both registrations are undone in onDestroy; until then a city or card change anywhere
        // triggers onCityChanged or onCardStateChanged here.
        CityUtil.registerCityChangedListener(this);
        CardUtil.registerCardStateChangedListener(this);
        init();
    }

    private void init(){
        homeBinding.cityTv.setText(AppPreference.getCityName());
        homeBinding.cityTv.setOnClickListener(this);
        homeBinding.searchView.setOnClickListener(this);

        homeBinding.toolBar.inflateMenu(R.menu.menu_main);
        homeBinding.toolBar.setOnMenuItemClickListener( new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId())
                {
                    case R.id.action_scan:
                        CaptureActivity.startActivity(activity);
                        break;
                    case R.id.action_info:
                        MessageActivity.startActivity(activity);
                        break;
                }
                return false;
            }
        });

        yhListAdapter = new YHListAdapter(context, 0);
        homeBinding.xlistview.setAdapter(yhListAdapter);

        // The header is a bare container inflated without a parent; the header binding's layout is
        // inflated into it, and the container is later added as the list's header view.
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_container, null);
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_header, header, true);

        // The carousel is created in code and placed into adContainer; it stays empty until
        // setAdView hands it image URLs and click listeners.
        adViewPager = new AdViewPager(context, null);
        adViewPager.setAutorun(true);
        headerBinding.adContainer.addView(adViewPager);


        catePagerAdapter = new CatePagerAdapter();
        headerBinding.viewpager.setAdapter(catePagerAdapter);
        headerBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the focused dot in step with the category page; dots exist only after
                // addDots, which runs when there are two or more pages.
                switchToDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        headerBinding.moreCardLayout.setOnClickListener(this);
        headerBinding.moreNewLayout.setOnClickListener(this);

        cardListAdapter1 = new CardListAdapter1(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerBinding.cardList.setLayoutManager(linearLayoutManager);
        headerBinding.cardList.setAdapter(cardListAdapter1);

        newYHListAdapter = new NewYHListAdapter(context);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerBinding.newList.setLayoutManager(linearLayoutManager1);
        headerBinding.newList.setAdapter(newYHListAdapter);

        homeBinding.xlistview.addHeaderView(header);
        homeBinding.xlistview.setPullRefreshEnable(this);
        homeBinding.xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header rows, so with one header view a tap at position 1
                // opens datas.get(0).
                YHDetailActivity.startActivity(activity
                        , datas.get(position-homeBinding.xlistview.getHeaderViewsCount()).id);
            }
        });

        // The five requests run independently and may answer in any order, since each response
        // writes only its own bean and section.
        page = 1;
        first = true;
        getCateInfo("APP_INDEX_TOP");
        getCateInfo("APP_INDEX_CATE");
        getCardInfo();
        getYouHuiInfo("new");
        getYouHuiInfo("recommend");


    }

    private void getCateInfo(final String ident){
        Map<String, String> map = new HashMap<>();
        // The current city id from preferences goes with every request, so a city change followed
        // by onRefresh reloads everything for the new city.
        map.put("city_id", "" + AppPreference.getCityid());
        map.put("ident", ident);
        // The request tag "getCateInfo" is what onDestroy cancels, and it is shared by both
        // banner requests.
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Banner_Default.Lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                // The same listener serves both idents; the ident captured here decides whether
                // the response fills the banner or the category grid.
                if(ident.endsWith("APP_INDEX_TOP")){
                    adBean = VolleyUtil.gson.fromJson(response, CateBean.class);
                    if (adBean.ret == 200) {
                        setAdView();
                    } else {
                        ToastUtil.showShort(context, adBean.msg);
                    }
                }else{
                    cateBean = VolleyUtil.gson.fromJson(response, CateBean.class);
                    if (cateBean.ret == 200) {
                        setCateInfo();
                    } else {
                        ToastUtil.showShort(context, cateBean.msg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map, "getCateInfo");
    }

    private void getCardInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("city_id", "" + AppPreference.getCityid());
        // Asks for up to ten cards, sent with the use_page and rand flags.
        map.put("use_page", "true");
        map.put("rand", "true");
        map.put("limit", "10");

        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Card_Default.Lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                cardBean = VolleyUtil.gson.fromJson(response, CardBean.class);
                if (cardBean.ret == 200) {
                    setCardInfo();
                } else {
                    ToastUtil.showShort(context, cardBean.msg);
                }
                // This is the only request that ends the pull-refresh indicator, on success, on a
                // non-200 reply and on a network error alike.
                homeBinding.xlistview.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeBinding.xlistview.stopRefresh();
            }
        }, map, "HomeFragment.getCardInfo");
    }

    private void getYouHuiInfo(final String type){
        Map<String, String> map = new HashMap<>();
        map.put("city_id", "" + AppPreference.getCityid());
        // The type string itself becomes the flag key, so "new" sends new=true and "recommend"
        // sends recommend=true.
        map.put(type, "true");
        map.put("store_use_page", "true");
        // Only the recommendation list is paged; the new-offer request carries no page and always
        // gets the same first set.
        if(type.endsWith("recommend")){
            map.put("page", "" + page);
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-api.example/v1/?service=Youhui_Default.Lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                // The captured type routes the reply: "new" fills the horizontal new-offer list,
                // anything else is treated as a recommendation page.
                if(type.endsWith("new")){
                    newYHBean = VolleyUtil.gson.fromJson(response, YHBean.class);
                    if (newYHBean.ret == 200) {
                        setNewYouHuiInfo();
                    } else {
                        ToastUtil.showShort(context, newYHBean.msg);
                    }
                }else{
                    recommendBean = VolleyUtil.gson.fromJson(response, YHBean.class);
                    if (recommendBean.ret == 200) {
                        setRecommendInfo();
                    } else {
                        ToastUtil.showShort(context, recommendBean.msg);
                        // A failed next page is given back and its load ended, so the next
                        // scroll to the bottom asks for it again.
                        if (page > 1) {
                            page--;
                            homeBinding.xlistview.stopLoadMore();
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error on a load-more page rolls the counter back as a non-200 reply
                // does; page 1 is never rolled back, so the counter stays at least 1.
                if (type.endsWith("recommend") && page > 1) {
                    page--;
                    homeBinding.xlistview.stopLoadMore();
                }
            }
        }, map, "HomeFragment.getYouHuiInfo");
    }

    /**
     * An empty banner list leaves the carousel as it was; otherwise the image URLs and click
     * listeners are built index by index, so listener i belongs to image i.
     */
    private void setAdView(){
        if(adBean.data.size() != 0){
            List<String> imageUrls = new ArrayList<>();
            List<View.OnClickListener> clickListeners = new ArrayList<>();
            for(final CateBean.CateItem cateItem: adBean.data){
                imageUrls.add(cateItem.content);

                View.OnClickListener clickListener = new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The item's type picks the target screen and type_info carries its id;
                        // for the numeric branches type_info must parse as an int, or parseInt
                        // throws NumberFormatException when the banner is tapped.
                        if(cateItem.type.equals("category")){
                            int cateId;
                            // "all" stands for every category and maps to id 0.
                            if(cateItem.type_info.equals("all")){
                                cateId = 0;
                            }else{
                                cateId = Integer.parseInt(cateItem.type_info);
                            }
                            StoreActivity.startActivity(activity, cateId);
                        }else if(cateItem.type.equals("youhui")){
                            int yhId = Integer.parseInt(cateItem.type_info);
                            YHDetailActivity.startActivity(activity, yhId);
                        }else if(cateItem.type.equals("store")){
                            int storeId = Integer.parseInt(cateItem.type_info);
                            StoreDetailActivity.startActivity(activity, storeId);
                        }else if(cateItem.type.equals("bill")){
                            int storeId = Integer.parseInt(cateItem.type_info);
                            BuyBillActivity.startActivity(activity, storeId);
                        }else if(cateItem.type.equals("card")){
                            int cardId = Integer.parseInt(cateItem.type_info);
                            CardDetailActivity.startActivity(activity, cardId);
                        }else if(cateItem.type.equals("store_card")){
                            // store_card ignores type_info and opens the store list with the same
                            // fixed arguments as the "more cards" entry in onClick.
                            StoreActivity.startActivity(activity, 0, AppPreference.getCityid()
                                    , "default",0, 1, "");
                        }
                        else{
                            // Every other type is taken as a web address in type_info and opened
                            // in WebViewActivity.
                            WebViewActivity.startActivity(context, cateItem.type_info, false);
                        }
                    }
                };
                clickListeners.add(clickListener);
            }
            // Both lists go to the carousel together, which keeps their order and lengths matched.
            adViewPager.setImageUrls(imageUrls);
            adViewPager.setClickListerns(clickListeners);
        }
    }


    private void setCateInfo() {
        // More than 10 items gives 160dp, 6 to 10 give 140dp, and 5 or fewer give 70dp.
        if (cateBean.data.size() > 10) {
            headerBinding.cateLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 160)));
        } else if (cateBean.data.size() > 5) {
            headerBinding.cateLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 140)));

        } else {
            headerBinding.cateLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 70)));
        }

        // Old grids are dropped first, so a refresh replaces the pages instead of adding to them.
        cateGridViews.clear();
        // Ten items per page, rounded up: 23 items give (22 / 10) + 1 = 3 pages. An empty list
        // gives (-1 / 10) + 1 = 1, because Java division truncates toward zero, so one empty grid
        // is still built.
        int pagers = (cateBean.data.size() - 1) / 10 + 1;
        for (int i = 0; i < pagers; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.view_cate_grid, null);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            final CateListAdapter cateListAdapter = new CateListAdapter(context);
            gridView.setAdapter(cateListAdapter);
            // Page i shows items [10i, 10i + 10), cut off at the list size; for 23 items the last
            // page is 20..23.
            int start = i * 10;
            int end = start + 10;
            if (end > cateBean.data.size()) {
                end = cateBean.data.size();
            }
            // A local copy of this page's slice that shadows the field of the same name; each
            // grid's click listener captures its own copy, so positions count from 0 within the
            // page.
            final List<CateBean.CateItem> datas = new ArrayList<>();
            datas.addAll(cateBean.data.subList(start, end));
            cateListAdapter.setDatas(datas);
            cateListAdapter.notifyDataSetChanged();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same dispatch as the banner clicks, except that no store_card branch exists
                    // here, so that type falls through to the web view.
                    if (datas.get(position).type.equals("category")) {
                        int cateId;
                        if (datas.get(position).type_info.equals("all")) {
                            cateId = 0;
                        } else {
                            cateId = Integer.parseInt(datas.get(position).type_info);
                        }
                        StoreActivity.startActivity(activity, cateId);
                    } else if (datas.get(position).type.equals("youhui")) {
                        int yhId = Integer.parseInt(datas.get(position).type_info);
                        YHDetailActivity.startActivity(activity, yhId);
                    } else if (datas.get(position).type.equals("store")) {
                        int storeId = Integer.parseInt(datas.get(position).type_info);
                        StoreDetailActivity.startActivity(activity, storeId);
                    }else if(datas.get(position).type.equals("bill")){
                        int storeId = Integer.parseInt(datas.get(position).type_info);
                        BuyBillActivity.startActivity(activity, storeId);
                    }else if(datas.get(position).type.equals("card")){
                        int cardId = Integer.parseInt(datas.get(position).type_info);
                        CardDetailActivity.startActivity(activity, cardId);
                    } else {
                        WebViewActivity.startActivity(context, datas.get(position).type_info, false);
                    }
                }
            });

            cateGridViews.add(gridView);
        }

        // A single page gets no dots; any dots from an earlier multi-page load are left in place.
        if (pagers > 1) {
            addDots(pagers);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop every shown
        // page and build the new grids.
        catePagerAdapter.notifyDataSetChanged();
    }


    private List<ImageView> dots;
    /**
     * Rebuilds the dot row from scratch with the first dot focused, which matches the pager
     * starting on page 0.
     */
    private void addDots(int num){
        headerBinding.dotsLayout.removeAllViews();
        dots = new ArrayList<ImageView>();
        for(int i = 0; i < num; i++){
            ImageView dot = new ImageView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i == 0){
                dot.setImageResource(R.mipmap.dot_focused);
            }else{
                dot.setImageResource(R.mipmap.dot_normal);
            }
            dot.setLayoutParams(lp);
            dots.add(dot);
            // Padding is given in raw pixels, not dp, so the gap between dots changes with screen
            // density.
            dot.setPadding(8,0,8,0);
            headerBinding.dotsLayout.addView(dot);
        }
    }
    /**
     * Requires that addDots has run and that index is below the dot count; every dot is reset
     * before the chosen one is focused.
     */
    public void switchToDot(int index) {
        for(int i = 0; i < dots.size(); i++){
            dots.get(i).setImageResource(R.mipmap.dot_normal);
        }
        dots.get(index).setImageResource(R.mipmap.dot_focused);
    }


    /**
     * Serves the grids in cateGridViews as pages, using each GridView itself as the page key
     * object.
     */
    private class CatePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cateGridViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = cateGridViews.get(position);
            // A view may have only one parent, so a grid still held by an earlier container is
            // detached before being added; removeAllViewsInLayout clears every child of that old
            // parent, not only this grid.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeAllViewsInLayout();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's own grid: after a reload cateGridViews holds the new grids.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A reload builds new grids, so every page shown is dropped and made again.
            return POSITION_NONE;
        }
    }


    @Override
    public void onCityChanged() {
        // Shows the new city name and then reloads every section through onRefresh.
        homeBinding.cityTv.setText(AppPreference.getCityName());
        onRefresh();
    }

    @Override
    public void onCardStateChanged(int cardId, boolean isHave) {
        // Reloads only the card list, whichever card changed and whatever its new state.
        getCardInfo();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onActivityCreated, so the utilities no longer call back
        // into this fragment.
        CityUtil.unRegisterCityChangedListener(this);
        CardUtil.unRegisterCardStateChangedListener(this);
        // Cancels the pending requests by tag at destroy, not at stop, so a screen left while
        // loading or refreshing has its sections, and ends its refresh, when it shows again.
        VolleyUtil.getInstance(context).cancelRequest("getCateInfo");
        VolleyUtil.getInstance(context).cancelRequest("HomeFragment.getYouHuiInfo");
        VolleyUtil.getInstance(context).cancelRequest("HomeFragment.getCardInfo");
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if the request fails, the response handlers lower
        // it again.
        page ++;
        getYouHuiInfo("recommend");
    }

    private void setCardInfo(){
        // Replaces the card list with the latest reply.
        cardListAdapter1.setDatas(cardBean.data.list);
        cardListAdapter1.notifyDataSetChanged();
    }

    private void setNewYouHuiInfo(){
        // Replaces the new-offer list with the latest reply.
        newYHListAdapter.setDatas(newYHBean.data.list);
        newYHListAdapter.notifyDataSetChanged();
    }

    private void setRecommendInfo(){
        // Load-more stays enabled only while the server reports hasmore; a missing data object
        // disables it.
        if (recommendBean.data != null && recommendBean.data.page.hasmore) {
            homeBinding.xlistview.setPullLoadEnable(this);
        } else {
            homeBinding.xlistview.disablePullLoad();
        }

        if (recommendBean.data != null) {
            // Pages are appended to the shared list and the same list is passed on again;
            // notifyDataSetChanged is called here only while first is set, that is, for the first
            // page after init or a refresh.
            datas.addAll(recommendBean.data.list);
            yhListAdapter.setDatas(datas);
            if(first){
                yhListAdapter.notifyDataSetChanged();
                first = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the header and toolbar taps registered in init by view id.
        switch(v.getId()){
            case R.id.city_tv:
                CitysActivity.startActivity(activity);
                break;
            case R.id.search_view:
                SearchActivity.startActivity(activity);
                break;
            case R.id.more_card_layout:
                // Opens the store list with fixed arguments and the current city.
                StoreActivity.startActivity(activity, 0, AppPreference.getCityid()
                        , "default",0, 1, "");
                break;
            case R.id.more_new_layout:
                // Opens the full offer list with both arguments at 0.
                YHsActivity.startActivity(activity, 0, 0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Brings back the same state init starts from, so the first recommendation page again
        // calls notifyDataSetChanged.
        first = true;
        page = 1;
        // Clears the accumulated recommend items and resets the page, so the refetch starts from
        // page 1 instead of appending onto stale results; a load-more still in flight is
        // cancelled so its page is not appended either.
        datas.clear();
        VolleyUtil.getInstance(context).cancelRequest("HomeFragment.getYouHuiInfo");
        // Sends the same five requests as init, in the same order.
        getCateInfo("APP_INDEX_TOP");
        getCateInfo("APP_INDEX_CATE");
        getCardInfo();
        getYouHuiInfo("new");
        getYouHuiInfo("recommend");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1315: request code of the scan result
        if(resultCode == activity.RESULT_OK && requestCode == 1315){
            // The scan result string is used as the address to open and is shown as a toast.
            String result = data.getStringExtra("result");
            try{
                WebViewActivity.startActivity(activity, result, false);
                ToastUtil.showShort(activity, result);
            }catch (Exception e){
                ToastUtil.showShort(activity, result);
            }
        }
    }
}
