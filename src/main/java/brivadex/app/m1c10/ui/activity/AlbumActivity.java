/*
 * Shows a store's albums in a two-column staggered grid, with pull-to-refresh and paging on
 * scroll. The store id arrives in the start intent. getAlbums posts it with the current page, and
 * each successful reply is appended to the datas list the adapter draws from. Index 0 of that list
 * is an empty spacer item, added before the first load and after each refresh, so a size of one
 * means no albums. The first flag decides whether a request covers the screen with the loading
 * state. It is set back to true when a reply leaves only the spacer, cannot be parsed, or the
 * request fails.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.AlbumAdapter;
import brivadex.app.m1c10.bean.AlbumBean;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家相册
 */
public class AlbumActivity extends BaseActivity {
    // 店铺id
    private int sid;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Backs the adapter; index 0 holds the spacer item and pages are appended after it.
     */
    private List<AlbumBean.AlbumItem> datas = new ArrayList<AlbumBean.AlbumItem>();

    private AlbumAdapter albumAdapter;
    private AlbumBean albumBean;

    private int totalItemCount;
    private int visibleItemCount;
    /**
     * Receives one first-visible position per span, two here to match the grid.
     */
    private int[] pastVisiblesItems = new int[2];
    // 记录页码
    private int page = 1;
    /**
     * Grid gap in pixels, computed from 4dp in init.
     */
    private int padding;

    /**
     * Stays true until a load succeeds with albums; after that, later loads skip the full-screen
     * loading state.
     */
    private boolean first = true;

    public static void startActivity(Activity activity, int sid) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("sid", sid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setCenterTitleStyle("商家相册", R.color.white, R.color.title_color);
        // Defaults to 0 when the intent carries no sid, and that value is still sent.
        sid = getIntent().getIntExtra("sid", 0);
        init();
    }

    private void init() {
        padding = DensityUtil.dip2px(context,4f);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and rebuilds the list with only the spacer
                // before reloading, so old pages are dropped.
                page = 1;
                datas.clear();
                datas.add(new AlbumBean.AlbumItem());
                getAlbums();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Even adapter positions, the spacer at 0 included, get padding on the right and
                // bottom; odd positions get no offset.
                if (itemPosition % 2 == 0) {
                    outRect.set(0, 0, padding, padding);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        albumAdapter = new AlbumAdapter(context);
        albumAdapter.setDatas(datas);
        recyclerView.setAdapter(albumAdapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stops paging until a response has arrived, after a reply without data, and once
                // the server reports no more pages.
                if (albumBean == null || albumBean.data == null || !albumBean.data.page.hasmore) {
                    return;
                }
                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();
                staggeredGridLayoutManager.findFirstVisibleItemPositions(pastVisiblesItems);
                // Loads the next page once the visible children plus the first visible position in
                // span 0 reach the second-to-last item. With 6 children, first position 14 and 21
                // items, 6 + 14 = 20 >= 20 triggers it.
                if (pastVisiblesItems != null && (visibleItemCount + pastVisiblesItems[0] >= totalItemCount - 1)) {
                    //滚到底部
                    page++;
                    getAlbums();
                }
            }
        });

        datas.add(new AlbumBean.AlbumItem());
        getAlbums();
    }

    private void getAlbums() {
        // Only loads that follow no success with albums cover the grid with the loading state;
        // paging and refreshing after a good load keep the list visible.
        if (first) {
            onLoading();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        map.put("id", "" + sid);
        // The tag passed with this request must match the one cancelled in onDestroy.
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Store.AlbumClass",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // The parsed reply is kept in albumBean, which the scroll listener
                            // also reads to decide whether more pages exist.
                            albumBean = VolleyUtil.gson.fromJson(response, AlbumBean.class);
                            if (albumBean.ret == 200) {
                                setAlbums();
                                // Only the spacer item: no albums.
                                if (datas.size() == 1) {
                                    first = true;
                                    onLoadNull();
                                } else {
                                    first = false;
                                    onLoaded();
                                }
                            } else {
                                // On a non-200 code, any albums already listed stay visible and
                                // the server's msg is shown as a toast.
                                if (datas.size() == 1) {
                                    first = true;
                                    onLoadNull();
                                } else {
                                    onLoaded();
                                }
                                ToastUtil.showShort(context, albumBean.msg);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse, or lacks the fields read above, ends
                            // here and shows the failed state. Tapping that state retries only if
                            // onRefreshListener has been set.
                            e.printStackTrace();
                            first = true;
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error shows the failed state however many albums are
                        // already listed.
                        first = true;
                        onLoadFailed();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, map, "getAlbums");
    }

    private void setAlbums() {
        if (albumBean.data != null && albumBean.data.page.hasmore) {
        }
        // Appends the page after the existing items and redraws; a reply without data adds
        // nothing.
        if (albumBean.data != null) {
            datas.addAll(albumBean.data.list);
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any album request still pending when the screen is destroyed, using the same tag
        // as getAlbums.
        VolleyUtil.getInstance(context).cancelRequest("getAlbums");
        super.onDestroy();
    }
}
