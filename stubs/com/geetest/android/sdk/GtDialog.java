// Stand-in for the Geetest captcha SDK's com.geetest.android.sdk.GtDialog: a plain dialog, a
// message and one "验证" button, that shows itself once built (the app never calls show()) and
// then tells the listener gtCallReady(true). The button hands back geetest_challenge,
// geetest_validate = md5hex(challenge) and geetest_seccode = validate + "|jordan": the server
// stand-in's Captcha.Verify checks exactly that rule. Cancelling (back) tells gtCallClose().
package com.geetest.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GtDialog extends Dialog {

    public interface GtListener {
        void gtResult(boolean success, String result);

        void gtCallReady(Boolean status);

        void gtCallClose();
    }

    private GtListener listener;

    /** id: the gt the server gave; success: the server's success flag (the stand-in asks the same either way). */
    public GtDialog(Context context, String id, final String challenge, boolean success) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("请点击下方按钮完成验证");
        layout.addView(message);
        Button button = new Button(context);
        button.setText("验证");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.gtResult(true, result(challenge));
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
                if (listener != null) {
                    listener.gtCallReady(true);
                }
            }
        });
    }

    public void setGtListener(GtListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (listener != null) {
            listener.gtCallClose();
        }
    }

    private static String result(String challenge) {
        try {
            StringBuilder validate = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(challenge.getBytes(StandardCharsets.UTF_8))) {
                validate.append(String.format("%02x", b & 0xff));
            }
            return new JSONObject()
                    .put("geetest_challenge", challenge)
                    .put("geetest_validate", validate.toString())
                    .put("geetest_seccode", validate + "|jordan")
                    .toString();
        } catch (NoSuchAlgorithmException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
