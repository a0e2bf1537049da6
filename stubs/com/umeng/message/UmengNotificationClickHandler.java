// Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler: the app
// overrides dealWithCustomAction; a test hands it a UMessage as a notification tap would.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
