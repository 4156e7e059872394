/*
 * Serializable, so it can be put in an Intent or Bundle as an extra.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * A user as the Dart side passes it.
 */
public class User implements Serializable {
    public String userid;
    public String nickname;
    public String haoma;
}
