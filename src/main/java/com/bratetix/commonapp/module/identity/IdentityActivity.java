package com.bratetix.commonapp.module.identity;

import android.app.Activity;

/**
 * Identity verification.
 */
public class IdentityActivity extends Activity {
}
