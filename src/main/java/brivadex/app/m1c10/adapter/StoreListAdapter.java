/*
 * Shows stores in a list, one row per StoreBean.StoreItem. setDatas replaces the rows and notifies
 * the list, and getView fills a recycled row through a Holder kept in the view's tag. Each row
 * shows image, name, city and a distance text. Below that, an info block holds up to three
 * sections: pay, coupon titles and market rules. A discount label with a VIP icon follows when the
 * store has a card. Each bind sets the visibility of every optional view, so a recycled row never
 * keeps another store's sections.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商店列表
 */
public class StoreListAdapter extends BaseAdapter {
    private List<StoreBean.StoreItem> datas = new ArrayList<>();
    private Context context;

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with a copy and refreshes the view. A null argument throws from
     * addAll.
     */
    public void setDatas(List<StoreBean.StoreItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreBean.StoreItem storeItem = datas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // With a null root the row layout's own root layout params are dropped and the list
            // supplies default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_store_item, null);
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.zoneTv = (TextView) convertView.findViewById(R.id.zone_tv);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.distance_tv);
            holder.saleTv = (TextView) convertView.findViewById(R.id.sale_tv);
            holder.vipImg = (ImageView) convertView.findViewById(R.id.vip_img);
            holder.storeImg = (ImageView) convertView.findViewById(R.id.store_img);
            holder.yhInfoLayout = convertView.findViewById(R.id.yh_info_layout);
            holder.payLayout = convertView.findViewById(R.id.pay_layout);
            holder.matketLayout = convertView.findViewById(R.id.maket_layout);
            holder.groupLayout = convertView.findViewById(R.id.group_layout);
            holder.marketTv = (TextView) convertView.findViewById(R.id.market_tv);
            holder.groupTv = (TextView) convertView.findViewById(R.id.group_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // images is a single string here, passed with default_image as the fallback resource.
        ImageLoaderUtil.getInstance().displayImage(storeItem.images, holder.storeImg, R.mipmap.default_image);
        holder.storeNameTv.setText(storeItem.name);
        holder.zoneTv.setText(storeItem.city_name);
        // distance is treated as kilometres. For example, 0.3 shows "< 500 米", 0.8 shows "< 1000
        // 米", and 1 or more falls to the formatted branch.
        if (storeItem.distance < 0.5) {
            holder.distanceTv.setText("< 500 米");
        } else if (storeItem.distance < 1) {
            holder.distanceTv.setText("< 1000 米");
        } else {
            // The optional # digits print at most two decimals and no trailing zeros: 3.5 gives
            // "3.5 千米", 12 gives "12 千米" and 1.256 gives "1.26 千米".
            DecimalFormat format = new DecimalFormat("####.##");
            holder.distanceTv.setText(format.format(storeItem.distance) + " 千米");
        }
        // The block is hidden first and then each of the pay, coupon and market checks may reveal
        // it. It ends up visible when any of them applies.
        holder.yhInfoLayout.setVisibility(View.GONE);
        //是否买单可用
        if (storeItem.is_bill == 1) {
            holder.yhInfoLayout.setVisibility(View.VISIBLE);
            holder.payLayout.setVisibility(View.VISIBLE);
        } else {
            holder.payLayout.setVisibility(View.GONE);
        }
        //优惠券
        if (storeItem.youhui_list != null && storeItem.youhui_list.size() > 0) {
            holder.yhInfoLayout.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.VISIBLE);
            // Joins all coupon titles with commas, so titles A, B, C give "A,B,C". A null first
            // title throws from the StringBuffer constructor.
            StringBuffer sb = new StringBuffer(storeItem.youhui_list.get(0).title);
            for (int i = 1; i < storeItem.youhui_list.size(); i++) {
                sb.append("," + storeItem.youhui_list.get(i).title);
            }
            holder.groupTv.setText(sb.toString());
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }
        //营销活动
        if (storeItem.market_list != null && storeItem.market_list.size() > 0) {
            holder.yhInfoLayout.setVisibility(View.VISIBLE);
            holder.matketLayout.setVisibility(View.VISIBLE);
            // Only the first market item is used, and its rules are joined with commas. Its rule
            // list must be non-null with at least one entry, or get(0) throws.
            StringBuffer sb = new StringBuffer(storeItem.market_list.get(0).rule.get(0));
            for (int i = 1; i < storeItem.market_list.get(0).rule.size(); i++) {
                sb.append("," + storeItem.market_list.get(0).rule.get(i));
            }
            holder.marketTv.setText(sb.toString());
        } else {
            holder.matketLayout.setVisibility(View.GONE);
        }
        // Only the first card is read, so a sale of 8.5 shows "8.5 折".
        if (storeItem.card_list != null && storeItem.card_list.size() > 0) {
            holder.saleTv.setVisibility(View.VISIBLE);
            holder.vipImg.setVisibility(View.VISIBLE);
            holder.saleTv.setText(storeItem.card_list.get(0).sale + " 折");
        } else {//无优惠
            // INVISIBLE keeps the label's space so the row layout does not shift, while the VIP
            // icon is removed with GONE.
            holder.saleTv.setVisibility(View.INVISIBLE);
            holder.vipImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        public TextView storeNameTv;
        public TextView zoneTv;//区域
        public TextView distanceTv;
        public ImageView vipImg;
        public TextView saleTv;
        //图片
        public ImageView storeImg;
        //优惠信息
        public View yhInfoLayout;
        public View payLayout;
        public View matketLayout;
        public View groupLayout;
        public TextView marketTv;
        public TextView groupTv;
    }
}
