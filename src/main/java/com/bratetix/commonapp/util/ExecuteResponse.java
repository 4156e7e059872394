/*
 * Pairs a finished synchronous OkHttp call with its response; the caller reads and closes body(),
 * and getCall serves for logging through handleParseError.
 */
package com.bratetix.commonapp.util;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A finished synchronous call and its response.
 */
public class ExecuteResponse {
    private final Call call;
    private final Response response;

    ExecuteResponse(Call call, Response response) {
        this.call = call;
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }

    public Call getCall() {
        return call;
    }
}
