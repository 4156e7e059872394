/*
 * Plain holder; url is what FunctionLauncher opens in WebActivity.
 */
package com.bratetix.commonapp.pojo.personalfunction;

/**
 * An entry of the personal page's function list.
 */
public class FunctionItem {
    public String name;
    public String url;
}
