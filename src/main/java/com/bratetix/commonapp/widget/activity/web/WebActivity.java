package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;

/**
 * Shows URL.
 */
public class WebActivity extends Activity {
}
