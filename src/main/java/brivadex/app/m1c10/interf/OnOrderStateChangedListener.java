package brivadex.app.m1c10.interf;

/**
 * 订单状态变化, see OrderUtil
 */
public interface OnOrderStateChangedListener {
    void onOrderStateChanged();
}
