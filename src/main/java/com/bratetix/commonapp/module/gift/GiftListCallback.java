/*
 * Callback passed with GiftLoader's gift-list request; it holds the loader, and failures use
 * HttpCallback's default logging onFailure.
 */
package com.bratetix.commonapp.module.gift;

import com.bratetix.commonapp.util.HttpUtil;

/**
 * GiftLoader reads the synchronous response; failures are logged.
 */
class GiftListCallback implements HttpUtil.HttpCallback {
    GiftLoader loader;

    GiftListCallback(GiftLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String body) {
    }
}
