/*
 * start points the caller's intent at this screen, replacing any component but keeping its extras,
 * and launches it with the given context.
 */
package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the live room ROOMNUMBER of USERINFO.
 */
public class WatchLiveActivity extends Activity {
    public static void start(Context context, Intent intent) {
        intent.setClass(context, WatchLiveActivity.class);
        context.startActivity(intent);
    }
}
