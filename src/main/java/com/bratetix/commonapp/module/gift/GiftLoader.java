/*
 * Loads the gift catalogue and the gift categories with blocking requests and stores each
 * non-empty list in GiftCache. It also starts an asynchronous request for one user's gifts.
 * loadAll fetches categories first, then gifts, then posts the single GiftNotifyData instance on
 * the default EventBus, so the calling thread waits for both round trips. A failure in either load
 * is handled inside that load, so loadAll still posts its notification.
 */
package com.bratetix.commonapp.module.gift;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonapp.pojo.gift.GiftCateResponse;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GiftLoader {
    Application application;
    /**
     * Created on the first loadUserGifts call and reused afterwards; only its userid is updated
     * for each request.
     */
    UserGiftPhotoData userGiftPhoto; // 用户礼物

    public GiftLoader(Application application) {
        this.application = application;
        notifyData = new GiftNotifyData();
    }

    private void loadGifts() {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        // Asks for page 0 with up to 1000 entries, so the whole catalogue is meant to arrive in
        // one reply.
        params.add("page", "0");
        params.add("num", "1000");
        ExecuteResponse response = HttpUtil.getInstance(application).requestSync(ApiConfig.APIURL + "v5/gift/list?", params, new GiftListCallback(this));
        if (null != response) {
            String result = null;
            try {
                // If the body cannot be read, result stays null and this load ends with no cache
                // write and no error report.
                result = response.body().string();
            } catch (IOException e) {

            }
            if (result != null) {
                try {
                    GiftListResponse listResponse = new Gson().fromJson(result, GiftListResponse.class);
                    // Only api_code "200" with a non-empty list reaches the cache, and any other
                    // code leaves the old cache as it is. A null api_code throws here and lands in
                    // the catch below.
                    if (listResponse.getApi_code().equals("200")) {
                        ArrayList<Gift> list = listResponse.data;
                        if (!ListUtil.isEmptyOrNull(list)) {
                            GiftCache.saveGiftCache(application, list);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or processing failure passes the raw reply text and the call to
                    // HttpUtil's parse-error handler.
                    HttpUtil.getInstance(application).handleParseError(response.getCall(), result);
                }
            }
        }
    }

    private void loadGiftCategories() {
        // The category request sends no parameters and is handled the same way as the gift list.
        ExecuteResponse response = HttpUtil.getInstance(application).requestSync(ApiConfig.APIURL + "v5/gift/cate?", (RequestParam) null, new GiftCateCallback(this));
        if (null != response) {
            String result = null;
            try {
                result = response.body().string();
            } catch (IOException e) {

            }
            if (result != null) {
                try {
                    GiftCateResponse cateResponse = new Gson().fromJson(result, GiftCateResponse.class);
                    if (cateResponse.getApi_code().equals("200")) {
                        ArrayList<GiftCateItem> list = cateResponse.data;
                        if (!ListUtil.isEmptyOrNull(list)) {
                            GiftCache.saveCateCache(application, list);
                        }
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(response.getCall(), result);
                }
            }
        }
    }

    /**
     * Created once in the constructor, so every loadAll posts the same object.
     */
    private GiftNotifyData notifyData;

    /**
     * Only posts a new GiftQueryData event; the loading itself happens wherever that event is
     * handled.
     */
    public static void postGiftQuery() {
        GiftQueryData queryData = new GiftQueryData();
        EventBus.getDefault().post(queryData);
    }

    /**
     * Blocks the calling thread for two sequential requests before posting.
     */
    public void loadAll() {
        loadGiftCategories();
        loadGifts();
        EventBus.getDefault().post(notifyData);
    }

    public void loadUserGifts(String userid) {
        if (userGiftPhoto == null) {
            userGiftPhoto = new UserGiftPhotoData();
        }
        // The userid is stored on the shared object before the request starts, so the callback can
        // read which user it belongs to.
        userGiftPhoto.userid = userid;
        HttpUtil.HttpParams p = new HttpUtil.HttpParams();
        p.add("userid", userid);
        HttpUtil.getInstance(application).requestAsync(ApiConfig.APIURL + "v5/mygift/list?", p, new UserGiftCallback(this));
    }

}
