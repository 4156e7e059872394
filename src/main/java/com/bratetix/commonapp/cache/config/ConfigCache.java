/*
 * Reads and writes the app config as one JSON string under key "config" in the "config_cache"
 * preferences, and getCache parses a new object on every call.
 */
package com.bratetix.commonapp.cache.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app config from v5/config, kept as JSON in SharedPreferences; defaults until it is loaded.
 */
public class ConfigCache {
    public boolean need_person_verify;

    public static ConfigCache getCache(Application application) {
        String json = prefs(application).getString("config", null);
        // With nothing saved yet the defaults hold, so need_person_verify is false;
        // SharedPreferences apply updates memory at once, so a read right after saveCache sees the
        // new JSON.
        return json == null ? new ConfigCache() : new Gson().fromJson(json, ConfigCache.class);
    }

    public static void saveCache(Application application, String json) {
        prefs(application).edit().putString("config", json).apply();
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences("config_cache", Context.MODE_PRIVATE);
    }
}
