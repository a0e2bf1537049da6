package brivadex.app.m1c10.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 图文详情: the deal's text-and-picture page, shown by WebViewActivity's HTML5WebView with the
 * page title.
 */
public class TWDetailActivity extends WebViewActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, TWDetailActivity.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }
}
