/*
 * Shows the user's bill orders under a tab strip with four tabs at positions 0 to 3, kept in step
 * with a ViewPager whose pages come from OrdersPagerAdapter. Tapping a tab moves the pager without
 * animation, and swiping the pager moves the tab highlight, so each side drives the other.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.OrdersPagerAdapter;
import brivadex.app.m1c10.databinding.ActivityMyOrdersBinding;
import brivadex.app.m1c10.interf.OnTabPageChangedListener;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.view.MyTabPageIndicator;

/**
 * 我的买单订单界面
 */
public class MyOrdersActivity extends BaseActivity {
    ActivityMyOrdersBinding ordersBinding;
    private MyTabPageIndicator myTabPageIndicator;
    private OrdersPagerAdapter pagerAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyOrdersActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ordersBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_my_orders, contentParent, true);
        setCenterTitleStyle("买单订单", R.color.white, R.color.title_color);
        init();
    }

    private void init() {
        // Tab positions are passed straight to the pager as page indices, so they must line up
        // with the adapter's page order.
        myTabPageIndicator = new MyTabPageIndicator(context);
        myTabPageIndicator.addTab(0, "全部");
        myTabPageIndicator.addTab(1, "待付款");
        myTabPageIndicator.addTab(2, "已付款");
        myTabPageIndicator.addTab(3, "已完成");
        myTabPageIndicator.setCurrentItem(0);
        myTabPageIndicator.setOnTabPageChangedListener(new OnTabPageChangedListener() {
            @Override
            public void onPageChange(int position) {
                ordersBinding.viewpager.setCurrentItem(position, false);
            }
        });
        ordersBinding.indicatorContainer.addView(myTabPageIndicator);

        pagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
        ordersBinding.viewpager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        ordersBinding.viewpager.setOffscreenPageLimit(4);
        ordersBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight to follow a swipe.
                myTabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
