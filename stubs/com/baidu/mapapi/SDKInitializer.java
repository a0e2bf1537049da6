// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: nothing to load, it only
// notes that it was initialised.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
