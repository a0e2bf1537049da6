package brivadex.app.m1c10.ui.view.webview;

/**
 * Receives the title of the page an HTML5WebView has loaded.
 */
public interface OnReceivedTitle {
    void onReceivedTitle(String title);
}
