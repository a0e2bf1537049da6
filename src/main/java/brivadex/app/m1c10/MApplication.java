/*
 * Sets up process-wide state at startup. It stores the application in two static fields, then
 * starts the Baidu map SDK, the xUtils library and Umeng push. It also installs a push click
 * handler that opens the main screen for custom actions. attachBaseContext runs before onCreate,
 * so MultiDex is in place before any of that setup runs.
 */
package brivadex.app.m1c10;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDex;

import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.util.LogUtil;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.xutils.x;

public class MApplication extends Application {


    /**
     * Assigned in onCreate, so code that reads it before the application is created gets null.
     */
    public static Context applicationContext;
    private static MApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        SDKInitializer.initialize(applicationContext);
        x.Ext.init(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.enable();
        mPushAgent.setDebugMode(false);
        mPushAgent.setAlias("false","is_store");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed at the earliest hook so that classes kept in secondary dex files can load
        // during onCreate.
        MultiDex.install(this);
    }

    /**
     * For custom-action pushes, starts MainActivity as a new task, because the given context need
     * not be an activity. An "uri" extra, when present, becomes the intent's data.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            LogUtil.i("dealWithCustomAction");
            Map<String ,String> extra = uMessage.extra;
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(extra!=null && extra.get("uri")!=null) {
                intent.setData(Uri.parse(extra.get("uri")));
            }
            context.startActivity(intent);
        }
    };
}
