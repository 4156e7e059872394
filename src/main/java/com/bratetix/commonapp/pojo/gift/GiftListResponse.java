/*
 * Gson target read by UserGiftCallback; data is the gift list, null when absent.
 */
package com.bratetix.commonapp.pojo.gift;

import java.util.ArrayList;

/**
 * Response of v5/gift/list.
 */
public class GiftListResponse {
    public String api_code;
    public ArrayList<Gift> data;

    public String getApi_code() {
        return api_code;
    }
}
