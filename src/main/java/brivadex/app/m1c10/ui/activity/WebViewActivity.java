/*
 * Hosts an HTML5WebView for a URL passed as an extra, with HTML entities in the URL decoded before
 * loading. The view reports page titles back for the header and can request orientation changes
 * through the handler. While the activity lives it listens for login changes and pushes the member
 * id and token into the page via a JavaScript callback. A scan result returned under request code
 * 1315 is also forwarded to the page. Page state is saved and restored across recreation instead
 * of reloading the URL.
 */
package brivadex.app.m1c10.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import brivadex.app.m1c10.bean.LoginBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;
import brivadex.app.m1c10.ui.view.webview.HTML5WebView;
import brivadex.app.m1c10.ui.view.webview.OnReceivedTitle;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 网页Activity.
 */
public class WebViewActivity extends BaseActivity implements OnReceivedTitle, OnLoginStatusChangedListener {
    private HTML5WebView webView;
    private String url;
    private boolean hideMore;

    /**
     * Given to the web view; what 0 switches to landscape, what 1 to portrait, and other values
     * are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (msg.what == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    public static void startActivity(Context context, String url, boolean hideMore) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("hideMore", hideMore);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so login events stop reaching a finished
        // activity.
        LoginUtil.registerLoginStatusChangedListener(this);
        hideStatusBar();
        webView = new HTML5WebView(this);
        setContentView(webView.getLayout());
        webView.setOnReceivedTitle(this);
        // The extra may carry HTML entities; the unescape below turns, for example, "&amp;" into
        // "&" before loading.
        url = getIntent().getStringExtra("webview_url");
        webView.setHandler(handler);
        hideMore = getIntent().getBooleanExtra("hideMore", false);
        if (hideMore) {
            webView.hideMoreBtn();
        }
        // 处理html代码
        url = StringEscapeUtils.unescapeHtml4(url);
        LogUtil.i(url);
        // Automatic view saving is off; state goes through saveState and restoreState explicitly
        // instead.
        webView.setSaveEnabled(false);
        if (savedInstanceState != null) {
            // On recreation the saved history is restored instead of loading the URL again.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        LoginUtil.unRegisterLoginStatusChangedListener(this);
        // Unregistered before destroying the view, so onLogin cannot call loadUrl on a destroyed
        // view.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back first closes a full-screen custom view such as video; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.inCustomView()) {
            webView.hideCustomView();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are only logged here; the page is not reloaded.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("横屏", "横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("竖屏", "竖屏");
        }
    }

    public void onReceivedTitle(String title) {
        setCenterTitleStyle(title);
    }

    @Override
    public void onLogin() {
        LoginBean.Data data = new LoginBean.Data();
        data.member_id = AppPreference.getMemberid();
        data.token = AppPreference.getToken();
        // The member id and token, read from preferences, are sent as JSON inside a single-quoted
        // JavaScript string passed to app.cbLogin.
        webView.loadUrl("javascript:app.cbLogin('" + VolleyUtil.gson.toJson(data) + "')");
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under request code 1315 is forwarded; the result extra is read from
        // data.
        if (resultCode == RESULT_OK && requestCode == 1315) {
            String result = data.getStringExtra("result");
            // escape the scanned text so it stays a plain JS string literal
            webView.loadUrl("javascript:app.cbScan('" + StringEscapeUtils.escapeEcmaScript(result) + "')");
        }
    }
}
