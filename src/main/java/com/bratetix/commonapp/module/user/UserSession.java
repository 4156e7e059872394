/*
 * Wraps user-related API calls: a static refresh of UserCache from v5/users/info, and report or
 * block requests about another user that toast the server's message. All requests are asynchronous
 * and their handlers run on the network thread.
 */
package com.bratetix.commonapp.module.user;

import android.app.Application;

import com.bratetix.commonapp.CommonApplication;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The logged-in user's info refresh, and reporting or blocking another user.
 */
public class UserSession {
    Application application;

    public UserSession(Application application) {
        this.application = application;
    }

    /**
     * Uses the logged-in userid and the app instance from CommonApplication, so both must be set
     * first.
     */
    public static void refreshUserInfo() {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        params.add("userid", UserCache.getInstance().userid);
        HttpUtil.getInstance(CommonApplication.getInstance()).requestAsync(ApiConfig.APIURL + "v5/users/info?", params, body -> {
            JsonElement data = HttpUtil.okData(body);
            if (data != null) {
                // Parsed into a separate UserCache, then four fields are copied so userid stays; a
                // field missing from data overwrites with null or 0.
                UserCache info = new Gson().fromJson(data, UserCache.class);
                UserCache cache = UserCache.getInstance();
                cache.usernumber = info.usernumber;
                cache.nickname = info.nickname;
                cache.ban = info.ban;
                cache.verify = info.verify;
            }
        });
    }

    public void report(String userid) {
        requestOnUser("v5/users/report?", userid);
    }

    public void black(String userid) {
        requestOnUser("v5/users/black?", userid);
    }

    /**
     * The toast shows the "message" field whatever api_code says; a body without message throws.
     */
    private void requestOnUser(String api, String userid) {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        params.add("userid", userid);
        HttpUtil.getInstance(application).requestAsync(ApiConfig.APIURL + api, params, body ->
                ToastUtil.getInstance(application).showShort(new Gson().fromJson(body, JsonObject.class).get("message").getAsString()));
    }
}
