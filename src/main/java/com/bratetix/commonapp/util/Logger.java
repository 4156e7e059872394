/*
 * Thin wrappers over android.util.Log with one tag; debugFormat builds its message with
 * String.format, which throws on a bad format.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

/**
 * App logs on android.util.Log.
 */
public class Logger {
    private static final String TAG = "CommonApp";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugFormat(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
