/*
 * A blocking wait dialog, half the display wide, that shows a message and cannot be cancelled by
 * the user.
 */
package brivadex.app.m1c10.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import brivadex.app.m1c10.R;

public class WaitProgressDialog extends Dialog {

	private TextView messageTv;

	public WaitProgressDialog(Context context) {
		super(context, R.style.wait_dialog);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// 获取dialog布局
		View dialogView = inflater.inflate(R.layout.dialog_wait, null);

		messageTv = (TextView) dialogView.findViewById(R.id.wait_message_tv);
		// Not cancelable, so neither the back key nor an outside tap dismisses it, and the code
		// that shows it must call dismiss.
		setCancelable(false);
		// 设置加载view
		setContentView(dialogView);
		Window dialogWindow = getWindow();
		// 获取window的LayoutParams
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();

		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		// Only the width is changed, to half the display: for example, 1080 px gives 540 px.
		// Height and gravity stay as the window already had them.
		wl.width = (int) (d.getWidth() * 0.5); // 宽度
		dialogWindow.setAttributes(wl);
	}

	public void setMessage(String message) {
		if (messageTv != null) {
			messageTv.setText(message);
		}
	}
}
