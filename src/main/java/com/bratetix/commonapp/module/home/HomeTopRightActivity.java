package com.bratetix.commonapp.module.home;

import android.app.Activity;

/**
 * Search (route HOMETOPRIGHTACTIVITY).
 */
public class HomeTopRightActivity extends Activity {
}
