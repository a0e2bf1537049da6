package brivadex.app.m1c10.ui.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.util.DensityUtil;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling down at the top past
 * refreshHeight and releasing calls the refresh listener; showing the last row while load-more is
 * enabled calls the load-more listener once until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private TextView headerTv;
    private TextView footerTv;
    private IXListViewRefreshListener refreshListener;
    private IXListViewLoadMore loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    /**
     * Header height a pull must reach to refresh, and the height kept while refreshing.
     */
    private int refreshHeight;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = DensityUtil.dip2px(context, 60);
        headerTv = addRow(context, true, "下拉刷新");
        footerTv = addRow(context, false, "加载更多");
        footerTv.setVisibility(GONE);
        setOnScrollListener(this);
    }

    /**
     * Wraps a TextView in a LinearLayout, so the TextView's height can be set down to 0.
     */
    private TextView addRow(Context context, boolean header, String text) {
        LinearLayout layout = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.text_color1));
        layout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                header ? 0 : refreshHeight));
        if (header) {
            addHeaderView(layout, null, false);
        } else {
            addFooterView(layout, null, false);
        }
        return tv;
    }

    public void setPullRefreshEnable(IXListViewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullLoadEnable(IXListViewLoadMore loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // A screen enables it again once a page has come (the home feed calls nothing else).
        stopLoadMore();
        footerTv.setVisibility(VISIBLE);
    }

    public void disablePullLoad() {
        loadMoreListener = null;
        footerTv.setVisibility(GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerTv.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        height = Math.max(height, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTv.getLayoutParams();
        lp.height = height;
        headerTv.setLayoutParams(lp);
        if (!refreshing) {
            headerTv.setText(height < refreshHeight ? "下拉刷新" : "松开刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move may arrive without its down when a child took the down first.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        int height = headerTv.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (refreshListener != null && !refreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || deltaY > 0)) {
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    // Keeps the list at its top while the header grows or shrinks.
                    setSelection(0);
                }
                break;
            default:
                lastY = -1;
                if (refreshListener != null && !refreshing && height > 0) {
                    if (height >= refreshHeight) {
                        refreshing = true;
                        headerTv.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only when real rows exist besides the header and footer, and the last one is on screen.
        if (loadMoreListener != null && !loading && !refreshing
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footerTv.setText("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }
}
