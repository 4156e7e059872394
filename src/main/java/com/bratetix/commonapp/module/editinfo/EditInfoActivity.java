package com.bratetix.commonapp.module.editinfo;

import android.app.Activity;

/**
 * Edits the logged-in user's info.
 */
public class EditInfoActivity extends Activity {
}
