/*
 * Shows store categories in a list. setDatas copies the items in, setPosition marks one row as
 * selected, and getView draws every row from a Holder kept in the view's tag. Rows are recycled,
 * so each bind sets text color, background and view visibility again rather than relying on
 * earlier state. An arrow appears only on rows whose item has child categories. Neither setter
 * calls notifyDataSetChanged, so their changes show only after the caller notifies the list or it
 * redraws.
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
import brivadex.app.m1c10.bean.StoreCateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店分类选择
 */
public class StoreCateListAdapter extends BaseAdapter {
    private List<StoreCateBean.StoreCateItem> datas = new ArrayList<>();
    private Context context;
    private int type;//0:一级目录 1:有父级目录的
    /**
     * Index of the highlighted row, compared in getView; it starts at 0, so the first row is
     * highlighted until setPosition is called.
     */
    private int position;

    public StoreCateListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach it; a null argument throws from addAll.
     */
    public void setDatas(List<StoreCateBean.StoreCateItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * 设置选中
     */
    public void setPosition(int position) {
        this.position = position;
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
        StoreCateBean.StoreCateItem item = datas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null root drops the layout's own root layout params, so the list
            // gives the row default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_catelist_item, null);
            holder.cateImg = (ImageView) convertView.findViewById(R.id.cate_img);
            holder.cateNameTv = (TextView) convertView.findViewById(R.id.cate_name_tv);
            holder.cateCountTv = (TextView) convertView.findViewById(R.id.cate_count_tv);
            holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // INVISIBLE keeps the image's space, so every name starts at the same offset, while the
        // count view is taken out of layout with GONE.
        holder.cateImg.setVisibility(View.INVISIBLE);
        holder.cateNameTv.setText(item.name);
        holder.cateCountTv.setVisibility(View.GONE);
        // Both branches set text color and background, so a recycled view that was highlighted for
        // another row is reset here.
        if (this.position == position) {
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.price_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.divider_color2));
        } else {
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.text_color0));
            // First-level lists (type 0) reset unselected rows to white; type 1 rows back to none,
            // so a recycled highlighted row shows the list's own.
            if (type == 0) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(0);
            }
        }
        // A null list and an empty list both hide the arrow; only items with at least one child
        // show it.
        if (item.list != null && item.list.size() > 0) {
            holder.arrowImg.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class Holder {
        public ImageView cateImg;
        public TextView cateNameTv;
        public TextView cateCountTv;
        public ImageView arrowImg;
    }
}
