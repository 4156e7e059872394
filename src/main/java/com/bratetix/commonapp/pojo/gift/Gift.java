/*
 * Field names are the JSON keys Gson maps, so renaming breaks parsing.
 */
package com.bratetix.commonapp.pojo.gift;

/**
 * A gift of the gift list.
 */
public class Gift {
    public String id;
    public String name;
    public int price;
    public String icon;
}
