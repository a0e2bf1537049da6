package brivadex.app.m1c10.adapter;

import android.content.Context;

import brivadex.app.m1c10.bean.SearchHistory;

/**
 * Search history, one row per earlier search showing its words.
 */
public class SearchListAdapter extends SearchHintListAdapter {

    public SearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(int position) {
        return ((SearchHistory) datas.get(position)).getInfo();
    }
}
