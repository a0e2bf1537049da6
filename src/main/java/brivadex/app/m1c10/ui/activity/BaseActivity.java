/*
 * Supplies the shared frame for the app's screens: a toolbar with left and centre title views, a
 * content container that subclasses fill, and a status panel that covers the content while
 * loading, on failure or when empty. onCreate must run first, since it inflates the frame and
 * looks up every view the other methods use. The setContentView overrides then place a subclass's
 * layout inside the container instead of replacing the frame. The four onLoad methods record a
 * status code, which the panel's click handler reads to decide whether to call onRefreshListener.
 * The class also carries the logged-in member across recreation through the saved-state bundle and
 * reports resume and pause to the analytics agent.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.MemberBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.dialog.WaitProgressDialog;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context context;
    protected ViewGroup contentParent;
    protected WaitProgressDialog progressDialog;
    protected LinearLayout baseLayout;
    protected RelativeLayout customTitleLayout;
    // state, 0代表正在加载，1代表加载完成正常显示, 2代表加载失败, 3代表加载完成，但是内容为空
    private int status;

    private LinearLayout statusLayout;
    private TextView statusTv;
    /**
     * Left null here; when a subclass assigns it, tapping the status panel in the failed state
     * calls it.
     */
    protected OnRefreshListener onRefreshListener;
    protected TextView leftTitleTv;
    protected TextView centerTitleTv;
    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's setContentView directly, because this class's override inserts into
        // contentParent, which does not exist until the frame is inflated.
        super.setContentView(R.layout.activity_base_layout);
        // Restores the logged-in member kept by onSaveInstanceState when the activity is
        // recreated, only where it was lost with the process and the user is still logged in, so
        // the snapshot never replaces a newer member nor undoes a logout made elsewhere.
        if (savedInstanceState != null && LoginUtil.memberBean == null && AppPreference.isLogin()) {
            LoginUtil.memberBean = (MemberBean) savedInstanceState.getSerializable("memberBean");
        }
        toolbar = (Toolbar) findViewById(R.id.base_tool_bar);
        setSupportActionBar(toolbar);
        leftTitleTv = (TextView) findViewById(R.id.left_title_tv);
        centerTitleTv = (TextView) findViewById(R.id.center_title_tv);
        contentParent = (ViewGroup) findViewById(R.id.base_content_view);
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);
        customTitleLayout = (RelativeLayout) findViewById(R.id.base_layout_custom_layout);
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        statusTv = (TextView) findViewById(R.id.status_tv);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 2, the failed state, retries; taps while loading, loaded or empty do
                // nothing.
                if (status == 2 && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        activity = this;
        context = this;
        // context and activity are assigned here, after the view lookups, so subclass code that
        // reads them must run after super.onCreate.
        progressDialog = new WaitProgressDialog(context);
        progressDialog.setMessage("请稍后...");
        // Reports the app start to the push agent on each activity creation.
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void setContentView(int resId) {
        // Clears the container first, so a second call replaces the previous content rather than
        // stacking on it.
        contentParent.removeAllViews();
        LayoutInflater.from(this).inflate(resId, contentParent);
    }

    @Override
    public void setContentView(View view) {
        contentParent.removeAllViews();
        // The added view fills the container whatever its own layout params are.
        contentParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 正在加载
     */
    protected void onLoading() {
        // Each state method toggles the panel and the content in opposite directions, so exactly
        // one of them is visible after any call.
        status = 0;
        statusTv.setText("正在加载中...");
        statusLayout.setVisibility(View.VISIBLE);
        contentParent.setVisibility(View.GONE);
    }

    /**
     * 加载成功
     */
    protected void onLoaded() {
        status = 1;
        statusLayout.setVisibility(View.GONE);
        contentParent.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    protected void onLoadFailed() {
        status = 2;
        statusTv.setText("获取信息失败了/(ㄒoㄒ)/\n" + "点击重新加载");
        statusLayout.setVisibility(View.VISIBLE);
        contentParent.setVisibility(View.GONE);
    }

    /**
     * 加载内容为空
     */
    protected void onLoadNull() {
        status = 3;
        statusTv.setText("该分类下没有相关信息~");
        statusLayout.setVisibility(View.VISIBLE);
        contentParent.setVisibility(View.GONE);
    }

    /**
     * 设置Toolbar的返回键
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Enables the back arrow each time the menu is built; a missing action bar throws
            // inside the try and is only logged.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setHomeAsIndicator(getResources().getDrawable(R.mipmap.status_bar_back));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts as Back, and the item is still passed to the superclass
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示状态栏
     */
    protected void showStatusBar() {
        // The toolbar and the divider below it are shown or hidden together; the try absorbs a
        // null action bar.
        try {
            getSupportActionBar().show();
            findViewById(R.id.divider_view).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        try {
            getSupportActionBar().hide();
            findViewById(R.id.divider_view).setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中调用 hideStatusBar()");
            e.printStackTrace();
        }
    }

    /**
     * 隐藏或显示返回键
     */
    protected void setDisplayHomeAsUpEnabled(boolean flag) {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(flag);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中调用 hideHome()");
            e.printStackTrace();
        }
    }

    /**
     * 设置返回键的样式
     */
    protected void setHomeAsIndicator(Drawable drawable) {
        try {
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中调用 setHomeAsIndicator()");
            e.printStackTrace();
        }
    }

    /**
     * 设置返回键的样式
     */
    protected void setHomeAsIndicator(int resID) {
        try {
            getSupportActionBar().setHomeAsUpIndicator(resID);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中调用 setHomeAsIndicator()");
            e.printStackTrace();
        }
    }

    /**
     * 设置标题文字
     */
    protected void setTitle(String title) {
        try {
            // Titles set here go to the action bar itself, separate from the left and centre text
            // views.
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中设置 setTitle()");
            e.printStackTrace();
        }
    }

    /**
     * 设置左边的标题
     */
    protected void setLeftTitle(String title) {
        // Clears the action bar's own title so only the left text view shows text; the left view
        // stays visible once set.
        setTitle("");
        leftTitleTv.setVisibility(View.VISIBLE);
        leftTitleTv.setText(title);
    }

    /**
     * 设置左边标题颜色
     */
    protected void setLeftTitleColor(int color) {
        leftTitleTv.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置居中的标题
     */
    protected void setCenterTitle(String title) {
        // Works like the left title, and also removes any compound drawables from the centre view.
        setTitle("");
        centerTitleTv.setVisibility(View.VISIBLE);
        centerTitleTv.setText(title);
        centerTitleTv.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 设置居中的标题颜色
     */
    protected void setCenterTitleColor(int color) {
        centerTitleTv.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题背景
     */
    protected void setStatusBarDrawable(Drawable drawable) {
        try {
            getSupportActionBar().setBackgroundDrawable(drawable);
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中设置 setStatusBarDrawable()");
            e.printStackTrace();
        }
    }

    /**
     * 设置标题背景（颜色）
     */
    protected void setStatusBarColor(int resID) {
        try {
            // resID is a colour resource, resolved to a colour and wrapped in a drawable for the
            // bar background.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(resID)));
        } catch (Exception e) {
            LogUtil.e("需要在OnCreateOptionMenu中设置 setStatusBarDrawable()");
            e.printStackTrace();
        }
    }

    /**
     * 设置系统状态栏颜色
     */
    protected void setTopColor(int resID) {
        // The window status bar colour only exists from API 21, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(resID));
        }
    }

    /**
     * 设置底部导航栏颜色
     */
    protected void setBottomColor(int resID) {
        // The frame background changes on every version, while the navigation bar colour is only
        // set from API 21.
        baseLayout.setBackgroundColor(getResources().getColor(resID));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(resID));
        }
    }

    /**
     * 设置内容背景颜色
     */
    protected void setContentColor(int resID) {
        contentParent.setBackgroundColor(getResources().getColor(resID));
    }

    /**
     * 设置居中标题风格(白色标题背景)
     */
    protected void setCenterTitleStyle(String title) {
        // Gives a white bar with title_color text; the three-argument form takes both colours as
        // resources.
        setCenterTitle(title);
        setStatusBarColor(R.color.white);
        centerTitleTv.setTextColor(getResources().getColor(R.color.title_color));
    }

    /**
     * 设置居中标题风格(指定标题背景色和文字颜色)
     */
    protected void setCenterTitleStyle(String title, int statusColorID, int titleColorId) {
        setCenterTitle(title);
        setStatusBarColor(statusColorID);
        centerTitleTv.setTextColor(getResources().getColor(titleColorId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause below so the analytics agent sees each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存实例
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the member only when one is logged in, under the key that onCreate reads back.
        // With no member, nothing is stored and restoration leaves the field null.
        if (LoginUtil.memberBean != null) {
            outState.putSerializable("memberBean", LoginUtil.memberBean);
        }
    }
}
