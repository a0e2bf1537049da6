// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. This is billing: pay() answers
// resultStatus 6001 (cancelled by the user, not paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks, as the real call does, so it runs off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
