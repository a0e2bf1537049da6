/*
 * Builds a dialog pinned to the bottom of the screen from a fixed layout with a title, content
 * text, a close icon and a bottom row of confirm and cancel views. The constructor inflates the
 * layout, finds the views, then stretches the window to the display width. Callers fill the text
 * and attach listeners through the setters.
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
import android.widget.TextView;

import brivadex.app.m1c10.R;

public class BottomDialog extends Dialog {
	private TextView titleTv;
	private TextView contentTv;

	private View close;
	private View ok;
	private View bottomLayout;
	private View cancel;
	private View hintView;

	public BottomDialog(Context context) {
		super(context, R.style.bottom_dialog);

		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		hintView = inflater.inflate(R.layout.view_bottom_dialog, null);

		titleTv = (TextView) hintView.findViewById(R.id.dialog_title_tv);
		contentTv = (TextView) hintView.findViewById(R.id.content_tv);
		close = hintView.findViewById(R.id.close_img);

		ok = hintView.findViewById(R.id.ok_tv);
		bottomLayout = hintView.findViewById(R.id.bottom_layout);
		cancel = hintView.findViewById(R.id.cancel_tv);

		setContentView(hintView);
		Window dialogWindow = getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window takes the full display width and a wrap-content height, so it spans the
		// screen and grows with its text.
		lp.width = d.getWidth(); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);

		// Only the close icon dismisses by itself; the confirm and cancel views do nothing until
		// listeners are set.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

	/**
	 * Overloads Dialog.setTitle with a String parameter and writes into the layout's title view,
	 * not the window title.
	 */
	public void setTitle(String content) {
		titleTv.setText(content);
	}

	public void setContent(String content) {
		contentTv.setText(content);
	}

	/**
	 * GONE rather than INVISIBLE, so the space the row took collapses as well.
	 */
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
