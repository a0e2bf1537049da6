/*
 * Lists store branches in a ListView in one of two styles chosen by type at construction. Type 0
 * uses a layout with distance, a call area, a near label and a divider; any other type uses a
 * layout with a store image and a divider. Each row is a data-bound layout given the
 * StoreBean.StoreItem as its item variable, and other views are reached by id through the
 * binding's root. setDatas copies the list but does not redraw, so the owner must call
 * notifyDataSetChanged afterwards.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.TelUtil;
import brivadex.app.m1c10.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreBranchAdapter extends BaseAdapter {
    private Context context;
    private List<StoreBean.StoreItem> datas = new ArrayList<>();
    /**
     * The type never changes after construction, so a recycled row always comes from the same
     * layout as the row about to be bound.
     */
    private int type;

    public StoreBranchAdapter(Context context, int type){
        this.context = context;
        this.type = type;
    }

    public void setDatas(List<StoreBean.StoreItem> datas){
        this.datas.clear();
        this.datas.addAll(datas);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StoreBean.StoreItem storeItem = datas.get(position);

        Holder holder;
        if(convertView == null){
            holder = new Holder();
            if(type == 0){
                holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_store_branch_item, parent, false);
            }else{
                holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_store_branch_item1, parent, false);
            }
            convertView = holder.viewDataBinding.getRoot();
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        if(type == 0){
            TextView disTv = (TextView) holder.viewDataBinding.getRoot().findViewById(R.id.distance_tv);
            // A distance of 0 or less counts as not yet known, and the row shows the locating text
            // instead of a value with the 千米 (kilometre) suffix.
            if(storeItem.distance > 0){
                disTv.setText(storeItem.distance+"千米");
            }else{
                disTv.setText("正在定位...");
            }
            holder.viewDataBinding.getRoot().findViewById(R.id.tel_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first map in tel is used, and its value under the key "tel" goes to
                    // TelUtil.call; a null or empty list shows a toast instead.
                    if(storeItem.tel != null && storeItem.tel.size() > 0){
                        Map<String, String> tel = storeItem.tel.get(0);

                        TelUtil.call(context, tel.get("tel"));
                    }else{
                        ToastUtil.showShort(context, "该商家没有提供号码");
                    }
                }
            });
            // The near label shows only on the first row; every other row hides it.
            if(position > 0)
                holder.viewDataBinding.getRoot().findViewById(R.id.near_tv).setVisibility(View.GONE);
            else
                holder.viewDataBinding.getRoot().findViewById(R.id.near_tv).setVisibility(View.VISIBLE);
            // In both styles the bottom divider is hidden only on the last row; with 5 stores,
            // only position 4 lacks it.
            if(position == datas.size()-1){
                holder.viewDataBinding.getRoot().findViewById(R.id.bottom_divider).setVisibility(View.GONE);
            }else{
                holder.viewDataBinding.getRoot().findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            }
        }else{
            ImageView imageView = (ImageView) holder.viewDataBinding.getRoot().findViewById(R.id.store_img);
            ImageLoaderUtil.getInstance().displayImage(storeItem.images, imageView, R.mipmap.default_image);
            if(position == datas.size()-1){
                holder.viewDataBinding.getRoot().findViewById(R.id.bottom_divider).setVisibility(View.GONE);
            }else{
                holder.viewDataBinding.getRoot().findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            }
        }

        // Setting the variable replaces whatever item a recycled row showed before.
        holder.viewDataBinding.setVariable(BR.item, storeItem);

        return convertView;
    }

    private class Holder{
        public ViewDataBinding viewDataBinding;
    }
}
