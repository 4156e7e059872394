/*
 * Dispatches calls from the Dart side of the home MethodChannel to the activity by method name.
 * Most names call one activity method and then reply with an empty-string success. "to_set" routes
 * to settings directly without an activity method, and "gotoLevelPage" replies "groupCode".
 * Unknown names reply with error code "404" and a message that includes the method name.
 */
package com.bratetix.commonapp.module.home;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.router.RouterHub;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class HomeMethodCallHandler implements MethodChannel.MethodCallHandler {
    BaseFlutterActivity activity;

    HomeMethodCallHandler(BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The reply is sent only after the activity method returns, so Dart receives success after
        // the native screen has been asked to open.
        switch (call.method) {
            case "to_rankPage":
                break;
            // The base activity does nothing here; ReviewPublishFlutterActivity turns this call
            // into a back press.
            case "page_back":
                activity.onPageBack();
                result.success("");
                break;
            case "start_show":
                activity.startShow();
                result.success("");
                break;
            case "to_edit":
                activity.openEditInfo();
                result.success("");
                break;
            case "to_fans":
                activity.openFans();
                result.success("");
                break;
            case "to_follows":
                activity.openFollows();
                result.success("");
                break;
            case "to_friends":
                activity.openFriends();
                result.success("");
                break;
            case "to_msg":
                activity.openMessages();
                result.success("");
                break;
            case "to_personal":
                activity.openUserInfo(call);
                result.success("");
                break;
            case "to_search":
                activity.openSearch();
                result.success("");
                break;
            case "to_set":
                RouterHub.Route.get("SETTINGACTIVITY").open(activity, null);
                result.success("");
                break;
            case "webview":
                activity.openWebView(call);
                result.success("");
                break;
            case "chat":
                activity.openChat(call);
                result.success("");
                break;
            case "to_function":
                activity.openFunction(call);
                result.success("");
                break;
            case "vip_pay":
                activity.onVipPay(call);
                result.success("");
                break;
            case "recharge":
                break;
            case "personal_more":
                activity.openPersonalMore(call);
                result.success("");
                break;
            case "img_preview":
                activity.showImagePreview(call);
                result.success("");
                break;
            // Expects an "info" map holding user data, from which the activity takes the room
            // number.
            case "intoRoom":
                activity.enterRoom(call);
                result.success("");
                break;
            case "onTabs":
                activity.onTabs(call);
                result.success("");
                break;
            case "app_control_page":
                result.success("");
                break;
            // Updates atHomeTab from the "level" argument, which decides how HomeFlutterActivity
            // handles the back key.
            case "gotoLevelPage":
                activity.setTopLevel(call);
                result.success("groupCode");
                break;
            // Any method name not listed above ends up here.
            default:
                result.error("404", "未匹配到对应的方法" + call.method, null);
        }
    }
}
