/*
 * Makes the Dart "page_back" call act like the system back button.
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;

public class ReviewPublishFlutterActivity extends BaseFlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPageBack() {
        super.onPageBack();
        onBackPressed();
    }
}
