/*
 * Lets the user pick a city from a list, stores the choice and returns to the caller. Every row
 * lives in `datas`. There are three fixed rows first: the stored city, a label row, and at index 2
 * a placeholder for the located city. The server's cities come after these, grouped A to Z. On
 * start, getCitys appends the rows after index 2 and getLocationCity rewrites only row 2, so
 * either reply may arrive first. Choosing a city writes it to AppPreference and notifies CityUtil
 * before finishing, and onDestroy cancels both requests by their tags.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.CityListAdapter;
import brivadex.app.m1c10.bean.CityListBean;
import brivadex.app.m1c10.bean.CityLocationBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitysActivity extends BaseActivity {

    private XListView xListView;
    /**
     * Rows of type 0 are labels and rows of type 1 are cities, as set in init and setCitys. The
     * click handler and getLocationCity both rely on row 2 staying the located-city row.
     */
    private List<CityListBean.CityItem> datas = new ArrayList<>();
    private CityListAdapter adapter;
    private CityListBean cityListBean;
    private CityLocationBean cityLocationBean;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CitysActivity.class);
        // The caller gets this request code in its own onActivityResult. This activity sets no
        // result data; it only finishes.
        activity.startActivityForResult(intent, 924 + 392);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);
        setCenterTitleStyle("选择城市");
        init();
    }

    private void init() {
        // onRefreshListener is inherited; here it reloads only the city list, not the located
        // city.
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCitys();
            }
        };
        xListView = (XListView) findViewById(R.id.xlistview);
        adapter = new CityListAdapter(context);
        xListView.setAdapter(adapter);

        // Rows 0 and 1 match neither branch of the click handler, so tapping them does nothing.
        CityListBean.CityItem curCity = new CityListBean.CityItem();
        curCity.type = 1;
        curCity.name = "当前: " + AppPreference.getCityName();
        datas.add(curCity);

        CityListBean.CityItem cityItem = new CityListBean.CityItem();
        cityItem.type = 0;
        cityItem.name = "当前定位城市";
        datas.add(cityItem);

        // id -1 means the location lookup has not produced a city yet, so the click handler
        // retries the lookup instead of selecting this row.
        CityListBean.CityItem locatedCity = new CityListBean.CityItem();
        locatedCity.type = 1;
        locatedCity.id = -1;
        locatedCity.name = "正在定位中...";
        datas.add(locatedCity);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views are subtracted so that position indexes `datas`. For example, with
                // one header view, list position 3 reads datas.get(2), the located-city row.
                position = position - xListView.getHeaderViewsCount();
                CityListBean.CityItem item = datas.get(position);
                // Row 2 with id -1 retries the location lookup. Any later row with a real id is
                // selected; the letter rows that setCitys inserts carry id -1, so taps on them are
                // ignored.
                if (position == 2 && item.id == -1) {
                    getLocationCity();
                } else if (position >= 2 && item.id != -1) {
                    // Preferences are written and listeners notified only when the city really
                    // changes; the screen closes either way.
                    if (AppPreference.getCityid() != item.id) {
                        AppPreference.setCityid(item.id);
                        AppPreference.setCityName(item.name);
                        CityUtil.notifyStatusChanged();
                    }
                    finish();
                }
            }
        });

        getCitys();
        getLocationCity();
    }

    private void getCitys() {
        onLoading();
        Map<String, String> map = new HashMap<>();
        // The empty map is sent as the request parameters, and the "getCitys" tag is the one
        // onDestroy cancels.
        VolleyUtil.getInstance(context).createStringRequest("https://api.example/v1/?service=City.lists", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    cityListBean = VolleyUtil.gson.fromJson(response, CityListBean.class);
                    // Only ret 200 counts as success; any other value shows the server's msg. A
                    // parse error, or a null data map reached inside setCitys, falls into the
                    // catch and shows the failed state.
                    if (cityListBean.ret == 200) {
                        setCitys();
                        onLoaded();
                    } else {
                        onLoadFailed();
                        ToastUtil.showShort(context, cityListBean.msg);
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
        }, map, "getCitys");
    }

    private void getLocationCity() {
        Map<String, String> map = new HashMap<>();
        // Without a fix stored by MainActivity's location listener, the request goes out without
        // lonlat.
        if(LocationUtil.location != null){
            map.put("lonlat", LocationUtil.getLngLat());
        }
        VolleyUtil.getInstance(context).createStringRequest("https://api.example/v1/?service=City.location", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    cityLocationBean = VolleyUtil.gson.fromJson(response, CityLocationBean.class);
                    if (cityLocationBean.ret == 200) {
                        // Row 2 can be written safely whatever getCitys has done, because setCitys
                        // only appends after it. A real id makes the row selectable.
                        datas.get(2).id = cityLocationBean.data.id;
                        datas.get(2).name = cityLocationBean.data.name;
                    } else {
                        // A non-200 reply, a parse error or a network error all leave id at -1, so
                        // the row stays tappable for another try.
                        datas.get(2).name = "不在下面的城市中";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.get(2).name = "不在下面的城市中";
                }
                // Only a field of an existing row changed, so the same list is handed over again
                // and redrawn.
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                datas.get(2).name = "不在下面的城市中";
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
        }, map, "getLocationCity");
    }

    @Override
    protected void onDestroy() {
        VolleyUtil.getInstance(context).cancelRequest("getCitys");
        VolleyUtil.getInstance(context).cancelRequest("getLocationCity");
        super.onDestroy();
    }

    private void setCitys(){
        // Letters run from A to Z so the groups appear in alphabetical order. Letters missing from
        // data are skipped, and keys outside A to Z are never read.
        for(int i = 0; i < 26; i++){
            char c = (char) ('A' + i);
            List<CityListBean.CityItem> cityItems = cityListBean.data.get(c + "");
            if(cityItems != null){
                // Each letter that has cities gets a label row with id -1 ahead of its cities, and
                // every city in that group is forced to type 1.
                CityListBean.CityItem cityItem = new CityListBean.CityItem();
                cityItem.type = 0;
                cityItem.id = -1;
                cityItem.name = c + "";
                for(CityListBean.CityItem city : cityItems){
                    city.type = 1;
                }
                datas.add(cityItem);
                datas.addAll(cityItems);
            }
        }
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }

}
