package brivadex.app.m1c10.interf;

/**
 * 加载失败后点击重试
 */
public interface OnRefreshListener {
    void onRefresh();
}
