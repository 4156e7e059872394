package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;

/**
 * Fans, follows or friends of USERID, by FRIENDINDEX 0, 1 or -1.
 */
public class FriendListActivity extends Activity {
}
