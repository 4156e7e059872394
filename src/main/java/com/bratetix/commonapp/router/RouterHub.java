/*
 * Maps route names to activity class names under the com.bratetix.commonapp package and starts
 * them; callers look a route up by its constant name and pass an intent carrying the extras.
 */
package com.bratetix.commonapp.router;

import android.content.Context;
import android.content.Intent;

/**
 * Screens opened by route name.
 */
public class RouterHub {
    public enum Route {
        FRIENDLISTACTIVITY(".module.user.friend.FriendListActivity"),
        HOMETOPRIGHTACTIVITY(".module.home.HomeTopRightActivity"),
        USERINFOACTIVITY(".module.user.UserInfoActivity"),
        CHATACTIVITY(".module.message.activity.ChatActivity"),
        WEBACTIVITY(".widget.activity.web.WebActivity"),
        LARGEPICACTIVITY(".widget.activity.largepic.LargePicActivity"),
        STARTSHOWACTIVITY(".module.room.StartShowActivity"),
        SETTINGACTIVITY(".module.setting.SettingActivity"),
        IDENTITYACTIVITY(".module.identity.IdentityActivity"),
        MAINBACTIVITY(".module.home.MainBActivity"),
        MAINDACTIVITY(".module.home.MainDActivity");

        private final String activity;

        Route(String activity) {
            this.activity = activity;
        }

        /**
         * valueOf is exact and case-sensitive; an unknown name throws IllegalArgumentException.
         */
        public static Route get(String name) {
            return valueOf(name);
        }

        public void open(Context context, Intent intent) {
            if (intent == null) {
                intent = new Intent();
            }
            // Example: WEBACTIVITY becomes com.bratetix.commonapp.widget.activity.web.WebActivity
            // inside the context's package; a null intent is replaced so routes without extras
            // work.
            context.startActivity(intent.setClassName(context, "com.bratetix.commonapp" + activity));
        }
    }
}
