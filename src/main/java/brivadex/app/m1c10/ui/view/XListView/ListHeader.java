/*
 * The abstract LinearLayout base shared by the list headers. It fixes the three state codes and
 * keeps the current one in mState. Subclasses read mState in setState to skip repeated states.
 * Callers resize a header only through setVisiableHeight and getVisiableHeight, and reach its
 * inner view through getContent.
 */
package brivadex.app.m1c10.ui.view.XListView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import brivadex.app.m1c10.bean.CardBean;

import java.util.List;

public abstract class ListHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * Every header starts in STATE_NORMAL. Subclasses must assign mState themselves at the end of
     * setState.
     */
    protected int mState = STATE_NORMAL;

    public ListHeader(Context context) {
        super(context);
    }

    public abstract void setInfo(String imgUrl, String storeName, String yhTitle, int albumCount);

    public abstract void setCardItems(List<CardBean.CardItem> cardItems);

    public abstract void setState(int state);

    public abstract void setVisiableHeight(int height);

    public abstract int getVisiableHeight();

    public abstract View getContent();
}
