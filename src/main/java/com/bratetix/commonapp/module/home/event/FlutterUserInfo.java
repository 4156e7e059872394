/*
 * Its user field carries the Dart user; getUser returns it unchanged, possibly null.
 */
package com.bratetix.commonapp.module.home.event;

import com.bratetix.commonapp.pojo.user.User;

/**
 * The "info" map of Dart's intoRoom call.
 */
public class FlutterUserInfo {
    public User user;

    public User getUser() {
        return user;
    }
}
