/*
 * A header that pages through one inflated view per card inside a ViewPager 240 dp tall.
 * setCardItems rebuilds the parallel lists cardItems and cardViews, which CardPagerAdapter reads
 * for the page count and the page views. Tapping a card opens its detail activity. Tapping its
 * button stores that card's id and button in fields and shows an agreement dialog, whose OK action
 * calls handleCard. handleCard sends the request, and on success it hides the stored button and
 * reports the change through CardUtil.
 */
package brivadex.app.m1c10.ui.view.XListView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.bean.StringDataBean;
import brivadex.app.m1c10.ui.activity.CardDetailActivity;
import brivadex.app.m1c10.ui.dialog.BottomDialog;
import brivadex.app.m1c10.ui.dialog.WaitProgressDialog;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SListViewHeader extends ListHeader {
    private ViewPager viewPager;
    private CardPagerAdapter cardPagerAdapter;
    /**
     * Index i of cardViews is the page for index i of cardItems. Both lists are only refilled
     * together in setCardItems, so their sizes match.
     */
    private List<View> cardViews = new ArrayList<>();
    private List<CardBean.CardItem> cardItems = new ArrayList<>();
    /**
     * Set by the last tapped button before the dialog opens. handleCard and its response read
     * these values when they run, so a later tap replaces them.
     */
    private int card_id;
    private BottomDialog handleCardDialog;
    private WaitProgressDialog progressDialog;
    private View handleView;
    private Context context;

    public SListViewHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    @Override
    public void setInfo(String imgUrl, String storeName, String yhTitle, int albumCount) {

    }

    @Override
    public void setCardItems(List<CardBean.CardItem> cardItems) {
        // The items are copied into this header's own list, so later changes to the caller's list
        // do not change the page count.
        this.cardItems.clear();
        this.cardItems.addAll(cardItems);
        cardViews.clear();
        for (final CardBean.CardItem cardItem : cardItems) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_store_card, null);

            FrameLayout cardLayout = (FrameLayout) view.findViewById(R.id.card_layout);
            TextView storeNameTv = (TextView) view.findViewById(R.id.store_name_tv);
            TextView cardTypeTv = (TextView) view.findViewById(R.id.card_type_tv);
            TextView cardNameTv = (TextView) view.findViewById(R.id.card_name_tv);
            TextView handleCardTv = (TextView) view.findViewById(R.id.handle_card_tv);
            TextView saleTv = (TextView) view.findViewById(R.id.sale_tv);
            ImageView cardImg = (ImageView) view.findViewById(R.id.card_img);
            ImageView bgImg = (ImageView) view.findViewById(R.id.bg_img);

            ImageLoaderUtil.getInstance().displayImage(cardItem.images, cardImg, R.mipmap.default_image);
            // A null or empty color uses the app's card color. Any other value goes to
            // Color.parseColor, which throws IllegalArgumentException on text it cannot read.
            if (StringUtils.isEmpty(cardItem.color)) {
                bgImg.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.card)));
            } else {
                bgImg.setImageDrawable(new ColorDrawable(Color.parseColor(cardItem.color)));
            }
            storeNameTv.setText(cardItem.store_name);
            cardNameTv.setText(cardItem.name);
            saleTv.setText(cardItem.sale + "折");


            // Cards the user already has get no button. Other cards get a visible button wired to
            // the agreement dialog.
            if (cardItem.is_have) {
                handleCardTv.setVisibility(GONE);
            } else {
                handleCardTv.setVisibility(VISIBLE);
                handleCardTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        card_id = cardItem.id;
                        handleView = v;
                        handleCardDialog.show();
                    }
                });
            }
            // Only the exact string "ordinary" gets the first label. Calling equals on the literal
            // means a null type falls to the second label.
            if ("ordinary".equals(cardItem.type)) {
                cardTypeTv.setText("普通卡");
            } else {
                cardTypeTv.setText("特殊卡");
            }
            cardLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the constructor's context to be an Activity, or the tap
                    // throws ClassCastException.
                    CardDetailActivity.startActivity((Activity) context, cardItem.id);
                }
            });
            cardViews.add(view);
        }
        // Because getItemPosition returns POSITION_NONE, every existing page is destroyed and
        // instantiated again from the new cardViews.
        cardPagerAdapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        // Both dialogs are built once and shared by every card's button.
        progressDialog = new WaitProgressDialog(context);
        progressDialog.setMessage("正在开通,请稍后...");
        handleCardDialog = new BottomDialog(context);
        handleCardDialog.setTitle("会员协议");
        handleCardDialog.setContent(getResources().getString(R.string.card_protocol));
        handleCardDialog.setOKClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement dialog is closed before handleCard opens the progress dialog, so
                // the two are never shown together.
                handleCardDialog.dismiss();
                handleCard();
            }
        });
        handleCardDialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCardDialog.dismiss();
            }
        });


        // 240 dp is converted to pixels for the current screen density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 240));
        viewPager = new ViewPager(context);
        addView(viewPager, lp);

        cardPagerAdapter = new CardPagerAdapter();
        viewPager.setAdapter(cardPagerAdapter);
    }

    @Override
    public void setState(int state) {
        // This works the same way as the other header: it skips a repeated state and otherwise
        // only stores mState.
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
        if (height < 0) {
            height = 0;
        }
        // These are the LinearLayout params set by addView in initView, which is why the cast
        // holds.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.height = height;
        viewPager.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        return viewPager.getHeight();
    }

    @Override
    public View getContent() {
        return viewPager;
    }

    private class CardPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cardItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = cardViews.get(position);
            // A page view can still be attached to an old container. Clearing that parent lets
            // addView succeed, since adding a child that already has a parent throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // setCardItems builds new views, so every old page is dropped and made again.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page's own view, which may be gone from cardViews after setCardItems.
            container.removeView((View) object);
        }
    }

    private void handleCard() {
        progressDialog.show();
        // card_id is sent as its decimal text, for example 42 becomes "42", together with is_use
        // set to "1".
        Map<String, String> map = new HashMap<>();
        map.put("card_id", card_id + "");
        map.put("is_use", "1");

        VolleyUtil.getInstance(context).createStringRequest("https://api.example/v1/?service=Card_Member.Get", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                // The progress dialog is dismissed before parsing, so it closes on every reply,
                // including one that fails to parse.
                progressDialog.dismiss();
                try {
                    StringDataBean stringDataBean = VolleyUtil.gson.fromJson(response, StringDataBean.class);
                    // On a ret of 200, the button stored at tap time is hidden and CardUtil is
                    // told the card is now held. Any other ret shows the server's msg instead.
                    if (stringDataBean.ret == 200) {
                        ToastUtil.showShort(context, "开通会员卡成功");

                        handleView.setVisibility(GONE);
                        CardUtil.notifyStatusChanged(card_id, true);
                    } else {
                        ToastUtil.showShort(context, stringDataBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the progress dialog. The button stays
                // visible, so the user can try again.
                progressDialog.dismiss();
            }
        }, map, "handleCard");
    }
}
