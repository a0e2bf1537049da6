/*
 * Shows order items in a ListView by inflating a data-bound row layout and handing each
 * OrderBean.OrderItem to the binding as its item variable, so the layout's bindings decide what
 * each row displays. setDatas copies the list and redraws it. getView reuses the binding kept in
 * each row's tag.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean.OrderItem> datas = new ArrayList<>();

    public OrdersAdapter(Context context){
        this.context = context;
    }

    public void setDatas(List<OrderBean.OrderItem> datas){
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
        OrderBean.OrderItem item = datas.get(position);

        Holder holder;
        if(convertView == null){
            holder = new Holder();
            // Passing the parent with false applies the parent's layout params without attaching
            // the row, because the ListView attaches it itself.
            holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_order_item, parent, false);
            convertView = holder.viewDataBinding.getRoot();
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // The divider is looked up by id on every bind and hidden only under the last row; with 3
        // items, only position 2 has no divider.
        View v = holder.viewDataBinding.getRoot().findViewById(R.id.divider_view);
        if(position == datas.size()-1){
            v.setVisibility(View.GONE);
        }else{
            v.setVisibility(View.VISIBLE);
        }

        // Setting the variable replaces whatever item a recycled row showed before.
        holder.viewDataBinding.setVariable(BR.item, item);
        return convertView;
    }

    private class Holder{
        public ViewDataBinding viewDataBinding;
    }
}
