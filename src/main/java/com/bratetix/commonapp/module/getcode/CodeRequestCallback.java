/*
 * Handles the answer to a verification-code request for its CodeSender, changing the sender's
 * shared status object and ready flag and posting that object on EventBus.
 */
package com.bratetix.commonapp.module.getcode;

import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An accepted code request posts status 1 and starts the countdown; anything else posts status 2
 * and allows sending again.
 */
class CodeRequestCallback implements HttpUtil.HttpCallback {
    CodeSender sender;

    CodeRequestCallback(CodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(String body) {
        try {
            // Only api_code "200" counts; a missing api_code or an unparsable body throws
            // JSONException and falls through to onFailure.
            if (new JSONObject(body).getString("api_code").equals("200")) {
                sender.status.status = 1;
                EventBus.getDefault().post(sender.status);
                sender.startTimer();
                return;
            }
        } catch (JSONException e) {
            // A body that is not JSON counts as refused.
        }
        onFailure(null);
    }

    @Override
    public void onFailure(Exception e) {
        // Reached for network errors and, with null, for refused answers; ready true lets the
        // sender send again.
        sender.ready = true;
        sender.status.status = 2;
        EventBus.getDefault().post(sender.status);
    }
}
