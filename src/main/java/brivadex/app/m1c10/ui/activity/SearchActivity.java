/*
 * Runs the search screen: a search box placed in the title bar, a saved-history list with a clear
 * footer, a hint list filled by a suggest request while typing, and a row of hot-search tags.
 * Every way of submitting a query opens StoreActivity with that text: the menu action, the
 * keyboard search key, a hint row, a history row or a tag. The menu, keyboard and hint paths also
 * pass the text to addToHistory, which writes to the database and reloads the list through
 * getSearchList. Both network requests carry tags so that onStop can cancel them. Any change to
 * the box text re-runs the suggest request, including text set by the tag and history handlers.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.SearchHintListAdapter;
import brivadex.app.m1c10.adapter.SearchListAdapter;
import brivadex.app.m1c10.bean.HotSearchBean;
import brivadex.app.m1c10.bean.SearchHistory;
import brivadex.app.m1c10.bean.SuggestBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.ui.view.TagLayout;
import brivadex.app.m1c10.ui.view.XListView.XListView;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 搜索page
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Nine backgrounds that setHotKey cycles through. Its index arithmetic is modulo 9, so the
     * array size and that modulus must change together.
     */
    public static int[] tagBgs = {R.drawable.tag_selector,R.drawable.tag_selector1,
            R.drawable.tag_selector2,R.drawable.tag_selector3,R.drawable.tag_selector4
            ,R.drawable.tag_selector5,R.drawable.tag_selector6,R.drawable.tag_selector7,
            R.drawable.tag_selector8};
    /**
     * Plain launch with no extras; the screen reads nothing from its caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
    private EditText searchEt;
    private ImageView deleteImg;
    private XListView xListView;
    private XListView hintListView;
    private TextView noHintTv;
    private View hotLayout;
    private TagLayout tagLayout;
    /**
     * Holds the history last loaded by getSearchList, and the same list is handed to the adapter.
     * History row clicks index into it, so it must stay in step with what the adapter shows.
     */
    private List<SearchHistory> datas = new ArrayList<>();
    private SearchListAdapter searchListAdapter;
    private SearchHintListAdapter hintListAdapter;
    /**
     * Hint texts from the latest successful suggest reply. Each reply replaces them in full, and
     * hint row clicks read them.
     */
    private List<String> hints=new ArrayList<>();
    private HotSearchBean hotSearchBean;
    private SuggestBean suggestBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Submits the current box text even when it is empty. addToHistory skips empty text,
            // so only the store screen receives it.
            case R.id.action_search:
                StoreActivity.startActivity(activity,searchEt.getText().toString());
                addToHistory(searchEt.getText().toString());
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wires the views and listeners, then starts the history load and the hot-search request.
     * hotLayout stays hidden until setHotKey has tags to show. The search box is inflated into the
     * base class's customTitleLayout, which is then made visible.
     */
    private void init() {
        hotLayout=findViewById(R.id.hot_layout);
        hotLayout.setVisibility(View.GONE);
        tagLayout=(TagLayout)findViewById(R.id.taglayout);
        xListView = (XListView) findViewById(R.id.xlistview);
        hintListView = (XListView) findViewById(R.id.xlistview1);
        noHintTv=(TextView)findViewById(R.id.no_hint_tv);
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, customTitleLayout, true);
        searchEt = (EditText) view.findViewById(R.id.search_Et);
        searchEt.setOnEditorActionListener(this);
        deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        deleteImg.setOnClickListener(this);
        customTitleLayout.setVisibility(View.VISIBLE);
        searchListAdapter = new SearchListAdapter(context);
        xListView.setAdapter(searchListAdapter);
        //设置清除历史记录
        View footer= LayoutInflater.from(context).inflate(R.layout.view_clear_history,null);
        // Passing false as isSelectable keeps the footer out of the item click listener, so
        // clearing is handled only by the footer's own listener below.
        xListView.addFooterView(footer,null,false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with null here, then the list is reloaded. An empty result hides the list
                // together with this footer.
                M1c10DB.getInstance().deleteSearchHistory(null);
                getSearchList();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions include header rows, so the header count is subtracted. The
                // size check drops any position past the data, such as the footer row.
                position=position-xListView.getHeaderViewsCount();
                if (position<datas.size()){
                    StoreActivity.startActivity(activity,datas.get(position).getInfo());
                    // Setting the text also fires the TextWatcher below, which sends a suggest
                    // request for it. The selection call puts the cursor at the end.
                    searchEt.setText(datas.get(position).getInfo());
                    searchEt.setSelection(datas.get(position).getInfo().length());
                }
            }
        });
        hintListAdapter=new SearchHintListAdapter(context);
        hintListView.setAdapter(hintListAdapter);
        hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted the same way. The chosen hint both opens the store
                // screen and is saved to history.
                position=position-hintListView.getHeaderViewsCount();
                StoreActivity.startActivity(activity,hints.get(position));
                addToHistory(hints.get(position));
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space in the title bar
                    // while it is hidden.
                    deleteImg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The no-hints notice is hidden on every edit and only a new empty suggest reply
                // shows it again. Empty text sends no request and hides the hint list instead.
                noHintTv.setVisibility(View.GONE);
                if (s != null && s.length()!=0) {
                    getSearchSuggest(s.toString());
                }else{
                    hintListView.setVisibility(View.GONE);
                }
            }
        });
        // The history load and the hot-search request run independently; neither waits for the
        // other.
        getSearchList();
        getHotKey();
    }

    /**
     * History is read on the io scheduler, and the list and the adapter are updated on the main
     * thread. An empty history hides the list, which also hides its clear footer.
     */
    private void getSearchList() {
        LogUtil.i("getSearchList");
        // Observable.just(1) only supplies a trigger value. The first observeOn makes map run off
        // the main thread, and the second brings the result back before views are touched.
        Observable.just(1).observeOn(Schedulers.io())
                .map(new Func1<Integer, List<SearchHistory>>() {
                    @Override
                    public List<SearchHistory> call(Integer integer) {
                        return M1c10DB.getInstance().getSearchHistoryList();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchHistory>>() {
                    @Override
                    public void call(List<SearchHistory> history) {
                        datas.clear();
                        datas.addAll(history);
                        searchListAdapter.setDatas(datas);
                        searchListAdapter.notifyDataSetChanged();
                        if (datas.size()==0){
                            xListView.setVisibility(View.GONE);
                        }else{
                            xListView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_img:
                // Clearing the box fires the TextWatcher, which hides the clear icon and the hint
                // list.
                searchEt.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtil.i("onEditorAction");
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                StoreActivity.startActivity(activity,searchEt.getText().toString());
                addToHistory(searchEt.getText().toString());
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the store screen is started.
        return false;
    }

    /**
     * Empty text is ignored. Otherwise deleteSearchHistory is called with the same text before the
     * insert, so a repeated term replaces its old entry instead of adding a second one. After the
     * insert, one record is removed through deleteFirstSearchHistory when the count passes 20. For
     * example, with 20 saved entries a new term makes 21 and trimming returns the count to 20. If
     * the delete removed an old copy of the term, the count goes 19 then 20 and nothing is
     * trimmed. All these database calls run on the caller's thread.
     */
    private void addToHistory(String info) {
        if (!StringUtils.isEmpty(info)) {
            SearchHistory searchHistory = new SearchHistory(System.currentTimeMillis(),
                    info, System.currentTimeMillis());
            M1c10DB.getInstance().deleteSearchHistory(info);
            M1c10DB.getInstance().getSearchHistoryDao().insert(searchHistory);
            LogUtil.i(""+M1c10DB.getInstance().getSearchHistoryCount());
            if (M1c10DB.getInstance().getSearchHistoryCount() > 20) {
                M1c10DB.getInstance().deleteFirstSearchHistory();
            }
            getSearchList();
        }
    }
    /**
     * Sends the stored city id with a limit of 10. The reply is parsed into hotSearchBean and
     * drawn only when ret is 200. A parse failure is caught and printed and a network error is
     * ignored, so in both cases hotLayout stays hidden.
     */
    private void getHotKey(){
        Map<String, String> map = new HashMap<>();
        map.put("city_id", "" + AppPreference.getCityid());
        map.put("limit", "" + 10);
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Store.Search", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    hotSearchBean = VolleyUtil.gson.fromJson(response, HotSearchBean.class);
                    if (hotSearchBean.ret == 200) {
                        setHotKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, "getHotKey");
    }
    /**
     * Builds one white-text TextView per hot item, adds each to tagLayout and then reveals
     * hotLayout. Missing or empty data returns early, which leaves the layout hidden and the
     * keyboard closed.
     */
    private void setHotKey(){
        if (hotSearchBean.data==null || hotSearchBean.data.size()==0){
            return;
        }else{
            // The start index r is random and is incremented before each use, so the first tag
            // gets (r+1)%9. With r = 8 the tags take backgrounds 0, 1, 2 and so on, wrapping after
            // index 8.
            int bgId=new Random().nextInt(9);
            for (final HotSearchBean.HotItem hotItem:hotSearchBean.data){
                bgId=(bgId+1)%9;
                TextView tv=new TextView(context);
                tv.setText(hotItem.name);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(tagBgs[bgId]);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag click fills the box, which fires a suggest request through the
                        // TextWatcher, and opens the store screen. It does not write to history.
                        searchEt.setText(hotItem.name);
                        searchEt.setSelection(hotItem.name.length());
                        StoreActivity.startActivity(activity,hotItem.name);
                    }
                });
                tagLayout.addView(tv);
            }
            hotLayout.setVisibility(View.VISIBLE);
            // In RxJava, delay emits on a background scheduler, so observeOn is needed to move the
            // focus and keyboard calls back to the main thread. The keyboard is requested only
            // here, after hot tags have loaded, and not when the screen opens.
            Observable.just(1).delay(500,TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // Focusability is set first because requestFocus has no effect on a
                            // view that cannot take focus.
                            searchEt.setFocusable(true);
                            searchEt.setFocusableInTouchMode(true);
                            searchEt.requestFocus();
                            InputMethodManager inputManager =
                                    (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(searchEt, 0);
                        }
                    });
        }
    }
    /**
     * Sent on every non-empty edit, with the text as q. A reply with ret 200 replaces hints and
     * shows the hint list, and an empty result also shows noHintTv. Other codes, parse failures
     * and network errors leave the previous hints on screen.
     */
    private void getSearchSuggest(String info){
        Map<String, String> map = new HashMap<>();
        map.put("city_id", "" + AppPreference.getCityid());
        map.put("q", info);
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Store.suggest", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    suggestBean = VolleyUtil.gson.fromJson(response, SuggestBean.class);
                    if (suggestBean.ret == 200) {
                        hints.clear();
                        hints.addAll(suggestBean.data);
                        hintListAdapter.setDatas(hints);
                        hintListAdapter.notifyDataSetChanged();
                        hintListView.setVisibility(View.VISIBLE);
                        if (hints.size()==0){
                            noHintTv.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, "getSearchSuggest");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These tags match the last argument given to createStringRequest in getHotKey and
        // getSearchSuggest, so any pending request of either kind is cancelled when the screen
        // stops.
        VolleyUtil.getInstance(context).cancelRequest("getHotKey");
        VolleyUtil.getInstance(context).cancelRequest("getSearchSuggest");
    }
}
