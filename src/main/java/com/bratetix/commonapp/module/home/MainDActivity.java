package com.bratetix.commonapp.module.home;

import android.app.Activity;

/**
 * The screen of tab 3.
 */
public class MainDActivity extends Activity {
}
