/*
 * Shows a titled screen with two tabs over a fragment pager, and keeps the tab indicator and the
 * pager in step in both directions. onCreate inflates the data-bound layout into the base
 * activity's content area and then calls init. init builds the indicator, routes its tab presses
 * to the pager, and routes page selections back to the indicator. Tab positions 0 and 1 are used
 * directly as page positions, so they must follow the CollectPagerAdapter page order.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.CollectPagerAdapter;
import brivadex.app.m1c10.databinding.ActivityMyCollectionBinding;
import brivadex.app.m1c10.interf.OnTabPageChangedListener;
import brivadex.app.m1c10.ui.view.MyTabPageIndicator;

public class MyCollectionActivity extends BaseActivity {

    ActivityMyCollectionBinding collectionBinding;
    private MyTabPageIndicator myTabPageIndicator;
    private CollectPagerAdapter pagerAdapter;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to contentParent. collectionBinding has to exist before init
        // reaches its viewpager and indicatorContainer.
        collectionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_my_collection, contentParent, true);
        setCenterTitleStyle("我的收藏", R.color.white, R.color.title_color);
        init();
    }

    private void init() {
        myTabPageIndicator = new MyTabPageIndicator(context);
        myTabPageIndicator.addTab(0, "优惠");
        myTabPageIndicator.addTab(1, "商家");
        myTabPageIndicator.setCurrentItem(0);
        myTabPageIndicator.setOnTabPageChangedListener(new OnTabPageChangedListener() {
            @Override
            public void onPageChange(int position) {
                // Passing false switches pages at once, without a scroll animation.
                collectionBinding.viewpager.setCurrentItem(position, false);
            }
        });
        collectionBinding.indicatorContainer.addView(myTabPageIndicator);

        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager());
        collectionBinding.viewpager.setAdapter(pagerAdapter);
        // A limit of 2 covers every neighbour of either page, so both pages stay alive while the
        // user moves between the two tabs.
        collectionBinding.viewpager.setOffscreenPageLimit(2);
        collectionBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab matching a page reached by swiping rather than by
                // tapping.
                myTabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
