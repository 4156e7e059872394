package com.bratetix.commonapp.module.home;

import android.app.Activity;

/**
 * The screen of tab 1.
 */
public class MainBActivity extends Activity {
}
