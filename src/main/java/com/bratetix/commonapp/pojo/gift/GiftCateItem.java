/*
 * Gson fills id and name from matching JSON keys of v5/gift/cate.
 */
package com.bratetix.commonapp.pojo.gift;

/**
 * A gift category.
 */
public class GiftCateItem {
    public String id;
    public String name;
}
