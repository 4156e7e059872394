package com.bratetix.commonapp.module.room;

import android.app.Activity;

/**
 * Starts a live show.
 */
public class StartShowActivity extends Activity {
}
