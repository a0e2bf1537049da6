/*
 * Feeds a ListView a flat list in which each item's type field marks it as a letter heading or a
 * city. setDatas copies the given items into the adapter's own list, and every other method reads
 * that copy by position. The adapter never notifies the list itself, so the caller must call
 * notifyDataSetChanged after setDatas.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * City list: items of type 0 are letter (group) headings, items of type 1 are cities.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityListBean.CityItem> datas = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<CityListBean.CityItem> datas) {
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

    /**
     * Every item's type must be 0 or 1, because ListView only accepts view types below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both row layouts are a single TextView, so the row itself is the text view.
        if (convertView == null) {
            // ListView only hands back a recycled row of the same view type, so the layout is
            // chosen only when a row is first inflated.
            convertView = LayoutInflater.from(context).inflate(getItemViewType(position) == 0
                    ? R.layout.view_city_letter_item : R.layout.view_city_item, parent, false);
        }
        ((TextView) convertView).setText(datas.get(position).name);
        return convertView;
    }
}
