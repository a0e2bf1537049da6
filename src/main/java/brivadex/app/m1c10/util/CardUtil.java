/*
 * Keeps a process-wide list of card-state listeners and forwards each change to them. Callers
 * register and unregister through the static methods, and notifyStatusChanged passes the number
 * and presence flag to every registered listener in registration order.
 */
package brivadex.app.m1c10.util;

import brivadex.app.m1c10.interf.OnCardStateChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardUtil {
    public static void registerCardStateChangedListener(OnCardStateChangedListener onCardStateChangedListener) {
        // The contains check keeps a listener from being added twice, so each one is called once
        // per notification.
        if (!listeners.contains(onCardStateChangedListener)) {
            listeners.add(onCardStateChangedListener);
        }
    }

    public static void unRegisterCardStateChangedListener(OnCardStateChangedListener onCardStateChangedListener) {
        if (listeners.contains(onCardStateChangedListener)) {
            listeners.remove(onCardStateChangedListener);
        }
    }

    public static void notifyStatusChanged(int number, boolean isHave) {
        for (OnCardStateChangedListener card : listeners) {
            card.onCardStateChanged(number, isHave);
        }
    }

    private static List<OnCardStateChangedListener> listeners = new CopyOnWriteArrayList<>();

}
