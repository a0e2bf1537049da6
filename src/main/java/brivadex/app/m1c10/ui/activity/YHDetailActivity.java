/*
 * Shows one discount deal whose integer id arrives in the launching intent. It fetches the deal
 * detail over Volley and fills a list header and a floating buy bar from the reply. It also
 * records the visit in a local browse history. init wires the views and starts the first
 * getYHDetailInfo; a reply with ret 200 stores yhDetailBean and calls setYHDetailInfo, and every
 * later click and menu action reads that bean. Collecting, downloading a coupon and refreshing
 * each send their own tagged request, and login or logout events refetch the detail so per-user
 * fields such as the collect flag follow the current account.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.YHListAdapter;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.bean.IntDataBean;
import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.bean.YHDetailBean;
import brivadex.app.m1c10.databinding.ViewYhDetailHeader1Binding;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.account.BindMobileActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.order.PackageActivity;
import brivadex.app.m1c10.ui.dialog.ShareDialog;
import brivadex.app.m1c10.ui.view.XListView.GListView;
import brivadex.app.m1c10.ui.view.XListView.GListViewHeader;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.TelUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for the header and buy-bar buttons, and as a login listener so the
 * detail is reloaded whenever the account changes.
 */
public class YHDetailActivity extends BaseActivity implements View.OnClickListener, OnLoginStatusChangedListener {

    private GListView gListView;
    private YHListAdapter yhListAdapter;
    /**
     * Floating buy bar whose visibility is driven by the list's scroll position in onScroll.
     */
    private LinearLayout buyLayout;
    /**
     * Header added to gListView; its price labels and offline/online buttons mirror those in
     * buyLayout, so setYHDetailInfo updates both sets together.
     */
    private ViewYhDetailHeader1Binding header1Binding;
    private ShareDialog shareDialog;
    /**
     * Local collect flag, set from the detail reply and flipped in place after a successful
     * collect request rather than refetched.
     */
    private boolean is_collect;
    /**
     * Assigned in onCreateOptionsMenu; setCollectStatus changes only its icon.
     */
    private MenuItem collectItem;
    private TextView priceTv;
    private TextView originPriceTv;
    private TextView offlineTv;
    private TextView onlineTv;

    /**
     * Deal id read from the intent, sent with the detail, collect and download requests and used
     * to open the package and text-detail screens.
     */
    private int id;
    private YHDetailBean yhDetailBean;

