package brivadex.app.m1c10.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class JudgeNetwork {
    private static JudgeNetwork instance;
    private ConnectivityManager connectivityManager;

    private JudgeNetwork(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized JudgeNetwork getInstance(Context context) {
        if (instance == null) {
            instance = new JudgeNetwork(context);
        }
        return instance;
    }

    /**
     * True when there is no active network or it is not connected.
     */
    public boolean isNetworkBad() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public boolean isWifiConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
