/*
 * A header view that inflates one detail layout and sizes it to three fifths of the screen width.
 * setInfo fills the image, the album row and the store row, and hides each row when it has nothing
 * to show. setVisiableHeight and getVisiableHeight resize and measure that inflated layout.
 * setState only records the new state, and card items are ignored.
 */
package brivadex.app.m1c10.ui.view.XListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GListViewHeader extends ListHeader {
    private View header;
    private ImageView yhImg;
    private View albumView;
    private TextView albumTv;
    private View bottomView;
    private TextView storeNameTv;
    private TextView yhTitleTv;

    public GListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setInfo(String imgUrl, String storeName, String yhTitle, int albumCount) {
        ImageLoaderUtil.getInstance().displayImage(imgUrl, yhImg, R.mipmap.default_image);
        // A count of zero hides the album row and sets no click listener. Any other count sets the
        // label and replaces the previous listener.
        if (albumCount == 0) {
            albumView.setVisibility(View.GONE);
        } else {
            albumView.setVisibility(View.VISIBLE);
            albumTv.setText("相册(" + albumCount + "张)");
            albumView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the Integer 0 on the default EventBus, so any subscriber for Integer
                    // events receives it.
                    EventBus.getDefault().post(0);
                }
            });
        }
        // StringUtils.isEmpty treats both null and "" as empty, so either one hides the bottom
        // row; in that case yhTitle is not shown.
        if (StringUtils.isEmpty(storeName)) {
            bottomView.setVisibility(View.GONE);
        } else {
            storeNameTv.setText(storeName);
            yhTitleTv.setText(yhTitle);
        }
    }

    @Override
    public void setCardItems(List<CardBean.CardItem> cardItems) {

    }

    private void initView(Context context) {
        // The multiplication is done before the integer division: a 1080 px wide screen gives 1080
        // * 3 / 5 = 648 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenW(context) * 3 / 5);
        // The layout is inflated with no root, so it gets its layout params from addView below.
        // Those LinearLayout params are what setVisiableHeight later casts and edits.
        header = LayoutInflater.from(context).inflate(R.layout.view_yh_detail_header, null);
        yhImg = (ImageView) header.findViewById(R.id.yh_img);
        bottomView = header.findViewById(R.id.bottom_layout);
        storeNameTv = (TextView) header.findViewById(R.id.store_name_tv);
        yhTitleTv = (TextView) header.findViewById(R.id.yh_title_tv);
        albumView = header.findViewById(R.id.album_layout);
        albumTv = (TextView) header.findViewById(R.id.album_tv);
        addView(header, lp);
    }

    @Override
    public void setState(int state) {
        // Repeating the current state returns early. The switch branches have no effect, so every
        // call ends by only storing mState.
        if (state == mState) return;

        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                } else if (mState == STATE_REFRESHING) {
                }
                break;
            case STATE_REFRESHING:
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                }
                break;
        }

        mState = state;
    }

    @Override
    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so a height of -30 becomes 0 and the header collapses.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        // This is the measured height, which stays 0 until the first layout pass.
        return header.getHeight();
    }

    @Override
    public View getContent() {
        return header;
    }
}
