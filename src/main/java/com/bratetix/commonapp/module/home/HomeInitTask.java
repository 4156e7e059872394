/*
 * Fetches v5/config without parameters and, when api_code is "200", saves its data JSON through
 * ConfigCache; run returns before the answer arrives.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonElement;

/**
 * Loads the app config into ConfigCache.
 */
class HomeInitTask implements Runnable {
    HomeFlutterActivity activity;

    HomeInitTask(HomeFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpUtil.getInstance(activity.getApplication()).requestAsync(ApiConfig.APIURL + "v5/config?", null, body -> {
            JsonElement data = HttpUtil.okData(body);
            // On a refused answer the saved config, or the defaults, stay in use.
            if (data != null) {
                ConfigCache.saveCache(activity.getApplication(), data.toString());
            }
        });
    }
}
