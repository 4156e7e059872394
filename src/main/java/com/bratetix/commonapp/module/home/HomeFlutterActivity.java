/*
 * Home screen on top of BaseFlutterActivity. onCreate starts the data loading: the follow list
 * when the flavour flag allows it, EventBus queries for gifts and zuojia, a user info refresh, and
 * a HomeInitTask on a cached thread pool. At the top level, a first back press shows a toast and a
 * second one within DOUBLE_BACK_INTERVAL opens the launcher instead of finishing; at deeper levels
 * back works normally. A UserOutData event finishes the screen and sets finishing, so onDestroy
 * does not post FinishMainEvent.
 */
package com.bratetix.commonapp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.home.event.FinishMainEvent;
import com.bratetix.commonapp.module.message.MessageManager;
import com.bratetix.commonapp.module.user.UserSession;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.zuojia.ZuojiaLoader;
import com.bratetix.commonapp.router.RouterHub;

import io.flutter.plugin.common.MethodCall;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFlutterActivity extends BaseFlutterActivity {

    /**
     * Time of the back press that started the current two-press window; 0 means no press yet.
     */
    private long lastBackPressTime = 0;
    private static final long DOUBLE_BACK_INTERVAL = 2000; // 2秒间隔
    private ExecutorService executor;
    private FriendListLoader friendListLoader;
    /**
     * True only after onUserOut, and it suppresses FinishMainEvent in onDestroy.
     */
    private boolean finishing;

    private void initData() {
        refreshFollowList();
        GiftLoader.postGiftQuery();
        ZuojiaLoader.postZuojiaQuery();
        UserSession.refreshUserInfo();
        if (executor == null) {
            // Created once and reused if initData runs again.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new HomeInitTask(this));
    }

    private void handleBackPress() {
        long now = DateUtil.getCurrentMS();
        // For example, presses at 10,000 ms and 11,500 ms are 1,500 ms apart, which is within
        // 2000, so the second one opens the launcher. A press at 12,500 ms after 10,000 ms is
        // 2,500 ms apart, so it shows the toast again and restarts the window.
        if (now - lastBackPressTime > DOUBLE_BACK_INTERVAL) {
            lastBackPressTime = DateUtil.getCurrentMS();
            // 首次按下，提示
            Toast.makeText(this, getResources().getString(R.string.Main_tip_exit), Toast.LENGTH_SHORT).show();
        } else {
            // 第二次按下，退到后台
            Intent intent = new Intent();
            // A MAIN/HOME intent brings the launcher to the front, leaving this activity alive in
            // the background.
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        }
    }

    /**
     * 刷新关注表
     */
    private void refreshFollowList() {
        if (getResources().getBoolean(R.bool.flav_cache_followlist)) {
            if (friendListLoader == null) {
                friendListLoader = new FriendListLoader(getApplication());
            }
            // Loads page 0 with up to 1000 entries for the cached current user.
            friendListLoader.loadFollowList(0, 1000, UserCache.getInstance().getCache().userid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOut(UserOutData data) {
        finishing = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        if (atHomeTab) {
            handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onTabs(@NonNull MethodCall call) {
        super.onTabs(call);
        // Index 1 and index 3 open routed activities; 0, 2 and any other value do nothing.
        int index = call.argument("index");
        switch (index) {
            case 0:
                //home
                break;
            case 1:
                RouterHub.Route.get("MAINBACTIVITY").open(HomeFlutterActivity.this, null);
                break;
            case 2:
                break;
            case 3:
                RouterHub.Route.get("MAINDACTIVITY").open(HomeFlutterActivity.this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Posts FinishMainEvent when the screen is destroyed for any reason other than a user-out
        // event.
        if (!finishing) {
            EventBus.getDefault().post(new FinishMainEvent());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageManager.refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
