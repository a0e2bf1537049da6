/*
 * Keeps a process-wide list of city-change listeners and calls onCityChanged on each of them
 * whenever notifyStatusChanged runs.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.interf.OnCityChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CityUtil {
    public static void registerCityChangedListener(OnCityChangedListener onCityChangedListener) {
        if (!listeners.contains(onCityChangedListener)) {
            listeners.add(onCityChangedListener);
        }
    }

    public static void unRegisterCityChangedListener(OnCityChangedListener onCityChangedListener) {
        if (listeners.contains(onCityChangedListener)) {
            listeners.remove(onCityChangedListener);
        }
    }

    public static void notifyStatusChanged() {
        for (OnCityChangedListener city : listeners) {
            city.onCityChanged();
        }
    }

    /**
     * Copy-on-write storage means notifyStatusChanged iterates a snapshot, so a listener can
     * unregister itself inside onCityChanged without breaking the loop.
     */
    private static List<OnCityChangedListener> listeners = new CopyOnWriteArrayList<>();

}
