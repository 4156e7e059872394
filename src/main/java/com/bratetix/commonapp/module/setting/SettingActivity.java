package com.bratetix.commonapp.module.setting;

import android.app.Activity;

/**
 * Settings.
 */
public class SettingActivity extends Activity {
}
