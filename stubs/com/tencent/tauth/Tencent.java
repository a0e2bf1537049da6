// Stand-in for the QQ SDK's com.tencent.tauth.Tencent: acts as an installed QQ client. A share to
// QQ or Qzone is kept (lastShareParams) and completes: the listener gets onComplete with the
// JSON answer {"ret":0} on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The params of the last share. */
    public static Bundle lastShareParams;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        lastShareParams = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError());
                }
            }
        });
    }
}
