/*
 * One process-wide holder of the logged-in user whose public fields are written directly, by
 * UserSession's refresh among others; getInstance and getCache both return that one object.
 */
package com.bratetix.commonapp.cache.user;

/**
 * The logged-in user, put here by login. ban 1: banned from showing; verify 1: verified, 2: pending.
 */
public class UserCache {
    private static final UserCache instance = new UserCache();
    public String userid;
    public String usernumber;
    public String nickname;
    public int ban;
    public int verify;

    public static UserCache getInstance() {
        return instance;
    }

    public UserCache getCache() {
        return this;
    }

    public boolean isNoPlay() {
        return ban == 1;
    }

    public boolean isVerified() {
        return verify == 1;
    }

    public boolean isVerifing() {
        return verify == 2;
    }
}
