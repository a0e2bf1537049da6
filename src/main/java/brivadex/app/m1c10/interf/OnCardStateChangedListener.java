package brivadex.app.m1c10.interf;

/**
 * 会员卡领取状态变化, see CardUtil
 */
public interface OnCardStateChangedListener {
    void onCardStateChanged(int cardId, boolean isHave);
}
