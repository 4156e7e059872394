/*
 * Runs one payment: adds channel and callback_url to the caller's params, asks v5/pay/order for an
 * order, and passes its data string to PaySdk.pay on the network thread.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;

import com.bratetix.commonapp.config.ApiConfig;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import paysdk.PaySdk;

/**
 * Orders a payment from the API, hands the order to the pay SDK of the channel, and posts
 * "charge_vip_pay_ok" or "charge_vip_pay_fail" on EventBus.
 */
public class PayUtil {
    public static void pay(final Activity activity, HttpUtil.HttpParams params, final String channel, String callbackUrl) {
        // The caller's params object is changed; reusing it replaces these two keys.
        params.add("channel", channel);
        params.add("callback_url", callbackUrl);
        HttpUtil.getInstance(activity.getApplication()).requestAsync(ApiConfig.APIURL + "v5/pay/order?", params, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                JsonElement data = HttpUtil.okData(body);
                // PaySdk.pay runs only for a "200" answer; data must be a JSON string, as
                // getAsString throws on an object.
                boolean paid = data != null && PaySdk.pay(activity, channel, data.getAsString());
                EventBus.getDefault().post(paid ? "charge_vip_pay_ok" : "charge_vip_pay_fail");
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post("charge_vip_pay_fail");
            }
        });
    }
}
