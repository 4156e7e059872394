/*
 * Serializable, so a list of them can go in an Intent extra.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

/**
 * A picture of the large-picture screen: thumbnail and full image URLs.
 */
public class PicItem implements Serializable {
    public String thum;
    public String large;
}
