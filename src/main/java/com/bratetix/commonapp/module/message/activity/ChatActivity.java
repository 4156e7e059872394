package com.bratetix.commonapp.module.message.activity;

import android.app.Activity;

/**
 * A chat with USERID.
 */
public class ChatActivity extends Activity {
}
