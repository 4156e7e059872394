/*
 * Serializes the gift list and the category list with Gson into the "gift_cache" preferences under
 * keys "gifts" and "cates"; each save replaces the previous string for its own key and leaves the
 * other key alone.
 */
package com.bratetix.commonapp.cache.gift;

import android.app.Application;
import android.content.Context;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The gift list and categories, kept as JSON in SharedPreferences.
 */
public class GiftCache {
    /**
     * Public, so other code can open the same preferences file.
     */
    public static final String NAME = "gift_cache";

    public static void saveGiftCache(Application application, ArrayList<Gift> list) {
        save(application, "gifts", list);
    }

    public static void saveCateCache(Application application, ArrayList<GiftCateItem> list) {
        save(application, "cates", list);
    }

    private static void save(Application application, String key, Object list) {
        application.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
