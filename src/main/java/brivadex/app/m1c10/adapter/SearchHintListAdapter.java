/*
 * Backs a ListView with rows that each show one string, inflating view_search_item once per
 * recycled row and filling it through getText. setDatas replaces the adapter's own copy of the
 * items but does not notify the list. Items are held as plain Objects so that a subclass can store
 * another type and override getText to turn each item into text.
 */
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
 * Search suggestions, one row per suggested string. SearchListAdapter shows its history rows the
 * same way, through getText.
 */
public class SearchHintListAdapter extends BaseAdapter {
    private Context context;
    protected List<Object> datas = new ArrayList<>();

    public SearchHintListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<?> datas) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.view_search_item, parent, false);
        }
        ((TextView) convertView).setText(getText(position));
        return convertView;
    }

    protected String getText(int position) {
        // This base version casts each item to String, so items given to setDatas must be strings
        // unless getText is overridden.
        return (String) datas.get(position);
    }
}
