package brivadex.app.m1c10.ui.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose first row is a ListHeader. Pulling down at the top stretches the header, and
 * releasing gives it back its own height.
 */
public class GListView extends ListView {
    private ListHeader header;
    private float lastY = -1;
    /**
     * The header's height before any stretch, read at the first touch.
     */
    private int normalHeight;

    public GListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the header as the list's first, non-selectable row.
     */
    public void initWithHeader(ListHeader header) {
        this.header = header;
        addHeaderView(header, null, false);
    }

    public void setInfo(String imgUrl, String storeName, String yhTitle, int albumCount) {
        header.setInfo(imgUrl, storeName, yhTitle, albumCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        if (normalHeight == 0) {
            normalHeight = header.getVisiableHeight();
        }
        // A move may arrive without its down when a child took the down first.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                int height = header.getVisiableHeight();
                if (getFirstVisiblePosition() == 0 && header.getTop() == 0 && (height > normalHeight || deltaY > 0)) {
                    header.setVisiableHeight(Math.max(normalHeight, (int) (height + deltaY)));
                    setSelection(0);
                }
                break;
            default:
                lastY = -1;
                header.setVisiableHeight(normalHeight);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
