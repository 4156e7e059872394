/*
 * Launches HomeFlutterActivity under Robolectric against the ApiServer stub and plays the Dart
 * side through call. The tests then check what the host did: preferences written, EventBus events,
 * maps pushed to Dart, screens started, toasts and dialogs. An assert with no await expects its
 * result to be there as soon as launch or call returns. The cached user and the config come from
 * the server's data file, so the expected values track that file.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.AppTestBase;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.ApiConfig;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.gift.GiftNotifyData;
import com.bratetix.commonapp.module.home.event.FinishEvent;
import com.bratetix.commonapp.module.home.event.FinishMainEvent;
import com.bratetix.commonapp.module.home.event.TabClickEvent;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.zuojia.ZuojiaQueryData;
import com.bratetix.commonapp.pojo.user.User;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import paysdk.PaySdk;

public class HomeFlutterActivityTest extends AppTestBase {

    private HomeFlutterActivity launchHome() {
        return launch(HomeFlutterActivity.class);
    }

    /**
     * Idles the main looper first, so a toast posted there but not yet shown counts as the latest.
     */
    private String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The "none" default keeps matches off null while await polls for a key that is not yet
     * written.
     */
    private String saved(String prefs, String key) {
        return app.getSharedPreferences(prefs, 0).getString(key, "none");
    }

    @Test
    public void followListIsSaved() throws Exception {
        launchHome();
        await(() -> saved(FriendListLoader.NAME, "follows").matches(".*1002.*1003.*1004.*"));
    }

    @Test
    public void giftsAndCategoriesAreCached() throws Exception {
        launchHome();
        await(() -> posted(GiftNotifyData.class));
        assertTrue(saved(GiftCache.NAME, "gifts").matches(".*玫瑰.*跑车.*城堡.*"));
        assertTrue(saved(GiftCache.NAME, "cates").matches(".*热门.*豪华.*"));
    }

    @Test
    public void refusedOrUnreadableGiftsLeaveTheCache() {
        // Under v5/ the stub replies in JSON with api_code 404. Outside it, no server context
        // matches and the reply is a 404 that is not JSON. Either way GiftCache must stay empty.
        ApiConfig.APIURL = server.url() + "v5/none/";
        new GiftLoader(app).loadAll();
        ApiConfig.APIURL = server.url() + "none/";
        new GiftLoader(app).loadAll();
        // These asserts follow loadAll directly, so both loads must have posted and logged by
        // then.
        assertEquals(2, events.stream().filter(GiftNotifyData.class::isInstance).count());
        assertEquals(2, ShadowLog.getLogsForTag("CommonApp").stream().filter(log -> log.msg.startsWith("parse error")).count());
        assertEquals(0, app.getSharedPreferences(GiftCache.NAME, 0).getAll().size());
    }

    @Test
    public void userGiftsArePosted() throws Exception {
        new GiftLoader(app).loadUserGifts("1001");
        await(() -> posted(UserGiftPhotoData.class));
        // With nothing launched, the photo data must be the first event. Its list holds whole gift
        // rows, which the stub looks up by id from user 1001's user_gifts entry.
        assertTrue(new Gson().toJson(events.get(0)).matches("\\{\"userid\":\"1001\",\"list\":\\[\\{\"id\":\"1\".*\\{\"id\":\"3\".*"));
    }

    @Test
    public void userInfoIsRefreshed() throws Exception {
        // Set before launch so the refresh asks for user 1004, whose row supplies the nickname,
        // number and verifying state checked below.
        UserCache.getInstance().userid = "1004";
        launchHome();
        await(() -> "橙子".equals(UserCache.getInstance().nickname));
        assertEquals("880004", UserCache.getInstance().usernumber);
        assertTrue(UserCache.getInstance().isVerifing());
    }

    @Test
    public void configIsLoaded() throws Exception {
        launchHome();
        await(() -> ConfigCache.getCache(app).need_person_verify);
    }

    @Test
    public void zuojiaIsQueried() {
        launchHome();
        assertTrue(posted(ZuojiaQueryData.class));
    }

    @Test
    public void resumePushesTheUnreadCount() throws Exception {
        launchHome();
        // 2 is the number of unread messages in the data file addressed to the cached user,
        // counted as v5/message/unread counts them.
        await(() -> pushes.contains(Map.of("action", "chatMessage", "unread_num", "2")));
        assertTrue(posted(FinishEvent.class));
    }

    @Test
    public void navigationCallsOpenTheirScreens() throws Exception {
        launchHome();
        await(() -> UserCache.getInstance().nickname != null);
        // Each entry is a method, its JSON arguments and the expected start of opened(). The
        // arguments hold no spaces, so split with limit 3 leaves the expected text whole. Prefixes
        // such as "FRIENDINDEX=1," cut off the remaining extras.
        String[] calls = {"to_fans {} FriendListActivity {FRIENDINDEX=0, NICKNAME=小花, ROOMNUMBER=880001, USERID=1001}",
                "to_edit {} EditInfoActivity {}", "to_msg {} MessageMainSingleActivity {}",
                "to_search {} HomeTopRightActivity {}", "to_set {} SettingActivity {}",
                "to_personal {userid:'1002'} UserInfoActivity {USERID=1002}", "webview {url:'w1'} WebActivity {URL=w1}",
                "to_function {info:{url:'w2'}} WebActivity {URL=w2}", "to_follows {} FriendListActivity {FRIENDINDEX=1,",
                "to_friends {} FriendListActivity {FRIENDINDEX=-1,", "onTabs {index:1} MainBActivity {}",
                "onTabs {index:3} MainDActivity {}", "chat {info:{userid:'1002',nickname:'阿杰'}} ChatActivity {NICKNAME=阿杰, USERID=1002}"};
        for (String call : calls) {
            String[] part = call.split(" ", 3);
            assertEquals("", call(part[0], part[1]));
            assertTrue(call, opened().startsWith(part[2]));
        }
        // Tabs 0 and 2, and a chat with the user's own id 1001, start nothing; the chat is
        // expected to end in the private_self_tip toast.
        call("onTabs", "{index:0}");
        call("onTabs", "{index:2}");
        call("chat", "{info:{userid:'1001'}}");
        assertNull(started());
        assertEquals(app.getString(R.string.private_self_tip), toast());
    }

    @Test
    public void picturesAndRoomOpenWithTheirData() throws Exception {
        launchHome();
        // Only the second call's intent is checked: index 1, with URL c as both thumbnail and
        // large image. The default of 9 makes a missing POSITION fail.
        call("img_preview", "{currentIndex:0,imgsUrl:['a','b']}");
        call("img_preview", "{currentIndex:1,imgsUrl:['c']}");
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("POSITION", 9));
        assertEquals("[{\"thum\":\"c\",\"large\":\"c\"}]", new Gson().toJson(intent.getSerializableExtra("LIST")));
        call("intoRoom", "{info:{user:{userid:'1002',haoma:'880002'}}}");
        intent = started();
        assertEquals("880002", intent.getStringExtra("ROOMNUMBER"));
        assertEquals("1002", ((User) intent.getSerializableExtra("USERINFO")).userid);
        call("intoRoom", "{info:{}}");
        started();
        assertNull(started());
    }

    @Test
    public void startShowFollowsBanAndVerifyState() throws Exception {
        HomeFlutterActivity home = launchHome();
        // start_show branches on both the cached user and need_person_verify, so both must have
        // loaded first.
        await(() -> UserCache.getInstance().nickname != null && ConfigCache.getCache(app).need_person_verify);
        // While verification is required, start_show opens no screen, only a dialog whose positive
        // button leads to IdentityActivity.
        call("start_show", "{}");
        assertNull(started());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IdentityActivity {}", opened());
        // Turning need_person_verify off, and then setting verify to 1, each let start_show open
        // StartShowActivity, hence the two opened() reads.
        ConfigCache.saveCache(app, "{need_person_verify:false}");
        call("start_show", "{}");
        UserCache.getInstance().verify = 1;
        call("start_show", "{}");
        assertEquals("StartShowActivity {}", opened());
        assertEquals("StartShowActivity {}", opened());
        UserCache.getInstance().verify = 2;
        call("start_show", "{}");
        assertEquals(app.getString(R.string.plusfunction_txt_verifing), toast());
        assertTrue(home.isFinishing());
        // ban 1 wins while verify is still 2: the ban toast shows and nothing is started.
        UserCache.getInstance().ban = 1;
        call("start_show", "{}");
        assertEquals(app.getString(R.string.plusfunction_txt_jinbo), toast());
        assertNull(started());
    }

    @Test
    public void personalMoreReportsAndBlocksEachUser() throws Exception {
        launchHome();
        call("personal_more", "{userid:''}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Item 0 on 1002's menu reports and item 1 on 1003's blocks. The toast text is the stub's
        // message field, shown as given.
        for (int item = 0; item < 2; item++) {
            call("personal_more", "{userid:'100" + (2 + item) + "'}");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        await(() -> server.blacks.size() == 1 && ShadowToast.shownToastCount() == 2);
        assertEquals("[\"1002\"]", server.reports.toString());
        assertTrue(ShadowToast.showedToast("已拉黑 1003"));
    }

    @Test
    public void repliesOfTheOtherCalls() throws Exception {
        HomeFlutterActivity home = launchHome();
        // These strings are call's rendering of each Result: empty for to_rankPage's neighbours
        // that answer without a value, "no reply" for to_rankPage and recharge, code and message
        // for the unknown method x, and gotoLevelPage's own value.
        assertEquals("", call("app_control_page", "{}"));
        assertEquals("no reply", call("to_rankPage", "{}"));
        assertEquals("no reply", call("recharge", "{}"));
        assertEquals("error 404: 未匹配到对应的方法x", call("x", "{}"));
        assertEquals("groupCode", call("gotoLevelPage", "{level:'2'}"));
        // With level 2 set last, back finishes the activity instead of taking the two-step exit.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        ReviewPublishFlutterActivity review = launch(ReviewPublishFlutterActivity.class);
        assertEquals("", call("page_back", "{}"));
        assertTrue(review.isFinishing());
    }

    @Test
    public void tabClicksArePushedToDart() throws Exception {
        launchHome();
        await(() -> !pushes.isEmpty());
        // Drops the pushes made on launch, such as the unread count, so only tab pushes remain.
        pushes.clear();
        for (int index = 0; index < 3; index++) {
            TabClickEvent click = new TabClickEvent();
            click.index = index;
            EventBus.getDefault().post(click);
        }
        // Indexes 0, 1 and 2 push types home, an empty string and my, in click order, with no
        // await needed.
        assertEquals(List.of(Map.of("action", "flutter_page", "type", "home"), Map.of("action", "flutter_page", "type", ""),
                Map.of("action", "flutter_page", "type", "my")), pushes);
    }

    @Test
    public void backOnTheHomeTabAsksThenGoesHome() throws Exception {
        HomeFlutterActivity home = launchHome();
        call("gotoLevelPage", "{level:'2'}");
        call("gotoLevelPage", "{level:'1'}");
        home.onBackPressed();
        assertEquals(app.getString(R.string.Main_tip_exit), toast());
        assertNull(started());
        home.onBackPressed();
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void onlyADestroyWithoutLogoutPostsFinishMainEvent() {
        HomeFlutterActivity home = launchHome();
        // After a logout finishes the activity, its destroy posts no FinishMainEvent and leaves
        // EventBus unregistered; the fresh launch below, destroyed without a logout, does post it.
        EventBus.getDefault().post(new UserOutData());
        assertTrue(home.isFinishing());
        controller.destroy();
        assertFalse(posted(FinishMainEvent.class));
        assertFalse(EventBus.getDefault().isRegistered(home));
        launchHome();
        controller.destroy();
        assertTrue(posted(FinishMainEvent.class));
    }

    @Test
    public void unpaidVipPayPushesTypeZeroAndSkipsOneFinishEvent() throws Exception {
        launchHome();
        // PaySdk answers unpaid by default, so type 0 comes back. The stub keeps the order's
        // query, which includes time_android and the three arguments as given.
        call("vip_pay", "{paytype:'3',channel:'weixin',callback_url:'cb'}");
        await(() -> pushes.contains(Map.of("action", "paySuccess", "type", "0")));
        assertTrue(server.orders.toString().matches(".*time_android.*paytype\":\"3\",\"channel\":\"weixin\",\"callback_url\":\"cb\".*"));
        // Cleared so that only FinishEvent posts from the resumes below count: the first resume
        // after paying posts none, and the next one does.
        events.clear();
        controller.pause().resume();
        assertFalse(posted(FinishEvent.class));
        controller.pause().resume();
        assertTrue(posted(FinishEvent.class));
    }

    @Test
    public void paidVipPayPushesTypeOne() throws Exception {
        // paid is static, so the finally resets it for the tests that expect unpaid orders.
        PaySdk.setPaid(true);
        try {
            launchHome();
            call("vip_pay", "{channel:'alipay',callback_url:'cb'}");
            await(() -> pushes.contains(Map.of("action", "paySuccess", "type", "1")));
            assertTrue(server.orders.toString().contains("alipay"));
        } finally {
            PaySdk.setPaid(false);
        }
    }
}
