package com.bratetix.commonapp.module.user;

import android.app.Activity;

/**
 * The page of USERID.
 */
public class UserInfoActivity extends Activity {
}
