/*
 * Lists ScanHistory entries in a ListView under date headers. A row shows its header only when it
 * is first or its day differs from the row before, so entries group only when same-day items sit
 * next to each other in the data. Each row also shows a title, info, current and original prices
 * with a ¥ prefix, and a count. The image is loaded through ImageLoaderUtil with a default
 * placeholder. setDatas copies the list and redraws it.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.util.FormatUtils;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanListAdapter extends BaseAdapter {
    private Context context;
    private List<ScanHistory> datas = new ArrayList<>();

    public ScanListAdapter(Context context){
        this.context = context;
    }

    public void setDatas(List<ScanHistory> datas){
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
        ScanHistory scanHistory = datas.get(position);

        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_goods_item_date, null);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_layout);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.goods_nPrice);
            holder.originPriceTv = (TextView) convertView.findViewById(R.id.goods_oPrice);
            holder.numTv = (TextView) convertView.findViewById(R.id.goods_bought);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // Days are compared through FormatUtils.getApartDaysFrom1970 on each item's time. If rows
        // 3 and 4 give equal day values, row 4 hides its header, while position 0 always shows
        // one. Both branches set the visibility, so a recycled row never keeps a stale header.
        if(position != 0 &&
                FormatUtils.getApartDaysFrom1970(scanHistory.getTime()) == FormatUtils.getApartDaysFrom1970(datas.get(position-1).getTime())){
            //同一天
            holder.dateLayout.setVisibility(View.GONE);
        }else{
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateTv.setText(FormatUtils.getDateName(scanHistory.getTime()));
        }
        holder.storeNameTv.setText(scanHistory.getTitle());
        holder.infoTv.setText(scanHistory.getInfo());
        holder.priceTv.setText("¥"+scanHistory.getPrice());
        holder.originPriceTv.setText("¥"+scanHistory.getOrigin_price());
        holder.numTv.setText("下载: "+scanHistory.getNum());

        ImageLoaderUtil.getInstance().displayImage(scanHistory.getImage(), holder.goodsImg, R.mipmap.default_image);
        // The strike-through flag is OR-ed into the existing paint flags, so setting it again on a
        // recycled row leaves the flags unchanged.
        holder.originPriceTv.getPaint().setFlags(holder.originPriceTv.getPaintFlags() | Paint. STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    private class Holder{
        public LinearLayout dateLayout;
        public TextView dateTv;
        public ImageView goodsImg;
        public TextView storeNameTv, infoTv;
        public TextView priceTv, originPriceTv, numTv;
    }
}
