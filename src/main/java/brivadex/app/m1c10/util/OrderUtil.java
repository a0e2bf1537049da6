/*
 * Broadcasts order-state changes: screens register a listener, and any caller of
 * notifyStatusChanged triggers onOrderStateChanged on each registered one.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.interf.OnOrderStateChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 订单状态
 */
public class OrderUtil {

    public static void registerOrderStateChangedListener(OnOrderStateChangedListener onOrderStateChangedListener) {
        if (!listeners.contains(onOrderStateChangedListener)) {
            listeners.add(onOrderStateChangedListener);
        }
    }

    public static void unRegisterOrderStateChangedListener(OnOrderStateChangedListener onOrderStateChangedListener) {
        if (listeners.contains(onOrderStateChangedListener)) {
            listeners.remove(onOrderStateChangedListener);
        }
    }

    public static void notifyStatusChanged() {
        for (OnOrderStateChangedListener listener : listeners) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * CopyOnWriteArrayList iterates a snapshot, so registering or unregistering from another
     * thread or from inside a callback never disturbs a notification already in progress.
     */
    private static List<OnOrderStateChangedListener> listeners = new CopyOnWriteArrayList<>();
}
