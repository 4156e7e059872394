/*
 * Flutter host activity that turns calls from Dart pages into native screens and pushes native
 * events back to Dart. In configureFlutterEngine it registers a MethodChannel whose
 * HomeMethodCallHandler calls the package-private open and action methods here. Each onResume
 * rebuilds an EventChannel, and HomeChannelHandler stores or clears eventSink on it. EventBus
 * subscriptions turn unread counts, VIP payment results and tab clicks into small string maps sent
 * through that sink. Payment stores the pay type and callback URL from Dart, then sets
 * returningFromLaunch so that the resume after the payment screen does not post FinishEvent.
 */
package com.bratetix.commonapp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.home.event.FinishEvent;
import com.bratetix.commonapp.module.home.event.FlutterUserInfo;
import com.bratetix.commonapp.module.home.event.TabClickEvent;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.activity.MessageMainSingleActivity;
import com.bratetix.commonapp.module.personal.FunctionLauncher;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.dialog.PersonVerifyDialog;
import com.bratetix.commonapp.module.user.UserSession;
import com.bratetix.commonapp.module.user.dialog.UserActionDialog;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.RouterHub;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.Logger;
import com.bratetix.commonapp.util.PayUtil;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaseFlutterActivity extends FlutterActivity {
    protected static final String TAG = "BaseFlutterActivity";
    /**
     * Set by setTopLevel: true only when Dart reports level "1". Subclasses read it to decide how
     * the back key behaves.
     */
    protected boolean atHomeTab = true;
    /**
     * Written by HomeChannelHandler. It is null until Dart listens and again after Dart cancels,
     * so every push checks it and silently drops the event when it is null.
     */
    EventChannel.EventSink eventSink;

    MethodChannel flowerChannel;

    private static final String HOME_CHANNEL = "com.flutter.huayu/home";

    private EventChannel eventChannel;

    /**
     * Reused list: each image preview clears it, refills it and passes it to the large-picture
     * screen.
     */
    private ArrayList<PicItem> picItems = new ArrayList<>();

    UserSession userSession;

    private UserActionDialog userActionDialog;

    private PersonVerifyDialog personVerifyDialog;

    /**
     * Kept from the last vip_pay call and read later by addCommonParams; an empty value means no
     * paytype parameter is sent.
     */
    private String payType;

    /**
     * Callback URL from the last vip_pay call, passed unchanged to PayUtil.pay.
     */
    private String callbackUrl;

    /**
     * Set by addCommonParams when a payment starts and cleared on the next onResume, so exactly
     * one resume skips posting FinishEvent.
     */
    private boolean returningFromLaunch=false;

    private void payWithWeixin() {
        payByChannel("weixin");
    }

    private void payWithAlipay() {
        payByChannel("alipay");
    }

    final void openEditInfo() {
        Intent intent = new Intent(this, EditInfoActivity.class);
        startActivity(intent);
    }

    /**
     * openFans, openFollows and openFriends send the same cached user extras to the friend list
     * route; they differ only in FRIENDINDEX, which is 0, 1 and -1 respectively.
     */
    final void openFans() {
        UserCache mUserCache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", mUserCache.userid);
        intent.putExtra("ROOMNUMBER", mUserCache.usernumber);
        intent.putExtra("NICKNAME", mUserCache.nickname);
        intent.putExtra("FRIENDINDEX", 0);
        RouterHub.Route.get("FRIENDLISTACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openFollows() {
        UserCache mUserCache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", mUserCache.userid);
        intent.putExtra("ROOMNUMBER", mUserCache.usernumber);
        intent.putExtra("NICKNAME", mUserCache.nickname);
        intent.putExtra("FRIENDINDEX", 1);
        RouterHub.Route.get("FRIENDLISTACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openFriends() {
        UserCache mUserCache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", mUserCache.userid);
        intent.putExtra("ROOMNUMBER", mUserCache.usernumber);
        intent.putExtra("NICKNAME", mUserCache.nickname);
        intent.putExtra("FRIENDINDEX", -1);
        RouterHub.Route.get("FRIENDLISTACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openMessages() {
        Intent intent = new Intent(this, MessageMainSingleActivity.class);
        startActivity(intent);
    }

    final void openSearch() {
        RouterHub.Route.get("HOMETOPRIGHTACTIVITY").open(BaseFlutterActivity.this, null);
    }

    final void openUserInfo(@NonNull MethodCall call) {
        String userId = call.argument("userid");
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        RouterHub.Route.get("USERINFOACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openChat(@NonNull MethodCall call) {
        // The Dart argument arrives as a map. It is turned into JSON text and then parsed by Gson
        // into a User, so the map keys must match User's field names.
        JSONObject info = new JSONObject((HashMap) call.argument("info"));
        Gson gson = new Gson();
        User user = gson.fromJson(info.toString(), User.class);
        if (user == null) {
            return;
        }
        // Opening a chat with the logged-in user's own id shows a toast instead of routing.
        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
            Toast.makeText(this, getResources().getString(R.string.private_self_tip), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("USERID", user.userid);
        intent.putExtra("NICKNAME", user.nickname);
        RouterHub.Route.get("CHATACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openWebView(@NonNull MethodCall call) {
        String url = call.argument("url");
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        RouterHub.Route.get("WEBACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    private void openWebUrl(@NonNull MethodCall call) {
        String url = call.argument("url");
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        RouterHub.Route.get("WEBACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    final void openFunction(@NonNull MethodCall call) {
        // Same map-to-JSON-to-Gson conversion as openChat, producing a FunctionItem that
        // FunctionLauncher acts on.
        JSONObject info = new JSONObject((HashMap) call.argument("info"));
        Gson gson = new Gson();
        FunctionItem item = gson.fromJson(info.toString(), FunctionItem.class);
        FunctionLauncher.launch(BaseFlutterActivity.this, item);
        Logger.debugFormat("chai...", info.toString());
    }

    /**
     * Each URL is used as both the thumbnail and the large image. For example, three URLs with
     * currentIndex 1 give three items, and the viewer opens at the second one.
     */
    final void showImagePreview(final MethodCall call) {
        int currentIndex = call.argument("currentIndex");
        ArrayList<String> list = call.argument("imgsUrl");
        picItems.clear();
        for (String str : list) {
            PicItem item = new PicItem();
            item.thum = str;
            item.large = str;
            picItems.add(item);
        }
        openLargePic(currentIndex);
    }

    /**
     * Parses a FlutterUserInfo and takes its User; if that User is null, it logs a warning and
     * does not enter the room.
     */
    final void enterRoom(@NonNull MethodCall call) {
        JSONObject info = new JSONObject((HashMap) call.argument("info"));
        Gson gson = new Gson();
        FlutterUserInfo item = gson.fromJson(info.toString(), FlutterUserInfo.class);
        User mUserInfo = item.getUser();
        if (mUserInfo == null) {
            Logger.warn("chai...mUserInfo == null");
            return;
        }
        Intent intent = new Intent();
        // The room number comes from the user's haoma field, and the whole User object is passed
        // along as well.
        intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
        intent.putExtra("USERINFO", mUserInfo);
        WatchLiveActivity.start(BaseFlutterActivity.this, intent);
    }

    final void startShow() {
        // true asks the check to also run hasPermission for verified users.
        if (checkCanStartShow(true)) {
            RouterHub.Route.get("STARTSHOWACTIVITY").open(BaseFlutterActivity.this, null);
        }
    }

    void setTopLevel(@NonNull MethodCall call) {
        String level = call.argument("level");
        // Any level other than "1" marks the activity as below the top level.
        if (level.equals("1")) {
            atHomeTab = true;
        } else {
            atHomeTab = false;
        }
    }

    final void onVipPay(@NonNull MethodCall call) {
        payType = call.argument("paytype");
        callbackUrl = call.argument("callback_url");
        // Only "alipay" chooses that channel; any other value, including a missing one, goes to
        // the weixin path.
        if ("alipay".equals(call.argument("channel"))) {
            payWithAlipay();
        } else {
            payWithWeixin();
        }
    }

    void openPersonalMore(@NonNull MethodCall call) {
        String userid = call.argument("userid");
        showUserDialog(userid);
    }

    /**
     * Runs on every onResume and replaces the EventChannel and its handler each time; eventSink is
     * set again only once Dart listens on the new channel.
     */
    private void setupChannel() {
        eventChannel = new EventChannel(getFlutterEngine().getDartExecutor(), HOME_CHANNEL);
        eventChannel.setStreamHandler(new HomeChannelHandler(this));
    }


    /**
     * Registers the generated plugins, then the MethodChannel that Dart uses to call into this
     * activity.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        /** 设置 flutter 中)可以调用 Java 相关代码 */
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        flowerChannel = new MethodChannel(flutterEngine.getDartExecutor(), "com.flutter.flowerlan");//MethodChannel
        flowerChannel.setMethodCallHandler(new HomeMethodCallHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus registration here is paired with the unregister in onDestroy, so the
        // subscribers below receive events only for the activity's lifetime.
        EventBus.getDefault().register(BaseFlutterActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(BaseFlutterActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts FinishEvent on a normal resume but skips it once after a payment launch. The flag
        // is then reset, so the following resume posts again.
        if(!returningFromLaunch) {
            EventBus.getDefault().post(new FinishEvent());
        }
        returningFromLaunch =false;
        setupChannel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * For example, unread 5 is sent to Dart as {action: "chatMessage", unread_num: "5"}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadData(TotalUnReadData data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "chatMessage");
        params.put("unread_num", data.unread + "");
        if (eventSink != null) {
            eventSink.success(params);
        }
    }

    /**
     * Subscribes to every String posted on the bus. "charge_vip_pay_ok" sends type "1",
     * "charge_vip_pay_fail" sends "0", and any other string still sends a paySuccess map with type
     * "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeVipResult(String action) {
        String type = "";
        switch (action) {
            case "charge_vip_pay_ok":
                type = "1";
                break;
            case "charge_vip_pay_fail":
                type = "0";
                break;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "paySuccess");
        params.put("type", type);
        if (eventSink != null) {
            eventSink.success(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFlutterTabEvent(TabClickEvent event) {
        int index = event.index;
        String code = "";
        // Tab 0 maps to "home" and tab 2 to "my"; tab 1 and any other index send an empty type.
        switch (index) {
            case 0:
                code = "home";
                break;
            case 1:
                break;
            case 2:
                code = "my";
                break;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "flutter_page");
        params.put("type", code);
        if (eventSink != null) {
            eventSink.success(params);
        }
        Logger.debug("chai...ClickFlutterTabEvent..." + params + (eventSink != null));
    }



    private void payByChannel(String channel) {
        HttpUtil.HttpParams params = new HttpUtil.HttpParams();
        // Adds the timestamp and pay type, and also sets returningFromLaunch before the payment
        // screen opens.
        params = addCommonParams(params);
        PayUtil.pay(BaseFlutterActivity.this, params, channel, callbackUrl);

    }

    private HttpUtil.HttpParams addCommonParams(HttpUtil.HttpParams params) {
        // Current time in milliseconds as a string, sent on every payment request.
        params.add("time_android", String.valueOf(DateUtil.getCurrentMS()));
        if (!StringUtil.isEmptyOrNull(payType)) {
            params.add("paytype", payType);
        }
        returningFromLaunch=true;
        return params;
    }

    private void showUserDialog(String userid) {

        // An empty or null id shows no dialog.
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        // Created lazily on the first dialog request.
        if (userSession == null) {
            userSession = new UserSession(getApplication());
        }

        // The dialog is created once and reused; its listener acts on this call's user.
        if (userActionDialog == null) {
            userActionDialog = new UserActionDialog(BaseFlutterActivity.this);
        }
        userActionDialog.setListener(new UserActionListener(this, userid));
        userActionDialog.show();
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread.
     */
    public void showToast(int id) {
        runOnUiThread(new ToastRunnable(this, id));
    }

    /**
     * Checks in a fixed order. Banned users get a toast and the activity is closed. Verified users
     * pass, subject to hasPermission when withLongPress is true. Users whose verification is
     * pending get a toast and the activity is closed. All other users are stopped by the verify
     * dialog only if the config requires person verification, and otherwise pass.
     */
    private boolean checkCanStartShow(boolean withLongPress) {
        UserCache mUserCache = UserCache.getInstance().getCache();
        if (mUserCache.isNoPlay()) {
            showToast(R.string.plusfunction_txt_jinbo);
            finish();
            return false;
        } else if (mUserCache.isVerified()) {
            if (withLongPress) {
                return hasPermission();
            } else {
                return true;
            }
        } else if (mUserCache.isVerifing()) {
            showToast(R.string.plusfunction_txt_verifing);
            finish();
            return false;
        } else {
            if (ConfigCache.getCache(getApplication()).need_person_verify) {
                showPersonVerifyDialog();
                return false;
            }
            return true;
        }
    }

    /**
     * Always returns true, so every verified user passes the check.
     */
    private boolean hasPermission() {
        return true;
    }

    private void openLargePic(int index) {
        Intent intent = new Intent();
        intent.putExtra("POSITION", index);
        // Passes the shared picItems list that showImagePreview has just filled.
        intent.putExtra("LIST", picItems);
        RouterHub.Route.get("LARGEPICACTIVITY").open(BaseFlutterActivity.this, intent);
    }

    private void showPersonVerifyDialog() {
        // The dialog and its listener are created once and reused on later calls.
        if (personVerifyDialog == null) {
            personVerifyDialog = new PersonVerifyDialog(this);
            personVerifyDialog.setListener(new IdentityVerifyListener(this));
        }
        personVerifyDialog.show();
    }

    /**
     * Empty hook for the "onTabs" channel call; HomeFlutterActivity overrides it.
     */
    protected void onTabs(@NonNull MethodCall call) {

    }

    /**
     * Empty hook for the "page_back" channel call; ReviewPublishFlutterActivity overrides it.
     */
    protected void onPageBack() {

    }

}