    /**
     * Stores the id under the "id" extra, which onCreate reads back with getIntExtra.
     */
    public static void startActivity(Activity activity,int id){
        Intent intent=new Intent(activity,YHDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yh_detail);

        // Falls back to 0 when the extra is absent, and that 0 is then sent as the deal id.
        id=getIntent().getIntExtra("id",0);
        setCenterTitleStyle("团购详情",R.color.white,R.color.title_color);

        // Paired with the unregister call in onDestroy; while registered, onLogin and onLogout
        // both refetch the detail.
        LoginUtil.registerLoginStatusChangedListener(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_yh_detail, menu);
        // Kept so setCollectStatus can swap the icon after the menu is built.
        collectItem=menu.findItem(R.id.action_collect);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_share:
                // yhDetailBean is null until the first detail reply with ret 200 has arrived.
                // Until then the share dialog has no share info.
                if(yhDetailBean==null){
                    ToastUtil.showShort(context,"正在加载中...");
                }else {
                    shareDialog.show();
                }
                break;
            case R.id.action_collect:
                if(yhDetailBean==null){
                    ToastUtil.showShort(context,"正在加载中...");
                }else {
                    // Collecting needs a logged-in user; otherwise the login screen opens, and a
                    // successful login triggers onLogin, which reloads the detail with the new
                    // user's collect flag.
                    if (!LoginUtil.isLogin()) {
                        LoginActivity.startActivity(activity);
                    } else {
                        collect();
                    }
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the share dialog, assigns the inherited refresh listener so a pull to refresh reloads
     * the detail, inflates the header, finds the buy-bar views, configures the list, and finally
     * starts the first fetch.
     */
    private void init() {
        shareDialog =new ShareDialog(activity);
        onRefreshListener =new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getYHDetailInfo();
            }
        };
        header1Binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_yh_detail_header1,null,false);
        // Strikes through the header's original-price text; the buy bar's copy gets the same flag
        // a few lines below.
        header1Binding.originPriceTv.getPaint().setFlags(header1Binding.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        buyLayout= (LinearLayout) findViewById(R.id.buy_layout);
        priceTv= (TextView) findViewById(R.id.price_tv);
        originPriceTv= (TextView) findViewById(R.id.origin_price_tv);
        offlineTv= (TextView) findViewById(R.id.offline_tv);
        onlineTv= (TextView) findViewById(R.id.online_tv);
        originPriceTv.getPaint().setFlags(originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        gListView= (GListView) findViewById(R.id.glistview);
        gListView.initWithHeader(new GListViewHeader(context));
        yhListAdapter =new YHListAdapter(context,0);
        gListView.setAdapter(yhListAdapter);
        // The header is added with isSelectable false, so list item selection skips it.
        gListView.addHeaderView(header1Binding.getRoot(), null, false);
        gListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first visible row is index 0 the bar is hidden; once the top of the
                // list scrolls off, the bar is shown. Scrolling back to the top hides it again.
                if(firstVisibleItem==0){
                    buyLayout.setVisibility(View.GONE);
                }else{
                    buyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        getYHDetailInfo();
    }

    /**
     * Sends the collect request for this deal and shows the progress dialog until either listener
     * dismisses it. The same call is used whether the deal is currently collected or not; on ret
     * 200 the local flag is toggled and the icon redrawn, so a deal shown as collected becomes
     * uncollected.
     */
    private void collect(){
        progressDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("type","youhui");
        // The id goes into the form map as a string by concatenation with the empty string.
        map.put("id",""+id);
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-service.example/v1/?service=Collection.Set", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                BaseJsonBean baseJsonBean=VolleyUtil.gson.fromJson(response,BaseJsonBean.class);
                if(baseJsonBean.ret==200){
                    is_collect =!is_collect;
                    setCollectStatus();
                }else {
                    ToastUtil.showShort(context,"操作失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showShort(context,getResources().getString(R.string.net_erroe));
            }
        },map,"collect");
    }

    /**
     * Marks the screen as loading, then requests the detail. Every outcome ends in exactly one of
     * onLoaded or onLoadFailed: ret 200 fills the views, another ret shows the server message, and
     * a network error or exception reports failure.
     */
    private void getYHDetailInfo() {
        onLoading();
        Map<String,String> map=new HashMap<>();
        map.put("id",""+id);
        // The position is sent only once LocationUtil holds a location; without it the request has
        // no lonlat key.
        if(LocationUtil.location!=null) {
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-service.example/v1/?service=Youhui_Default.deal", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    // yhDetailBean is assigned only when ret is 200, so a failed reply keeps the
                    // detail loaded before, or null.
                    YHDetailBean bean =VolleyUtil.gson.fromJson(response,YHDetailBean.class);
                    if(bean.ret==200){
                        yhDetailBean =bean;
                        setYHDetailInfo();
                        onLoaded();
                    }else{
                        onLoadFailed();
                        ToastUtil.showShort(context,bean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed();
            }
        },map,"getYHDetailInfo");
    }

    /**
     * Chooses the icon from is_collect. It relies on collectItem having been assigned in
     * onCreateOptionsMenu before a detail reply or collect reply arrives.
     */
    private void setCollectStatus(){
        if(!is_collect){
            collectItem.setIcon(R.mipmap.collect1);
        }else {
            collectItem.setIcon(R.mipmap.collected1);
        }
    }

    /**
     * Copies the loaded detail into the share dialog, buy bar, header and list, then rebuilds the
     * buy-info and table sections and records a history entry. It reads images.get(0) in three
     * places, so the reply must carry at least one image.
     */
    private void setYHDetailInfo() {
        is_collect = yhDetailBean.data.is_collect;
        setCollectStatus();
        shareDialog.setShareInfo(yhDetailBean.data.store_name,yhDetailBean.data.title,"http://www.shop-service.example/m/download.html",yhDetailBean.data.images.get(0));

        priceTv.setText("¥"+ yhDetailBean.data.price);
        originPriceTv.setText("门店价¥"+ yhDetailBean.data.origin_price);

        // All four buttons are made visible first so that a reload resets a previous hide.
        // is_model 2 then hides both offline buttons and is_model 1 hides both online buttons; for
        // example, is_model 1 leaves only the offline buttons, and any other value leaves all
        // four.
        header1Binding.offlineTv.setVisibility(View.VISIBLE);
        offlineTv.setVisibility(View.VISIBLE);
        header1Binding.onlineTv.setVisibility(View.VISIBLE);
        onlineTv.setVisibility(View.VISIBLE);
        if(yhDetailBean.data.is_model==2){
            header1Binding.offlineTv.setVisibility(View.GONE);
            offlineTv.setVisibility(View.GONE);
        }
        if(yhDetailBean.data.is_model==1){
            header1Binding.onlineTv.setVisibility(View.GONE);
            onlineTv.setVisibility(View.GONE);
        }

        header1Binding.priceTv.setText("¥"+ yhDetailBean.data.price);
        header1Binding.originPriceTv.setText("门店价¥"+ yhDetailBean.data.origin_price);
        header1Binding.buyCountTv.setText("已下载 "+yhDetailBean.data.num);
        header1Binding.storeNameTv.setText(yhDetailBean.data.store_info.name);
        header1Binding.addressTv.setText(yhDetailBean.data.store_info.address);
        header1Binding.distanceTv.setText(yhDetailBean.data.store_info.distance+"千米");
        header1Binding.addStoresTv.setText("查看全部"+ yhDetailBean.data.store_info.count+"家分店");
        gListView.setInfo(yhDetailBean.data.images.get(0), yhDetailBean.data.store_name,yhDetailBean.data.title,0);

        // Click listeners are attached only here, after a successful load, which is why onClick
        // can read yhDetailBean without a null check.
        header1Binding.checkAllStoresLayout.setOnClickListener(this);
        header1Binding.checkStoreLayout.setOnClickListener(this);
        header1Binding.checkTuwenLayout.setOnClickListener(this);
        header1Binding.telLayout.setOnClickListener(this);
        header1Binding.offlineTv.setOnClickListener(this);
        header1Binding.onlineTv.setOnClickListener(this);
        offlineTv.setOnClickListener(this);
        onlineTv.setOnClickListener(this);

        // Both containers are cleared first so a refresh or login-triggered reload rebuilds the
        // sections instead of appending duplicate rows.
        header1Binding.buyInfoContainer.removeAllViews();
        header1Binding.tableContainer.removeAllViews();
        // Each buy-info group adds one title row followed by one row per info string, in the
        // iteration order of the map's values.
        for(YHDetailBean.BuyinfoList buyinfoList:yhDetailBean.data.buyinfo_list.values()){
            TextView titleTv= (TextView) LayoutInflater.from(context).inflate(R.layout.view_buyinfo_title,null);
            titleTv.setText(buyinfoList.title);
            header1Binding.buyInfoContainer.addView(titleTv);
            for(String info:buyinfoList.info){
                View buyInfoView=LayoutInflater.from(context).inflate(R.layout.view_buyinfo,null);
                TextView infoTv= (TextView) buyInfoView.findViewById(R.id.info_tv);
                infoTv.setText(info);
                header1Binding.buyInfoContainer.addView(buyInfoView);
            }
        }

        for(YHDetailBean.TableInfo tableInfo: yhDetailBean.data.table_list.values()){
            // A name row with its price and struck-through original price is added only when the
            // table has a name and there is more than one table. Two named tables each get a name
            // row, while a single table never gets one.
            if(!StringUtils.isEmpty(tableInfo.name)&& yhDetailBean.data.table_list.values().size()>1){
                View itemNameView=LayoutInflater.from(context).inflate(R.layout.view_table_item_name,null);
                TextView itemNameTv= (TextView) itemNameView.findViewById(R.id.table_item_name_tv);
                itemNameTv.setText(tableInfo.name);
                TextView priceTV= (TextView) itemNameView.findViewById(R.id.price_tv);
                priceTV.setText("¥"+tableInfo.price);
                TextView originPriceTV= (TextView) itemNameView.findViewById(R.id.origin_price_tv);
                originPriceTV.setText("¥"+tableInfo.origin_price);
                TextPaint tp = originPriceTV.getPaint();
                tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                header1Binding.tableContainer.addView(itemNameView);
            }

            for(YHDetailBean.TableData tableData :tableInfo.data){
                // A subsection with a title gets a title row; one without gets a divider whose top
                // and right padding are set to zero.
                if(!StringUtils.isEmpty(tableData.title)) {
                    View subTitleView = LayoutInflater.from(context).inflate(R.layout.view_table_sub_title, null);
                    TextView subTitleTv = (TextView) subTitleView.findViewById(R.id.table_sub_title_tv);
                    subTitleTv.setText(tableData.title);
                    header1Binding.tableContainer.addView(subTitleView);
                }else{
                    View dividerView=LayoutInflater.from(context).inflate(R.layout.view_divider,null);
                    dividerView.setPadding(dividerView.getPaddingLeft(),0,0,dividerView.getPaddingBottom());
                    header1Binding.tableContainer.addView(dividerView);
                }

                for(YHDetailBean.TableDataItem tableDataItem :tableData.list){
                    View subItemView=LayoutInflater.from(context).inflate(R.layout.view_table_sub_info,null);
                    TextView subNameTv= (TextView) subItemView.findViewById(R.id.sub_name_tv);
                    subNameTv.setText(tableDataItem.name);
                    TextView subAmountTv= (TextView) subItemView.findViewById(R.id.sub_amount_tv);
                    subAmountTv.setText(tableDataItem.amount);
                    TextView subTotalTv= (TextView) subItemView.findViewById(R.id.sub_total_tv);
                    subTotalTv.setText("¥"+tableDataItem.subtotal);
                    header1Binding.tableContainer.addView(subItemView);
                }
            }
            // Trailing notes are added after a divider only when the info list exists and is
            // non-empty; null or empty adds nothing.
            if(tableInfo.info!=null&&tableInfo.info.size()>0) {
                View dividerView=LayoutInflater.from(context).inflate(R.layout.view_divider,null);
                header1Binding.tableContainer.addView(dividerView);
                for (String info:tableInfo.info) {
                    View buyInfoView=LayoutInflater.from(context).inflate(R.layout.view_buyinfo,null);
                    TextView infoTv= (TextView) buyInfoView.findViewById(R.id.info_tv);
                    infoTv.setText(info);
                    header1Binding.tableContainer.addView(buyInfoView);
                }
            }
        }


        // Runs after every successful load, including refreshes and login-triggered reloads, so
        // the entry's timestamp tracks the latest view.
        addToHistory();
    }

    /**
     * Builds a history row from the loaded detail, converting the id, prices and count with
     * valueOf, and prefixes the subtitle with the city name in brackets. It stores the current
     * time, writes the row, then trims the table.
     */
    private void addToHistory(){
        ScanHistory scanHistory=new ScanHistory(
                Long.valueOf(yhDetailBean.data.id),
                yhDetailBean.data.store_name,
                yhDetailBean.data.images.get(0),
                "["+ yhDetailBean.data.city_name+"]"+yhDetailBean.data.subtitle,
                Float.valueOf(yhDetailBean.data.price),
                Float.valueOf(yhDetailBean.data.origin_price),
                Integer.valueOf(yhDetailBean.data.num),
                System.currentTimeMillis());

        // The DAO's insertOrReplace overwrites an existing row with the same key instead of adding
        // a second one.
        M1c10DB.getInstance().getScanHistoryDao().insertOrReplace(scanHistory);

        LogUtil.i(M1c10DB.getInstance().getScanHistoryCount() +"");

        // keep at most 50 history entries
        if(M1c10DB.getInstance().getScanHistoryCount()>50){
            // Only one oldest entry is removed per insert; each call adds at most one row, so a
            // count of 51 drops back to 50.
            M1c10DB.getInstance().deleteFirstScanHistory();
        }
    }

    /**
     * Asks for confirmation before downloading; only the positive button calls downloadGoupon, and
     * the negative button just closes the dialog.
     */
    private void showDownloadHint() {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("下载成功之后将得到一个优惠序列号,凭此序列号可以去对应商家那边获得优惠!")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadGoupon();
            }
        }).show();
    }

    /**
     * Requests a coupon for this deal while the progress dialog is shown. ret 200 opens
     * GrouponDetailActivity with the integer from the reply and true. ret 209 sends the user to
     * bind a mobile number, and any other ret shows the server message.
     */
    private void downloadGoupon() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop-service.example/v1/?service=Youhui_Member.download", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                progressDialog.dismiss();
                IntDataBean intDataBean = VolleyUtil.gson.fromJson(response, IntDataBean.class);
                if (intDataBean.ret == 200) {
                    ToastUtil.showShort(context, "下载成功");
                    GrouponDetailActivity.startActivity(activity,intDataBean.data,true);
                }else if(intDataBean.ret==209){
                    BindMobileActivity.startActivity(activity);
                }else {
                    ToastUtil.showShort(context, intDataBean.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "downloadGoupon");
    }

    /**
     * Every case reads yhDetailBean.data, which is safe here because setYHDetailInfo is the only
     * place these listeners are attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_store_layout:
                StoreDetailActivity.startActivity(activity, yhDetailBean.data.store_info.id);
                break;
            case R.id.tel_layout:
                // Only the first phone entry is dialled, using the value under its "tel" key; a
                // null or empty list shows a notice instead.
                if(yhDetailBean.data.store_info.tel!=null&& yhDetailBean.data.store_info.tel.size()>0 ){
                    Map<String,String> tel= yhDetailBean.data.store_info.tel.get(0);
                    TelUtil.call(context,tel.get("tel"));
                }else{
                    ToastUtil.showShort(context,"该商家没有提供号码");
                }
                break;
            case R.id.check_all_stores_layout:
                StoreBranchActivity.startActivity(activity, yhDetailBean.data.store_info.store_id);
                break;
            case R.id.offline_tv:
                // The offline button needs a login. is_model 2 marks an online-only deal and shows
                // a notice; otherwise the download confirmation opens.
                if(LoginUtil.isLogin()){
                    if(yhDetailBean.data.is_model==2){
                        ToastUtil.showShort(context,"该优惠只支持网付");
                    }else {
                        showDownloadHint();
                    }
                }else{
                    LoginActivity.startActivity(activity);
                }
                break;
            case R.id.online_tv:
                // The online button needs a login. is_model 1 marks an offline-only deal and shows
                // a notice; otherwise the package screen opens for this id.
                if(LoginUtil.isLogin()){
                    if(yhDetailBean.data.is_model==1){
                        ToastUtil.showShort(context,"该优惠只支持现付");
                    }else {
                        PackageActivity.startActivity(context, id);
                    }
                }else{
                    LoginActivity.startActivity(activity);
                }
                break;
            case R.id.check_tuwen_layout:
                // The text-and-image detail page is requested with the client type and this deal's
                // id in the query.
                TWDetailActivity.startActivity(context,"https://www.shop-service.example/v1/?service=Youhui_Default.detail&client_type=android&id="+id);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here stops login changes from triggering fetches once the screen
        // is destroyed.
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        // These tags must match the last argument passed to createStringRequest. Otherwise the
        // request is not cancelled when the screen is destroyed.
        VolleyUtil.getInstance(context).cancelRequest("getYHDetailInfo");
        VolleyUtil.getInstance(context).cancelRequest("downloadGoupon");
        VolleyUtil.getInstance(context).cancelRequest("collect");
        super.onDestroy();
    }

    @Override
    public void onLogin() {
        getYHDetailInfo();
    }

    @Override
    public void onLogout() {
        // Refetches after logout so fields from the previous account are replaced.
        getYHDetailInfo();
    }
}
