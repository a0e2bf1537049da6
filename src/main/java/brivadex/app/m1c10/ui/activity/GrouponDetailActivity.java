/*
 * Shows one coupon, fetched by the id passed in the intent: store image, spaced code, price,
 * expiry, verify state and a QR image of the code. onCreate reads the id and showMenu extras and
 * binds the layout into contentParent. It then calls init, which wires the clicks and sends the
 * request. setGrouponInfo runs only after a ret 200 reply and fills the binding from
 * grouponDetailBean. onClick reads the same bean for the ids of the deal, branch list and store
 * screens it opens.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.GrouponDetailBean;
import brivadex.app.m1c10.databinding.ActivityGrouponDetailBinding;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.util.BitmapUtil;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.FormatUtils;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class GrouponDetailActivity extends BaseActivity implements View.OnClickListener{

    ActivityGrouponDetailBinding detailBinding;
    private int id;
    private boolean showMenu;

    private GrouponDetailBean grouponDetailBean;

    /**
     * If the extra is missing, the id is read back as 0. showMenu decides whether the link to the
     * user's coupon list is shown.
     */
    public static void startActivity(Activity activity, int id, boolean showMenu){
        Intent intent = new Intent(activity, GrouponDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("showMenu", showMenu);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to the inherited contentParent (attachToRoot true), so the base
        // activity's layout stays around it, unlike setContentView, which would replace it.
        detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_groupon_detail,contentParent, true);
        // This activity is handed to the layout's binding variable.
        detailBinding.setActivity(this);
        hideStatusBar();
        id = getIntent().getIntExtra("id", 0);
        showMenu = getIntent().getBooleanExtra("showMenu", false);
        init();
    }

    private void init(){
        detailBinding.backImg.setOnClickListener(this);
        detailBinding.grouponsTv.setOnClickListener(this);
        if(showMenu){
            detailBinding.grouponsTv.setVisibility(View.VISIBLE);
        }else{
            detailBinding.grouponsTv.setVisibility(View.GONE);
        }
        // A refresh sends the same request again for the same id.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGrouponInfo();
            }
        };
        getGrouponInfo();
    }

    private void getGrouponInfo(){
        onLoading();
        Map<String, String> map = new HashMap<>();
        // The id goes as a decimal string. lonlat is added only when LocationUtil already holds a
        // fix.
        map.put("id", id + "");
        if(LocationUtil.location != null){
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest("https://api.example/v1/?service=Youhui_Member.coupon", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    grouponDetailBean = VolleyUtil.gson.fromJson(response, GrouponDetailBean.class);
                    // ret 200 fills the views and clears the loading state; anything else shows
                    // the server's msg. An exception while parsing or filling the views, including
                    // one thrown inside setGrouponInfo, ends in onLoadFailed.
                    if (grouponDetailBean.ret == 200) {
                        setGrouponInfo();
                        onLoaded();
                    } else {
                        onLoadFailed();
                        ToastUtil.showShort(context, grouponDetailBean.msg);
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
        }, map, "getGrouponInfo");
    }

    private void setGrouponInfo(){
        ImageLoaderUtil.getInstance().displayImage(grouponDetailBean.data.store_info.images, detailBinding.storeImg, R.mipmap.default_image);
        // A space goes after the fourth character, so "12345678" becomes "1234 5678". A code
        // shorter than four characters throws StringIndexOutOfBoundsException, and onResponse's
        // catch turns that into the failed state.
        String code = grouponDetailBean.data.code.substring(0, 4) + " " + grouponDetailBean.data.code.substring(4);
        detailBinding.codeTv.setText(code);
        detailBinding.priceTv.setText("¥" + grouponDetailBean.data.price);
        detailBinding.limitDateTv.setText(grouponDetailBean.data.time);
        // The expiry is compared with the current time in milliseconds. Once it has passed, the
        // overdue image and background are used whatever is_verify says. Before that, is_verify
        // picks the checked or unchecked image.
        long time = FormatUtils.getLongDate(grouponDetailBean.data.time);
        if(time < System.currentTimeMillis()){
            detailBinding.verifyImg.setImageResource(R.mipmap.groupon_overdue);
            detailBinding.container.setBackgroundResource(R.color.ovderdue);
        }else{
            detailBinding.container.setBackgroundResource(R.color.unckeck);
            if(!grouponDetailBean.data.is_verify){
                detailBinding.verifyImg.setImageResource(R.mipmap.groupon_uncheck);
            }else {
                detailBinding.verifyImg.setImageResource(R.mipmap.groupon_checked);
            }
        }
        detailBinding.storeNameTv.setText(grouponDetailBean.data.store_info.name);
        detailBinding.storeTitleTv.setText(grouponDetailBean.data.title);
        detailBinding.branchTv.setText("适用门店" + grouponDetailBean.data.store_info.count + "家");
        // The QR code holds the raw code, without the display space. It is a square with sides
        // four sevenths of the screen width; integer division gives 1080 * 4 / 7 = 617 px.
        detailBinding.qrCodeImg.setImageBitmap(BitmapUtil.createQRImage(grouponDetailBean.data.code + "", 0, DensityUtil.getScreenW(context) * 4 / 7, DensityUtil.getScreenW(context) * 4 / 7));

    }

    @Override
    protected void onDestroy() {
        // The tag matches the one in getGrouponInfo, so Volley drops a reply that arrives after
        // the activity is gone.
        VolleyUtil.getInstance(context).cancelRequest("getGrouponInfo");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.groupons_tv:
                MyGrouponsActivity.startActivity(activity);
                break;
            case R.id.check_groupon_tv:
                YHDetailActivity.startActivity(activity, grouponDetailBean.data.youhui_id);
                break;
            case R.id.branch_layout:
                StoreBranchActivity.startActivity(activity, grouponDetailBean.data.store_info.store_id);
                break;
            case R.id.store_img:
                StoreDetailActivity.startActivity(activity, grouponDetailBean.data.store_info.id);
                break;
        }
    }

}
