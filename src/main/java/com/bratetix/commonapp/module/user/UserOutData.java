package com.bratetix.commonapp.module.user;

/**
 * Posted on logout; the home screen finishes.
 */
public class UserOutData {
}
