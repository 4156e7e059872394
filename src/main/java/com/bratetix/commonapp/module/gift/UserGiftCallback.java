/*
 * Parses a gift-list answer for GiftLoader and posts the loader's UserGiftPhotoData on the network
 * thread that delivered it.
 */
package com.bratetix.commonapp.module.gift;

import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the requested user's gifts and posts them.
 */
class UserGiftCallback implements HttpUtil.HttpCallback {
    GiftLoader loader;

    UserGiftCallback(GiftLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String body) {
        // A response without data sets list to null and is still posted.
        loader.userGiftPhoto.list = new Gson().fromJson(body, GiftListResponse.class).data;
        EventBus.getDefault().post(loader.userGiftPhoto);
    }
}
