/*
 * Hosts StoreFragment for a store listing, built from the intent extras that one of the three
 * startActivity overloads sets. The title bar holds a read-only search box that shows the search
 * term as a hint. Any click on it opens SearchActivity, so queries are edited there and return as
 * a new StoreActivity. The menu leads to the city picker.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.ui.fragment.StoreFragment;

import org.apache.commons.lang3.StringUtils;

public class StoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sets only the search term; every other field takes its default in onCreate.
     */
    public static void startActivity(Activity activity, String search) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("search", search);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, int cateId) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("cateId", cateId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, int cateId, int cityId, String order, int filter, int vip,
                                     String search) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("cateId", cateId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("order", order);
        intent.putExtra("filter", filter);
        intent.putExtra("vip", vip);
        intent.putExtra("search", search);
        activity.startActivity(intent);
    }

    private int cateId;
    private int cityId;
    private String order;
    private int filter;
    private int vip;
    private String search;

    private EditText searchEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        cateId = getIntent().getIntExtra("cateId", 0);
        // A missing cityId falls back to the stored preference. cateId, filter and vip default to
        // 0, and order and search are null when absent.
        cityId = getIntent().getIntExtra("cityId", AppPreference.getCityid());
        order = getIntent().getStringExtra("order");
        filter = getIntent().getIntExtra("filter", 0);
        vip = getIntent().getIntExtra("vip", 0);
        search = getIntent().getStringExtra("search");
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_city:
                CitysActivity.startActivity(activity);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, customTitleLayout, true);
        searchEt = (EditText) view.findViewById(R.id.search_Et);
        // Touch no longer focuses the box, so a tap reaches onClick instead of opening the
        // keyboard here.
        searchEt.setFocusableInTouchMode(false);
        if (!StringUtils.isEmpty(search)) {
            // The term is shown as a hint rather than as text.
            searchEt.setHint(search);
        }
        searchEt.setOnClickListener(this);
        // Listeners sit on both the box and its container, so a tap anywhere on the title view
        // opens the search screen.
        view.setOnClickListener(this);
        customTitleLayout.setVisibility(View.VISIBLE);
        hideStatusBar();
        // The values come straight from the extras, and the last argument is fixed at true.
        storeFragment = StoreFragment.create(cateId, cityId, order, filter, vip, search, true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, storeFragment).commit();
    }

    StoreFragment storeFragment;

    @Override
    public void onClick(View view) {
        // Every click opens the search screen, whatever the view; the view id is not checked.
        SearchActivity.startActivity(activity);
    }
}
