package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivadex.app.m1c10.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys of the pay-password keypad. A value 0-9 is that digit, 10 a blank key and 11 the delete
 * key; the caller decides the order.
 */
public class InputAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> datas = new ArrayList<>();

    public InputAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Integer> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_input_item, parent, false);
        }
        TextView keyTv = (TextView) convertView;
        int key = datas.get(position);
        if (key < 10) {
            keyTv.setText(key + "");
            keyTv.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // Recycled rows keep the last background, so both branches set it.
            keyTv.setText(key == 11 ? "删除" : "");
            keyTv.setBackgroundColor(context.getResources().getColor(R.color.divider_color2));
        }
        return convertView;
    }
}
