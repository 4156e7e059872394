/*
 * Gson target; api_code holds the status string and data the category list.
 */
package com.bratetix.commonapp.pojo.gift;

import java.util.ArrayList;

/**
 * Response of v5/gift/cate.
 */
public class GiftCateResponse {
    public String api_code;
    public ArrayList<GiftCateItem> data;

    public String getApi_code() {
        return api_code;
    }
}
