package brivadex.app.m1c10.interf;

/**
 * MyTabPageIndicator 的标签点击, position is the tapped tab's index
 */
public interface OnTabPageChangedListener {
    void onPageChange(int position);
}
