/*
 * Every getInstance call builds a new instance; showShort posts to the main looper and returns at
 * once, using the Application as the toast's context so it outlives any activity.
 */
package com.bratetix.commonbase.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; each is shown on the main thread.
 */
public class ToastUtil {
    private final Application application;

    private ToastUtil(Application application) {
        this.application = application;
    }

    public static ToastUtil getInstance(Application application) {
        return new ToastUtil(application);
    }

    public void showShort(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
