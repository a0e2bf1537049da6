/*
 * Shows a titled screen whose three tabs drive a fragment pager, and keeps the tab indicator and
 * the pager synchronised in both directions. onCreate inflates the data-bound layout into the base
 * activity's content area and then calls init. init creates the indicator, forwards its tab
 * presses to the pager, and forwards page selections back to the indicator. Tab positions 0 to 2
 * are used unchanged as page positions, so they must match the GrouponsPagerAdapter page order.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.GrouponsPagerAdapter;
import brivadex.app.m1c10.databinding.ActivityMyGrouponsBinding;
import brivadex.app.m1c10.interf.OnTabPageChangedListener;
import brivadex.app.m1c10.ui.view.MyTabPageIndicator;

public class MyGrouponsActivity extends BaseActivity {
    ActivityMyGrouponsBinding grouponsBinding;
    private MyTabPageIndicator myTabPageIndicator;
    private GrouponsPagerAdapter pagerAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyGrouponsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to contentParent. grouponsBinding must be set here, because init
        // reads its viewpager and indicatorContainer.
        grouponsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_my_groupons, contentParent, true);
        setCenterTitleStyle("团购券", R.color.white, R.color.title_color);
        init();
    }

    private void init() {
        myTabPageIndicator = new MyTabPageIndicator(context);
        myTabPageIndicator.addTab(0, "可使用");
        myTabPageIndicator.addTab(1, "已验证");
        myTabPageIndicator.addTab(2, "已过期");
        myTabPageIndicator.setCurrentItem(0);
        myTabPageIndicator.setOnTabPageChangedListener(new OnTabPageChangedListener() {
            @Override
            public void onPageChange(int position) {
                // Passing false moves to the page immediately, with no smooth scroll.
                grouponsBinding.viewpager.setCurrentItem(position, false);
            }
        });
        grouponsBinding.indicatorContainer.addView(myTabPageIndicator);

        pagerAdapter = new GrouponsPagerAdapter(getSupportFragmentManager());
        grouponsBinding.viewpager.setAdapter(pagerAdapter);
        // With the three tabs here, a limit of 3 keeps the other pages alive, so switching tabs
        // does not recreate the fragments.
        grouponsBinding.viewpager.setOffscreenPageLimit(3);
        grouponsBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator highlight when the user swipes to a page instead of tapping
                // a tab.
                myTabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
