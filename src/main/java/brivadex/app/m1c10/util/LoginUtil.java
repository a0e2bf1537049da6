/*
 * Tracks login state for the app. It holds the current member data and avatar file name shared
 * with other utilities, and tells registered listeners about login or logout, deciding which from
 * the stored preference rather than from memberBean.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.bean.MemberBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.interf.OnLoginStatusChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginUtil {
    public static MemberBean memberBean = null;
    public static String AVATAR_NAME = "";

    public static void registerLoginStatusChangedListener(OnLoginStatusChangedListener onLoginStatusChangedListener) {
        if (!listeners.contains(onLoginStatusChangedListener)) {
            listeners.add(onLoginStatusChangedListener);
        }
    }

    public static void unRegisterLoginStatusChangedListener(OnLoginStatusChangedListener onLoginStatusChangedListener) {
        if (listeners.contains(onLoginStatusChangedListener)) {
            listeners.remove(onLoginStatusChangedListener);
        }
    }

    public static void notifyStatusChanged() {
        // The login flag is read once before the loop, so every listener gets the same callback
        // even if the preference changes mid-notification; true calls onLogin and false calls
        // onLogout.
        boolean token = AppPreference.isLogin();
        for (OnLoginStatusChangedListener listener : listeners) {
            if (token) {
                listener.onLogin();
            } else {
                listener.onLogout();
            }
        }
    }

    public static boolean isLogin() {
        return AppPreference.isLogin();
    }

    private static List<OnLoginStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
}
