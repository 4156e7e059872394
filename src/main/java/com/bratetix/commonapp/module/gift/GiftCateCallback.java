/*
 * Callback passed with GiftLoader's category request; it holds the loader, and failures use
 * HttpCallback's default logging onFailure.
 */
package com.bratetix.commonapp.module.gift;

import com.bratetix.commonapp.util.HttpUtil;

/**
 * GiftLoader reads the synchronous response; failures are logged.
 */
class GiftCateCallback implements HttpUtil.HttpCallback {
    GiftLoader loader;

    GiftCateCallback(GiftLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String body) {
    }
}
