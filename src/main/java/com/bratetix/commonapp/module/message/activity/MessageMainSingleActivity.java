package com.bratetix.commonapp.module.message.activity;

import android.app.Activity;

/**
 * The message list.
 */
public class MessageMainSingleActivity extends Activity {
}
