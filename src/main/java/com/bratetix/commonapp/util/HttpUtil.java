/*
 * Sends every API request as a GET through one shared OkHttpClient. newCall appends the encoded
 * parameters to the URL; requestAsync hands the body text to the callback on OkHttp's thread, and
 * requestSync returns the raw response for the caller to read. okData turns a body into its data
 * element when api_code is "200".
 */
package com.bratetix.commonapp.util;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import lib.okhttp.simple.RequestParam;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the API through one OkHttp client. Every URL ends in '?', and the parameters
 * are appended as its query string.
 */
public class HttpUtil {
    private static final HttpUtil instance = new HttpUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpUtil getInstance(Application application) {
        return instance;
    }

    /**
     * add keeps insertion order; adding a key again replaces its value in its first position.
     */
    public static class HttpParams extends RequestParam {
        public void add(String key, String value) {
            params.put(key, value);
        }
    }

    public interface HttpCallback {
        void onSuccess(String body);

        default void onFailure(Exception e) {
            Logger.warn("request failed: " + e);
        }
    }

    public void requestAsync(String url, RequestParam params, final HttpCallback callback) {
        newCall(url, params).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // onSuccess gets every HTTP answer, error statuses included; string() reads the
                // whole body and closes it.
                callback.onSuccess(response.body().string());
            }
        });
    }

    /**
     * Only failures reach the callback; on success the caller gets the response and must close its
     * body.
     */
    public ExecuteResponse requestSync(String url, RequestParam params, HttpCallback callback) {
        Call call = newCall(url, params);
        try {
            return new ExecuteResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(e);
            return null;
        }
    }

    // The data of an API answer, or null when its api_code is not "200".
    public static JsonElement okData(String body) {
        JsonObject json = new Gson().fromJson(body, JsonObject.class);
        // A numeric 200 also matches, since getAsString turns it into "200"; a body without
        // api_code throws.
        return json.get("api_code").getAsString().equals("200") ? json.get("data") : null;
    }

    public void handleParseError(Call call, String result) {
        Logger.warn("parse error " + call.request().url() + ": " + result);
    }

    private Call newCall(String url, RequestParam params) {
        // Example: "v5/message/unread?" plus userid 1001 gives "v5/message/unread?userid=1001"
        // after the base URL.
        String query = params == null ? "" : params.toQueryString();
        return client.newCall(new Request.Builder().url(url + query).build());
    }
}
