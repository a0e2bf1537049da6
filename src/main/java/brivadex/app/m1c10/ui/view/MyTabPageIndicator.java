/*
 * A horizontally scrolling row of text tabs, each with an indicator strip. addTab appends a tab
 * whose view id is its index, setCurrentItem colors one tab and scrolls it to the centre, and a
 * tap selects the tapped tab and then reports its id to the OnTabPageChangedListener. onMeasure
 * sets a width that every TabView then takes, so at most three tabs fit across and the rest
 * scroll.
 */
package brivadex.app.m1c10.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.interf.OnTabPageChangedListener;

public class MyTabPageIndicator extends HorizontalScrollView implements
        View.OnClickListener {

    private Context context;
    /**
     * The pending centering task. Each call replaces it, so only the newest scroll runs.
     */
    private Runnable mTabSelector;
    private LinearLayout mTabLayout;
    /**
     * A value of -1 lets each tab measure its own width.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;
    private int index;
    private OnTabPageChangedListener onTabPageChangedListener;
    public void setOnTabPageChangedListener(OnTabPageChangedListener onTabPageChangedListener){
        this.onTabPageChangedListener=onTabPageChangedListener;
    }
    public MyTabPageIndicator(Context context) {
        super(context);
        this.context = context;
        mTabLayout = new LinearLayout(context);
        this.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.addView(mTabLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // When the width is exact, the viewport is filled, so a short row of tabs still spans the
        // full width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // For example, a width of 1080 gives 360 per tab for 3 or more tabs and 540 each for 2. A
        // single tab, or an unbounded width, keeps its natural width.
        if (childCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 1.f / 3);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab: with left 720, tab width 360 and view width 1080, it scrolls to
                // 720 - 360 = 360. The task is posted so that it reads positions after layout.
                final int scrollPos = tabView.getLeft()
                        - (getWidth() - tabView.getWidth()) / 2;
                MyTabPageIndicator.this.smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        this.index=item;
        final int tabCount = mTabLayout.getChildCount();
        // Every tab is unselected, then the matching one is selected. An item out of range leaves
        // none selected and does not scroll.
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setUnselect();
            if (isSelected) {
                child.setSelect();
                animateToTab(item);
            }
        }
    }
    public int getIndex(){
        return this.index;
    }

    public void addTab(int index, CharSequence text) {
        TabView tabView = new TabView(this.getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.itemText.setText(text);
        // The id equals the index, and onClick reads it back as the tab to select.
        tabView.setId(index);
        tabView.setOnClickListener(this);
        mTabLayout.addView(tabView);
    }

    @Override
    public void onClick(View view) {
        // The tab is selected before the listener hears of it. Calling setCurrentItem from code
        // does not notify the listener.
        setCurrentItem(view.getId());
        if(onTabPageChangedListener!=null){
            onTabPageChangedListener.onPageChange(view.getId());
        }
    }

    private class TabView extends LinearLayout {
        private int mIndex;
        public View indicatorView;
        public TextView itemText;
        private LinearLayout item;
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces each tab to exactly the width chosen by the indicator's onMeasure.
            if (mMaxTabWidth > 0) {
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(mMaxTabWidth,
                                MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        public TabView(Context context) {
            super(context);
            // Inflated without attaching to this view, then added as its only child.
            item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_indicator_item, this, false);
            itemText = (TextView) item.findViewById(R.id.indicator_item_tv);
            indicatorView = item.findViewById(R.id.indicator_item_view);
            addView(item);
        }

        public void setUnselect() {
            itemText.setTextColor(context.getResources().getColor(R.color.text_color0));
            itemText.setSelected(false);
            indicatorView.setBackgroundColor(context.getResources().getColor(R.color.divider_color0));
        }

        public void setSelect() {
            itemText.setTextColor(context.getResources().getColor(R.color.price_color));
            itemText.setSelected(true);
            indicatorView.setBackgroundColor(context.getResources().getColor(R.color.price_color));
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
