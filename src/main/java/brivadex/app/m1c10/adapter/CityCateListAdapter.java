/*
 * ListView adapter for city or category rows with a single highlighted row. The row whose index
 * equals the stored position gets the highlight colours, and an arrow appears when the item has a
 * non-empty sub-list. The constructor's type decides how the image slot and unselected backgrounds
 * look.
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
import brivadex.app.m1c10.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityCateListAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean.CityItem> datas = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setPosition is called, and setPosition does not refresh the list.
     */
    private int position;
    /**
     * 0 or another value. This changes the image slot's visibility and the background of
     * unselected rows.
     */
    private int type;

    public CityCateListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setDatas(List<CityBean.CityItem> list) {
        datas.clear();
        datas.addAll(list);
    }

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

    public class Holder {
        public ImageView cateImg;
        public TextView cateNameTv;
        public TextView cateCountTv;
        public ImageView arrowImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityBean.CityItem item = datas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent, so the list supplies its own layout params for the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_catelist_item, null);
            holder.cateImg = (ImageView) convertView.findViewById(R.id.cate_img);
            holder.cateNameTv = (TextView) convertView.findViewById(R.id.cate_name_tv);
            holder.cateCountTv = (TextView) convertView.findViewById(R.id.cate_count_tv);
            holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Type 0 removes the image slot completely. Other types keep its space empty, which leaves
        // the names indented.
        if (type == 0) {
            holder.cateImg.setVisibility(View.GONE);
        } else {
            holder.cateImg.setVisibility(View.INVISIBLE);
        }
        holder.cateNameTv.setText(item.name);
        // The count text is hidden for every row.
        holder.cateCountTv.setVisibility(View.GONE);
        // Compares the stored selection with this row's index, which is why the field is read
        // through this. For example, setPosition(2) highlights only the third row.
        if (this.position == position) {
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.price_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.divider_color2));
        } else {
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.text_color0));
            // Type 0 sets unselected rows back to a white background; other types back to none,
            // so a recycled highlighted row shows the list's own.
            if (type == 0) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(0);
            }
        }
        // Both a null and an empty sub-list hide the arrow.
        if (item.list != null && item.list.size() > 0) {
            holder.arrowImg.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImg.setVisibility(View.GONE);
        }
        return convertView;
    }
}
