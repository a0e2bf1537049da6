/*
 * A bottom dialog that shows a web page under a title, with a close icon and a confirm and cancel
 * row. The constructor inflates the layout, creates an HTML5WebView, hides its title bar and adds
 * its layout to the container frame. It then sizes the window to the full display width and half
 * the display height at the bottom. setContent loads a page; the other setters work as in the
 * plain bottom dialog.
 */
package brivadex.app.m1c10.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.ui.view.webview.HTML5WebView;
import brivadex.app.m1c10.util.LogUtil;

import org.apache.commons.lang3.StringEscapeUtils;

public class WebviewDialog extends Dialog {
	private HTML5WebView webView;
	private TextView titleTv;
	private FrameLayout container;

	private View close;
	private View ok;
	private View bottomLayout;
	private View cancel;
	private View hintView;

	public WebviewDialog(Context context) {

		super(context, R.style.bottom_dialog);
		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		hintView = inflater.inflate(R.layout.view_webview_dialog, null);

		titleTv = (TextView) hintView.findViewById(R.id.dialog_title_tv);
		container = (FrameLayout) hintView.findViewById(R.id.webview_container);

		close = hintView.findViewById(R.id.close_img);

		ok = hintView.findViewById(R.id.ok_tv);
		bottomLayout = hintView.findViewById(R.id.bottom_layout);
		cancel = hintView.findViewById(R.id.cancel_tv);

		setContentView(hintView);
		// 初始化webview
		webView = new HTML5WebView(context);
		webView.hideTitlebar();
		// The web view is built in code and placed into the container frame rather than declared
		// in the layout.
		container.addView(webView.getLayout());

		Window dialogWindow = getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = d.getWidth(); // 宽度
		// A fixed height of half the display, for example 1920 px gives 960 px, whatever the page
		// length.
		lp.height = d.getHeight() / 2; // 高度
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

	public void setTitle(String content) {
		titleTv.setText(content);
	}

	public void setContent(String url) {
		// The URL may arrive HTML-escaped, so entities are decoded first (for example, a&amp;b
		// becomes a&b), and the decoded value is logged and loaded.
		url = StringEscapeUtils.unescapeHtml4(url);
		LogUtil.i(url);
		webView.loadUrl(url);
	}

	public void hideBottomLayout() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void setOKClickListener(View.OnClickListener clickListener) {
		ok.setOnClickListener(clickListener);
	}

	public void setCancelClickListener(View.OnClickListener clickListener) {
		cancel.setOnClickListener(clickListener);
	}

}
