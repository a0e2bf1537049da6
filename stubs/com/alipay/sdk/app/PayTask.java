// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. This is billing: pay() answers
// resultStatus 6001 (cancelled by the user, not paid). Only test code may set paidForTests, which
// makes it answer 9000 with the order as its result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** For tests only. */
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Blocks, as the real call does, so it runs off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
