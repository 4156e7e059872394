package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
            JsonObject json = new Gson().fromJson(body, JsonObject.class);
            if (json.get("api_code").getAsString().equals("200")) {
                ConfigCache.saveCache(activity.getApplication(), json.get("data").toString());
            }
        });
    }
}
