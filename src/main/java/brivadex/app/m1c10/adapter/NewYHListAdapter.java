/*
 * RecyclerView adapter for deal items, built on data-binding rows. It binds each item as yhItem,
 * shows the first image, strikes through the original price, and opens YHDetailActivity for the
 * item when its row is tapped.
 */
package brivadex.app.m1c10.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.YHBean;
import brivadex.app.m1c10.ui.activity.YHDetailActivity;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class NewYHListAdapter extends RecyclerView.Adapter<NewYHListAdapter.ViewHolder> {

    private List<YHBean.YHItem> datas = new ArrayList<>();
    private Context context;

    public NewYHListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items without notifying, so the caller must refresh the RecyclerView. A null
     * list throws.
     */
    public void setDatas(List<YHBean.YHItem> list) {
        datas.clear();
        datas.addAll(list);
    }

    @Override
    public NewYHListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_goods_item1, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewDataBinding.getRoot());
        viewHolder.viewDataBinding = viewDataBinding;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewYHListAdapter.ViewHolder holder, int position) {
        final YHBean.YHItem yhItem = datas.get(position);
        holder.viewDataBinding.setVariable(BR.yhItem, yhItem);
        // Only the first image is loaded. When there are no images, a null load shows the
        // placeholder, so a recycled holder drops the previous item's picture.
        ImageView yhImg = (ImageView) holder.viewDataBinding.getRoot().findViewById(R.id.goods_img);
        if (yhItem.images != null && yhItem.images.size() > 0) {
            ImageLoaderUtil.getInstance().displayImage(yhItem.images.get(0), yhImg, R.mipmap.white);
        } else {
            ImageLoaderUtil.getInstance().displayImage(null, yhImg, R.mipmap.white);
        }
        TextView oPriceTv = (TextView) holder.viewDataBinding.getRoot().findViewById(R.id.goods_oPrice);
        // ORs the strike-through flag into the existing paint flags, so the other flags stay set
        // and binding the row again changes nothing.
        oPriceTv.getPaint().setFlags(oPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Opens the detail screen for this item's id. The stored context must be an Activity, or
        // the cast throws ClassCastException.
        holder.viewDataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YHDetailActivity.startActivity((Activity) context, yhItem.id);
            }
        });
        // Applies the bound values now, so a recycled row does not show the previous item's data
        // for a frame.
        holder.viewDataBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Carries the binding that onCreateViewHolder creates for the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding viewDataBinding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
