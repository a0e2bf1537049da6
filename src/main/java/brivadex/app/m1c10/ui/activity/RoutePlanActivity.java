package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.Gps;
import brivadex.app.m1c10.bean.LocationBean;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.PositionUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店位置: shows the branch and hands the route to a map app.
 */
public class RoutePlanActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameTv;
    private TextView addressTv;

    private int store_branch_id;
    private LocationBean locationBean;

    public static void startActivity(Activity activity, int store_branch_id) {
        Intent intent = new Intent(activity, RoutePlanActivity.class);
        intent.putExtra("store_branch_id", store_branch_id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        setCenterTitleStyle("门店位置", R.color.white, R.color.title_color);
        store_branch_id = getIntent().getIntExtra("store_branch_id", 0);
        nameTv = (TextView) findViewById(R.id.name_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        findViewById(R.id.route_tv).setOnClickListener(this);
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLocation();
            }
        };
        getLocation();
    }

    private void getLocation() {
        onLoading();
        Map<String, String> params = new HashMap<>();
        params.put("store_branch_id", "" + store_branch_id);
        VolleyUtil.getInstance(context).createStringRequest("https://www.app-server.example/v1/?service=Store.Location", new
                Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtil.i(res);
                try {
                    locationBean = VolleyUtil.gson.fromJson(res, LocationBean.class);
                    if (locationBean.ret == 200) {
                        nameTv.setText(locationBean.data.store.name);
                        addressTv.setText(locationBean.data.store.address);
                        onLoaded();
                    } else {
                        onLoadFailed();
                        ToastUtil.showShort(context, locationBean.msg);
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
        }, params, "getLocation");
    }

    /**
     * geo: takes WGS-84 coordinates, so the Baidu (bd09) pair is converted first.
     */
    private void openMap() {
        Gps gps = PositionUtil.bd09_To_Gps84(locationBean.data.bd_09.lat, locationBean.data.bd_09.lon);
        String latLng = gps.getWgLat() + "," + gps.getWgLon();
        Uri uri = Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(locationBean.data.store.name) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ToastUtil.showShort(context, "您未安装地图应用");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("getLocation");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.route_tv:
                openMap();
                break;
        }
    }
}
