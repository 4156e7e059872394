package com.bratetix.commonapp.widget.activity.largepic;

import android.app.Activity;

/**
 * The PicItem LIST, large, from POSITION.
 */
public class LargePicActivity extends Activity {
}
