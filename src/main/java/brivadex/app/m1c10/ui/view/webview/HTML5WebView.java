/*
 * Builds its own screen around itself: it inflates a layout, puts itself into that layout's
 * content frame, and wires the title bar's back and more buttons. Back walks the page history and
 * finishes the host activity once no history is left; more offers reload or opening the current
 * page in an outside viewer. MyWebChromeClient sends titles to the title bar and an optional
 * listener. It also swaps the main layout for the full-screen container while a page shows a
 * custom view and reports each swap to the optional handler. The context must be an Activity,
 * since it is cast for finish and for starting screens.
 */
package brivadex.app.m1c10.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.activity.CaptureActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;

/**
 * WebView with JavaScript and DOM storage on, that keeps links inside itself. It sits in a layout
 * (getLayout) with a title bar above it and a container for a page's full-screen (video) view.
 * Pages reach the app through the JavaScript object "app"; the handler gets what=0 when a
 * full-screen view opens (landscape) and what=1 when it closes (portrait).
 */
public class HTML5WebView extends WebView {
    /**
     * Kept as given to the constructor and later cast to Activity by the back button and by
     * AppInterface.
     */
    private Context context;
    private View layout;
    private View mainLayout;
    private View titleLayout;
    private TextView titleTv;
    private View moreTv;
    private FrameLayout customLayout;
    /**
     * Non-null exactly while a full-screen view is shown; inCustomView and both chrome callbacks
     * test it.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MyWebChromeClient chromeClient;
    private OnReceivedTitle onReceivedTitle;
    private Handler handler;

    public HTML5WebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent; the host decides where getLayout's view goes.
        layout = LayoutInflater.from(context).inflate(R.layout.view_html5_webview, null);
        mainLayout = layout.findViewById(R.id.webview_main_layout);
        titleLayout = layout.findViewById(R.id.webview_title_layout);
        titleTv = (TextView) layout.findViewById(R.id.webview_title_tv);
        moreTv = layout.findViewById(R.id.webview_more_tv);
        customLayout = (FrameLayout) layout.findViewById(R.id.webview_custom_layout);
        ((FrameLayout) layout.findViewById(R.id.webview_content_layout)).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.findViewById(R.id.webview_back_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the history first, so the activity only closes from the first
                // page.
                if (canGoBack()) {
                    goBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes clicked links load inside this view instead of handing them
        // to another app.
        setWebViewClient(new WebViewClient());
        chromeClient = new MyWebChromeClient();
        setWebChromeClient(chromeClient);
        // Pages call AppInterface's methods through window.app.
        addJavascriptInterface(new AppInterface(), "app");
    }

    private void showMoreMenu() {
        PopupMenu popupMenu = new PopupMenu(context, moreTv);
        // The item ids 0 and 1 are what onMenuItemClick tells apart; any id other than 0 opens in
        // an outside viewer.
        popupMenu.getMenu().add(0, 0, 0, "刷新");
        popupMenu.getMenu().add(0, 1, 1, "在浏览器中打开");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    reload();
                } else if (getUrl() != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl())));
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The view to put on screen: title bar, this webview and the full-screen container.
     */
    public View getLayout() {
        return layout;
    }

    public void hideTitlebar() {
        titleLayout.setVisibility(GONE);
    }

    public void hideMoreBtn() {
        moreTv.setVisibility(GONE);
    }

    public void setOnReceivedTitle(OnReceivedTitle onReceivedTitle) {
        this.onReceivedTitle = onReceivedTitle;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean inCustomView() {
        return customView != null;
    }

    /**
     * Lets the host, for example on back press, leave full-screen through the same path a page
     * uses.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    private void sendMessage(int what) {
        if (handler != null) {
            // With no handler set, the orientation messages are dropped.
            handler.sendEmptyMessage(what);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title bar is updated even when no listener is set.
            titleTv.setText(title);
            if (onReceivedTitle != null) {
                onReceivedTitle.onReceivedTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request while one is shown is refused at once by reporting it
            // hidden, so customView never holds two views.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            customLayout.addView(view);
            customLayout.setVisibility(VISIBLE);
            // The whole title bar and content layout are hidden, leaving only the custom view on
            // screen.
            mainLayout.setVisibility(GONE);
            sendMessage(0);
        }

        @Override
        public void onHideCustomView() {
            // Makes a repeat call, or hideCustomView without full-screen, a no-op.
            if (customView == null) {
                return;
            }
            customLayout.removeView(customView);
            customLayout.setVisibility(GONE);
            mainLayout.setVisibility(VISIBLE);
            // Cleared before the callback, so inCustomView is already false if the page reacts at
            // once.
            customView = null;
            // Tells the WebView the full-screen view is gone, so the page can continue in the
            // normal view.
            customViewCallback.onCustomViewHidden();
            sendMessage(1);
        }
    }

    /**
     * The object "app" of the pages. Its calls arrive on a background thread, so they go on to the
     * main thread. The login result reaches the page as app.cbLogin and the scan result as
     * app.cbScan (see WebViewActivity).
     */
    public class AppInterface {
        @JavascriptInterface
        public void login() {
            post(new Runnable() {
                @Override
                public void run() {
                    // The result comes back to the host Activity, not to this view.
                    LoginActivity.startActivity((Activity) context);
                }
            });
        }

        @JavascriptInterface
        public void scan() {
            post(new Runnable() {
                @Override
                public void run() {
                    CaptureActivity.startActivity((Activity) context);
                }
            });
        }
    }
}
