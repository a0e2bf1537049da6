// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent. No network: it only keeps what
// the app tells it (enabled, debug mode, aliases, no-disturb hours, click handler) for tests to read.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    public UmengNotificationClickHandler notificationClickHandler;
    public boolean enabled;
    public boolean debugMode;
    /** alias type -> alias */
    public final Map<String, String> aliases = new HashMap<>();
    /** start hour, start minute, end hour, end minute */
    public int[] noDisturbMode;
    public int appStartCount;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void enable() {
        enabled = true;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAlias(String alias, String type) {
        aliases.put(type, alias);
    }

    /** Removes the alias only if it is the one set for that type. */
    public void deleteAlias(String alias, String type) {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void onAppStart() {
        appStartCount++;
    }
}
