/*
 * Keeps the running Application in a static field for code that has no Context, and answers every
 * GiftQueryData posted on the default EventBus by running a fresh GiftLoader's loadAll on a
 * background thread.
 */
package com.bratetix.commonapp;

import android.app.Application;

import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.gift.GiftQueryData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app: keeps its instance for the static refreshers and loads the gifts when queried.
 */
public class CommonApplication extends Application {
    private static CommonApplication instance;

    public static CommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGiftQuery(GiftQueryData data) {
        new GiftLoader(this).loadAll();
    }
}
