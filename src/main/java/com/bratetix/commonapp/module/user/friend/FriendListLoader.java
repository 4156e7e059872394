/*
 * Requests one page of a user's follow list and, on api_code "200", saves its data JSON under
 * "follows" in "follow_cache"; every load overwrites the previous page.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Application;
import android.content.Context;

import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonElement;

/**
 * Loads a user's follow list and keeps it as JSON in SharedPreferences.
 */
public class FriendListLoader {
    public static final String NAME = "follow_cache";
    Application application;

    public FriendListLoader(Application application) {
        this.application = application;
    }

    public void loadFollowList(int page, int num, String userid) {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        params.add("userid", userid);
        // Numbers go as decimal strings; page 2, num 20 for userid 1001 gives
        // v5/follow/list?userid=1001&page=2&num=20.
        params.add("page", "" + page);
        params.add("num", "" + num);
        HttpUtil.getInstance(application).requestAsync(ApiConfig.APIURL + "v5/follow/list?", params, body -> {
            JsonElement data = HttpUtil.okData(body);
            // A refused answer leaves the stored list as it was.
            if (data != null) {
                application.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("follows", data.toString()).apply();
            }
        });
    }
}
