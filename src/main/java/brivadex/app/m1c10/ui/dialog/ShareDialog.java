/*
 * Presents a bottom sheet of five share icons that pop in one after another each time it is shown.
 * Showing the dialog calls startAnim, which hides the icons and starts a background thread that
 * posts a message every 100 ms. The handler runs animation on its looper thread, which animates
 * the next icon and advances animIndex. The thread stops once animIndex reaches the icon count.
 * The icons have no listeners until setShareInfo is called, so it must be called before the user
 * taps one.
 */
package brivadex.app.m1c10.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.util.ShareUtil;
import brivadex.app.m1c10.util.ToastUtil;

@SuppressLint("HandlerLeak")
public class ShareDialog extends Dialog {

	private Activity activity;
	private View view;
	/**
	 * The index order is fixed by findViews and setShareInfo, and the animation reveals the icons
	 * in this order.
	 */
	private ImageView[] shareImg = new ImageView[5]; // 分享按钮的图标
	private Button cancelButton; // 取消按钮
	private TextView dialogTitle; // 标题
	private String title;
	private String content;
	private String url;
	private String imgUrl;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the dialog, and animation() runs there rather than on the worker thread.
	 */
	private Handler playAnimHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				animation();
			}
		}
	};

	/**
	 * Written by animation() on the handler thread, read by the worker loop and the bounds check,
	 * and reset to 0 in startAnim.
	 */
	private int animIndex; // 播放动画用的循环头

	/**
	 * 分享对话框的构造函数
	 * 
	 * @param activity
	 *            所在的Activity
	 */
	public ShareDialog(Activity activity) {
		super(activity, R.style.bottom_dialog);
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.view_share, null);
		setContentView(view);

		Window dialogWindow = getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = d.getWidth(); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		findViews();

		// 设置dialog的Listener，用来触发dialog显示的动画
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				startAnim();
			}
		});
	}

	/**
	 * 按顺序播放下面分享按钮的动画 animIndex用来记录自己动画的位置
	 */
	private void animation() {
		// The worker can post more messages than there are icons before the handler catches up, so
		// this bounds check keeps extra messages from indexing past the array.
		if (animIndex < shareImg.length) // 依次对每个分享按钮做动画
		{
			shareImg[animIndex].startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_bounce_up));
			shareImg[animIndex].setVisibility(View.VISIBLE);
			animIndex++;
		}
	}

	/**
	 * 初始化分享对话框的各个按钮
	 */
	void findViews() {
		shareImg[0] = (ImageView) view.findViewById(R.id.share_weixin);
		shareImg[1] = (ImageView) view.findViewById(R.id.share_friend);
		shareImg[2] = (ImageView) view.findViewById(R.id.share_qq);
		shareImg[3] = (ImageView) view.findViewById(R.id.share_qq_zone);
		shareImg[4] = (ImageView) view.findViewById(R.id.share_sina);
		cancelButton = (Button) view.findViewById(R.id.share_cancel);
		dialogTitle = (TextView) view.findViewById(R.id.share_dialog_title);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 开始播放动画
	 */
	private void startAnim() {
		for (int i = 0; i < shareImg.length; i++) {
			shareImg[i].setVisibility(View.INVISIBLE);
		}
		// Icons start invisible and animIndex restarts at 0 on every show, so reopening the same
		// dialog replays the cascade. With five icons and 100 ms steps, the last icon starts about
		// 400 ms after showing.
		animIndex = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (animIndex < shareImg.length) {
					playAnimHandler.sendEmptyMessage(0);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 初始化各个分享按钮，以及分享的具体实现
	 * 
	 * @param title
	 * @param content
	 * @param url
	 * @param imgUrl
	 */
	public void setShareInfo(final String title, final String content, final String url, final String imgUrl) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.imgUrl = imgUrl;

		shareImg[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtil.shareToWebchatFriend(activity, title, content, url, imgUrl);
				ShareDialog.this.dismiss();
			}
		});

		shareImg[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtil.shareToCircle(activity, content, title, url, imgUrl);
				ShareDialog.this.dismiss();
			}
		});

		shareImg[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtil.shareQQ(activity, title, content, url, imgUrl);
				ShareDialog.this.dismiss();
			}
		});

		shareImg[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtil.shareQQZone(activity, title, content, url, imgUrl);
				ShareDialog.this.dismiss();
			}
		});

		// This icon only shows a short toast and leaves the dialog open.
		shareImg[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showShort(ShareDialog.this.getContext(), "暂不支持微博分享");

			}
		});
	}
}
