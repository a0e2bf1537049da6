/*
 * Sends info, debug and error messages to android.util.Log, all tagged "m1c10", so one filter
 * shows them.
 */
package brivadex.app.m1c10.util;

import android.util.Log;

/**
 * 日志, all under one tag
 */
public class LogUtil {
    private static final String TAG = "m1c10";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
