/*
 * Asks v5/message/unread for the current user's count and posts a fresh TotalUnReadData from the
 * network thread.
 */
package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.CommonApplication;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the logged-in user's unread message count as TotalUnReadData.
 */
public class MessageManager {
    public static void refresh() {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        // userid is read at call time; a null userid makes building the query throw.
        params.add("userid", UserCache.getInstance().userid);
        HttpUtil.getInstance(CommonApplication.getInstance()).requestAsync(ApiConfig.APIURL + "v5/message/unread?", params, body -> {
            TotalUnReadData data = new TotalUnReadData();
            // Reads "data" as an int whatever api_code says; a missing or non-numeric data throws.
            data.unread = new Gson().fromJson(body, JsonObject.class).get("data").getAsInt();
            EventBus.getDefault().post(data);
        });
    }
}
