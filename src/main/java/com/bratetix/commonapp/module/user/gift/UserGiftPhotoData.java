/*
 * Posted by UserGiftCallback after it fills list; list may be null.
 */
package com.bratetix.commonapp.module.user.gift;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.util.ArrayList;

/**
 * One user's gifts.
 */
public class UserGiftPhotoData {
    public String userid;
    public ArrayList<Gift> list;
}
