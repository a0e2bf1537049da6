/*
 * Shows discount items in a list through data binding. The constructor's type picks one of two row
 * layouts, and setDatas replaces the rows and notifies the list. getView keeps the binding in a
 * Holder stored in the row's tag. On each bind it loads the first image, adds a strike-through to
 * the original price and hands the item to the layout as the yhItem variable.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠列表
 */
public class YHListAdapter extends BaseAdapter {
    private List<YHBean.YHItem> datas = new ArrayList<>();
    private Context context;
    /**
     * Fixed for the adapter's life: 0 selects view_goods_item and any other value selects
     * view_goods_item2. Because it never changes, recycled rows always have the matching layout.
     */
    private int type;

    public YHListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Copies the rows and notifies the list; a null argument throws from addAll.
     */
    public void setDatas(List<YHBean.YHItem> datas) {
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
        YHBean.YHItem yhItem = datas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            if (type == 0) {
                // Inflating against parent with attachToRoot false keeps the layout's params
                // without adding the row to the list itself.
                holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_goods_item, parent, false);
            } else {
                holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_goods_item2, parent, false);
            }
            // The binding's root becomes the row, and the Holder in its tag returns the same
            // binding when the row is reused.
            convertView = holder.viewDataBinding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // With no images a null load shows the default image, so a recycled row drops the previous
        // item's picture.
        ImageView imageView = (ImageView) holder.viewDataBinding.getRoot().findViewById(R.id.goods_img);
        if (yhItem.images != null && yhItem.images.size() > 0) {
            ImageLoaderUtil.getInstance().displayImage(yhItem.images.get(0), imageView, R.mipmap.default_image);
        } else {
            ImageLoaderUtil.getInstance().displayImage(null, imageView, R.mipmap.default_image);
        }
        //删除线
        TextView oPriceTv = (TextView) holder.viewDataBinding.getRoot().findViewById(R.id.goods_oPrice);
        // The strike-through is added to the paint's flags on every bind because the TextView is
        // reused.
        oPriceTv.getPaint().setFlags(oPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //绑定条目数据
        holder.viewDataBinding.setVariable(BR.yhItem, yhItem);
        return convertView;
    }

    private class Holder {
        public ViewDataBinding viewDataBinding;
    }
}
