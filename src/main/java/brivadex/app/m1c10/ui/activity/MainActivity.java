/*
 * Hosts four tab pages in a ViewPager, keeps a device location for other screens, and routes
 * deep-link URIs to detail screens. init creates a Baidu LocationClient. It is started on every
 * onResume and stopped after the first non-null fix or in onStop, and the fix is published in
 * LocationUtil.location, where other activities read their lonlat. A tab tap sets both the bound
 * ObservableInt and the pager page. A page change sets the top color and may reload a fragment.
 * dealWithUri runs in onCreate and again for each new intent; a back press only finishes the
 * activity when it is the second within three seconds.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.MainPagerAdapter;
import brivadex.app.m1c10.databinding.ActivityMainBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.network.JudgeNetwork;
import brivadex.app.m1c10.ui.activity.order.BuyBillActivity;
import brivadex.app.m1c10.ui.fragment.MoreFragment;
import brivadex.app.m1c10.ui.fragment.StoreFragment;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ShareUtil;
import brivadex.app.m1c10.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    ActivityMainBinding mainBinding;
    private MainPagerAdapter pagerAdapter;
    private LocationClient locationClient;
    private MyLocationListenner myLocationListenner;
    /**
     * Records which pages have already done their first-visit reload; only index 1 is ever set.
     */
    private boolean[] visited = new boolean[4];

    /**
     * The top color for each page index from 0 to 3. onPageSelected indexes it by page, so it
     * needs one entry per page.
     */
    private static final int[] topColors = new int[]{R.color.colorPrimary, R.color.colorPrimaryDark, R.color.minecolorPrimary, R.color.colorPrimaryDark};
    /**
     * Bound to the layout through setPosition. onClick sets it together with the pager page so the
     * two stay in step.
     */
    private ObservableInt position = new ObservableInt(0);

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // dealWithUri reads getIntent(), so the new intent must replace the old one first or the
        // old URI would be handled again.
        setIntent(intent);
        PushAgent.getInstance(context).enable();
        dealWithUri();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_main, contentParent, true);
        mainBinding.setPosition(position);
        setTopColor(R.color.colorPrimaryDark);
        hideStatusBar();
        init();
        dealWithUri();
    }

    private void dealWithUri() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            LogUtil.i("uri null");
        } else {
            LogUtil.i("dealWithUri");
            try {
                // The query parameter "t" picks the target and "i" carries its id or URL. For
                // example, ?t=store&i=42 opens store 42. A missing "t" or a non-numeric "i"
                // throws, and the catch below drops the URI.
                String t = uri.getQueryParameter("t");
                if (t.equals("card")) {
                    int cardId = Integer.parseInt(uri.getQueryParameter("i"));
                    CardDetailActivity.startActivity(activity, cardId);
                } else if (t.equals("group")) {
                    int groupId = Integer.parseInt(uri.getQueryParameter("i"));
                    YHDetailActivity.startActivity(activity, groupId);
                } else if (t.equals("store")) {
                    int storeId = Integer.parseInt(uri.getQueryParameter("i"));
                    StoreDetailActivity.startActivity(activity, storeId);
                } else if (t.equals("bill")) {
                    int storeId = Integer.parseInt(uri.getQueryParameter("i"));
                    BuyBillActivity.startActivity(activity, storeId);
                } else if (t.equals("url")) {
                    String url = uri.getQueryParameter("i");
                    // Only the app's own https pages open in its web view; other addresses are ignored.
                    Uri page = Uri.parse(url);
                    if ("https".equals(page.getScheme()) && page.getHost() != null
                            && page.getHost().endsWith(".example")) {
                        WebViewActivity.startActivity(activity, url, false);
                    }
                } else if (t.equals("list")) {
                    // The "city" parameter updates the stored city. After that, "g" gives the
                    // category, "c" the city for this search only (the stored value is the
                    // default), "r" the sort order (default "default") and "k" the search text,
                    // which may be null. For example, ?t=list&c=5&g=3&ig=1 opens StoreActivity
                    // with category 3, city 5, order "default", filter 1 and vip 0.
                    String city = uri.getQueryParameter("city");
                    if (!StringUtils.isEmpty(city)) {
                        AppPreference.setCityid(Integer.parseInt(city));
                        CityUtil.notifyStatusChanged();
                    }
                    String g = uri.getQueryParameter("g");
                    int cateId = 0;
                    if (!StringUtils.isEmpty(g)) {
                        cateId = Integer.parseInt(g);
                    }
                    String c = uri.getQueryParameter("c");
                    int cityId = AppPreference.getCityid();
                    if (!StringUtils.isEmpty(c)) {
                        cityId = Integer.parseInt(c);
                    }
                    String order = "default";
                    if (!StringUtils.isEmpty(uri.getQueryParameter("r"))) {
                        order = uri.getQueryParameter("r");
                    }
                    int filter = 0;
                    int vip = 0;
                    // Only presence counts: any non-empty value sets the flag, and "ig" wins over
                    // "im".
                    if (!StringUtils.isEmpty(uri.getQueryParameter("ic"))) {
                        vip = 1;
                    }
                    if (!StringUtils.isEmpty(uri.getQueryParameter("ig"))) {
                        filter = 1;
                    } else if (!StringUtils.isEmpty(uri.getQueryParameter("im"))) {
                        filter = 2;
                    }
                    String search = uri.getQueryParameter("k");
                    StoreActivity.startActivity(activity, cateId, cityId, order, filter, vip, search);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        // The API object is kept in a static field of ShareUtil so other screens can share through
        // it.
        ShareUtil.apiWechat = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        ShareUtil.apiWechat.registerApp("YOUR_WECHAT_APP_ID");
        locationClient = new LocationClient(this);
        // The client is published through LocationUtil; the listener below writes each usable fix
        // into LocationUtil.location.
        LocationUtil.locationClient = locationClient;
        myLocationListenner = new MyLocationListenner();
        locationClient.registerLocationListener(myLocationListenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 5000 ms while the client runs, but the listener stops the
        // client after the first non-null fix, so each start yields about one update.
        option.setScanSpan(5000);
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        setTopColor(topColors[0]);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainBinding.viewpager.setScanScroll(false);
        // All four pages stay attached, so their fragments keep their state across tab switches.
        mainBinding.viewpager.setOffscreenPageLimit(4);
        mainBinding.viewpager.setAdapter(pagerAdapter);
        mainBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A bad network only triggers a warning toast; the page still changes.
                if (JudgeNetwork.getInstance(context).isNetworkBad()) {
                    ToastUtil.showShort(context, "亲,断网了哦!请检查下配置");
                }
                setTopColor(topColors[position]);
                // The store page (index 1) reloads its list only the first time it is shown. The
                // page at index 3 recomputes its cache size on every visit. Both casts assume
                // those fragment types sit at those indexes.
                if (position == 1 && !visited[position]) {
                    ((StoreFragment) pagerAdapter.getItem(position)).regetList();
                    visited[position] = true;
                }
                if (position == 3) {
                    ((MoreFragment) pagerAdapter.getItem(position)).getCacheSize(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout:
                position.set(0);
                // The jump has no animation; onPageSelected still runs for a real page change and
                // updates the top color.
                mainBinding.viewpager.setCurrentItem(0, false);
                break;
            case R.id.store_layout:
                position.set(1);
                mainBinding.viewpager.setCurrentItem(1, false);
                break;
            case R.id.mine_layout:
                position.set(2);
                mainBinding.viewpager.setCurrentItem(2, false);
                break;
            case R.id.more_layout:
                position.set(3);
                mainBinding.viewpager.setCurrentItem(3, false);
                break;
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, and the client keeps running until a usable fix arrives or
            // onStop stops it.
            if (location != null) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                LogUtil.i("location  " + ll.latitude + "," + ll.longitude + "  " + location.getLocationDescribe());
                LocationUtil.location = location;
                locationClient.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client restarts on every resume so a new fix replaces the stored one.
        locationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment on the current page; the other pages never see it.
        pagerAdapter.getItem(mainBinding.viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The time of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;

    /**
     * 按两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeApp() {
        // With presses 2000 ms apart the activity finishes. If the second press comes after 3500
        // ms, the toast shows again and the three-second window restarts.
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
