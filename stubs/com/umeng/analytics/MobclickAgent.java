// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent. No network: it keeps the page
// that is showing and the signed-in profile for tests to read.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** The context between onResume and onPause, else null. */
    public static Context resumed;
    /** The id given to onProfileSignIn, null after onProfileSignOff. */
    public static String profileId;

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
