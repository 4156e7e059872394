/*
 * Loads nothing itself: it posts a new ZuojiaQueryData on the default EventBus.
 */
package com.bratetix.commonapp.module.zuojia;

import org.greenrobot.eventbus.EventBus;

/**
 * Rides (zuojia): whoever subscribes to ZuojiaQueryData does the loading.
 */
public class ZuojiaLoader {
    public static void postZuojiaQuery() {
        EventBus.getDefault().post(new ZuojiaQueryData());
    }
}
