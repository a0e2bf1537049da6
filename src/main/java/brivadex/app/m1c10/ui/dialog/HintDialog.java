/*
 * Shows a centered hint dialog with a message, confirm, cancel and a third acknowledge button,
 * plus an optional checkbox row. Ticking the checkbox passes the version code last given to
 * setCheckView to AppPreference.setVersionCodeHint, and unticking passes -1. So setCheckView must
 * run before the user can tick the box. The window is sized to 85% of the display width.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.db.AppPreference;

public class HintDialog extends Dialog {
	private TextView contentTv;
	public Button ok;
	public Button cancel;
	/**
	 * The buttons are public, so callers can change them directly as well as through the listener
	 * setters.
	 */
	public Button got;
	private CheckBox checkBox;
	private View checkView;
	private View hintView;
	private Context context;
	private int versionCode;

	public HintDialog(Context context) {
		super(context, R.style.hint_dialog);
		this.context = context;

		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflate and set the layout for the dialog
		hintView = inflater.inflate(R.layout.view_dialog_normal, null);
		checkView = hintView.findViewById(R.id.check_layout);

		checkBox = (CheckBox) hintView.findViewById(R.id.checkbox);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Reads the field when the box changes, not at construction, so it uses the
					// value from the latest setCheckView call; before any call it is 0.
					AppPreference.setVersionCodeHint(versionCode);
				} else {
					AppPreference.setVersionCodeHint(-1);
				}
			}
		});

		contentTv = (TextView) hintView.findViewById(R.id.dialog_content);
		ok = (Button) hintView.findViewById(R.id.dialog_btn_ok);
		cancel = (Button) hintView.findViewById(R.id.dialog_btn_cancel);
		got = (Button) hintView.findViewById(R.id.got_it);

		setContentView(hintView);
		Window dialogWindow = getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 85% of the display width, for example 1080 px gives (int) 918.0 = 918 px.
		lp.width = (int) (d.getWidth() * 0.85); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE for the checkbox row, and
	 * stores the version code that a tick will record.
	 */
	public void setCheckView(int visiable, int versionCode) {
		this.versionCode = versionCode;
		this.checkView.setVisibility(visiable);
	}

	public void setContent(String content) {
		contentTv.setText(content);
	}

	public void setOKClickListener(View.OnClickListener clickListener) {
		ok.setOnClickListener(clickListener);
	}

	public void setCancelClickListener(View.OnClickListener clickListener) {
		cancel.setOnClickListener(clickListener);
	}
	
	public void setGotClickListener(View.OnClickListener clickListener) {
		got.setOnClickListener(clickListener);
	}

}
