/*
 * Puts the item's url under extra "URL" and opens the WEBACTIVITY route, so the key must match
 * what WebActivity reads; Route.get throws for an unknown name.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.RouterHub;

/**
 * Opens a personal-page function: its url in the web screen.
 */
public class FunctionLauncher {
    public static void launch(Activity activity, FunctionItem item) {
        Intent intent = new Intent();
        intent.putExtra("URL", item.url);
        RouterHub.Route.get("WEBACTIVITY").open(activity, intent);
    }
}
