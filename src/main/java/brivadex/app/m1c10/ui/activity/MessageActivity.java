/*
 * Shows a titled screen whose three tabs drive a fragment pager, and keeps the tab indicator and
 * the pager in step in both directions. onCreate inflates the data-bound layout into the base
 * activity's content area and then runs init. init builds the indicator, sends its tab presses to
 * the pager, and sends pager swipes back to the indicator. Tab positions 0 to 2 are the page
 * positions passed to the pager, so the tab order must match the MessagesPagerAdapter page order.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.MessagesPagerAdapter;
import brivadex.app.m1c10.databinding.ActivityMessageBinding;
import brivadex.app.m1c10.interf.OnTabPageChangedListener;
import brivadex.app.m1c10.ui.view.MyTabPageIndicator;

public class MessageActivity extends BaseActivity {
    ActivityMessageBinding messageBinding;
    private MyTabPageIndicator myTabPageIndicator;
    private MessagesPagerAdapter pagerAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to contentParent. messageBinding must be assigned here, before
        // init reads its viewpager and indicatorContainer.
        messageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_message, contentParent, true);
        setCenterTitleStyle("消息", R.color.white, R.color.title_color);
        init();
    }

    private void init() {
        myTabPageIndicator = new MyTabPageIndicator(context);
        myTabPageIndicator.addTab(0, "全部消息");
        myTabPageIndicator.addTab(1, "活动中心");
        myTabPageIndicator.addTab(2, "系统提醒");
        myTabPageIndicator.setCurrentItem(0);
        myTabPageIndicator.setOnTabPageChangedListener(new OnTabPageChangedListener() {
            @Override
            public void onPageChange(int position) {
                // Passing false jumps straight to the tapped page without a smooth scroll.
                messageBinding.viewpager.setCurrentItem(position, false);
            }
        });
        messageBinding.indicatorContainer.addView(myTabPageIndicator);

        pagerAdapter = new MessagesPagerAdapter(getSupportFragmentManager());
        messageBinding.viewpager.setAdapter(pagerAdapter);
        // With the three tabs here, a limit of 3 covers every other page, so the fragments are not
        // rebuilt when switching tabs.
        messageBinding.viewpager.setOffscreenPageLimit(3);
        messageBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the indicator through this path, so the highlighted tab follows the
                // visible page.
                myTabPageIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
