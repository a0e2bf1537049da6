/*
 * Lists locally stored browsing history in pages of ten, read from the M1c10DB singleton, with
 * pull-to-refresh and load-more on an XListView. index is the row offset of the next page:
 * onRefresh resets it to 0 and clears datas, and onLoadMore advances it by limit. Both then call
 * getScanList, which appends that page to datas and decides whether more pages may be pulled. Only
 * the first page drives the loading, empty and loaded states.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.ScanListAdapter;
import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.ui.view.XListView.IXListViewLoadMore;
import brivadex.app.m1c10.ui.view.XListView.IXListViewRefreshListener;
import brivadex.app.m1c10.ui.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryActivity extends BaseActivity implements IXListViewLoadMore,
        IXListViewRefreshListener {
    private XListView xListView;
    private List<ScanHistory> datas = new ArrayList<ScanHistory>();
    private ScanListAdapter scanListAdapter;
    /**
     * Row offset of the next page to read. It starts at 0 and only ever grows by limit, so it
     * stays a multiple of limit.
     */
    private int index;
    private int limit = 10;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ScanHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhs);
        setCenterTitleStyle("最近浏览");
        init();
    }

    private void init() {
        xListView = (XListView) findViewById(R.id.xlistview);
        scanListAdapter = new ScanListAdapter(context);
        xListView.setAdapter(scanListAdapter);
        xListView.setPullRefreshEnable(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is subtracted. With one
                // header, position 3 maps to datas index 2.
                int yhId = datas.get(position - xListView.getHeaderViewsCount()).getYh_id();
                YHDetailActivity.startActivity(activity, yhId);
            }
        });
        index = 0;
        getScanList();
    }

    /**
     * 获取浏览历史列表
     */
    private void getScanList() {
        if (index == 0) {
            onLoading();
        }
        // Reads up to limit rows starting at offset index. For example, index 10 with limit 10
        // asks for rows 10 to 19.
        List<ScanHistory> temp = M1c10DB.getInstance().getScanHistoryList(index, limit);
        if (index == 0) {
            if (temp.size() == 0) {
                // An empty first page shows the empty state instead of the list. Later pages leave
                // the current state alone.
                onLoadNull();
            } else {
                onLoaded();
            }
        }
        datas.addAll(temp);
        scanListAdapter.setDatas(datas);
        if (index == 0) {
            scanListAdapter.notifyDataSetChanged();
        }
        // A short page marks the end. With limit 10, a page of 4 rows turns load-more off. A full
        // page of 10 leaves it on even if no rows remain, and the next pull then returns 0 rows
        // and turns it off.
        if (temp.size() < limit) {
            xListView.disablePullLoad();
        } else {
            xListView.setPullLoadEnable(this);
        }
        // Both stop calls run every time, so whichever gesture started the load has its indicator
        // stopped.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        index += limit;
        getScanList();
    }

    @Override
    public void onRefresh() {
        index = 0;
        // Cleared before reloading, so the first page is not appended after the old rows.
        datas.clear();
        getScanList();
    }
}
