/*
 * Feeds a ListView of category names, one text row per string, and highlights the row whose index
 * equals the stored selection with its own text and background colours. setDatas copies the
 * strings into the adapter's own list, and setPosition changes the selected index. Neither one
 * redraws the list, so the owner has to call notifyDataSetChanged afterwards.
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

import java.util.ArrayList;
import java.util.List;

public class OrderCateListAdapter extends BaseAdapter{
    private Context context;
    /**
     * The adapter keeps its own list and fills it by copying, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Index of the selected row. It starts at 0, so the first row is highlighted until setPosition
     * is called, and an index outside the list highlights nothing.
     */
    private int position;

    public OrderCateListAdapter(Context context){
        this.context = context;
    }

    public void setDatas(List<String> datas){
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setPosition(int position){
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
        String item = datas.get(position);

        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_catelist_item, null);
            holder.cateImg = (ImageView) convertView.findViewById(R.id.cate_img);
            holder.cateNameTv = (TextView) convertView.findViewById(R.id.cate_name_tv);
            holder.cateCountTv = (TextView) convertView.findViewById(R.id.cate_count_tv);
            holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // The row layout also has image, count and arrow views; every bind hides them and leaves
        // only the name visible.
        holder.cateImg.setVisibility(View.GONE);
        holder.cateNameTv.setText(item);
        holder.cateCountTv.setVisibility(View.GONE);
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // highlight from its previous position.
        if(this.position == position){
            //选中状态
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.price_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.divider_color2));
        }else{
            holder.cateNameTv.setTextColor(context.getResources().getColor(R.color.text_color0));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.arrowImg.setVisibility(View.GONE);

        return convertView;
    }

    public class Holder{
        public ImageView cateImg;
        public TextView cateNameTv, cateCountTv;
        public ImageView arrowImg;
    }
}
