/*
 * Base for Robolectric tests: each test gets ApiServer on the api-data.json fixture with APIURL
 * pointed at it, a reset UserCache and this object on the default EventBus, and tearDown discards
 * both bus and server. launch, call, opened and await let tests drive the Flutter screen and check
 * what it started or posted.
 */
package com.bratetix.commonapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.config.ApiConfig;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.ApiServer;

/**
 * The API stand-in, user 1001 logged in, each EventBus event kept, and the Dart side: it listens
 * on the home channel and calls with JSON arguments as Flutter's codec hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * CopyOnWriteArrayList because events arrive on OkHttp and EventBus threads while the test
     * thread reads them.
     */
    protected final List<Object> events = new CopyOnWriteArrayList<>();
    protected final List<Object> pushes = new CopyOnWriteArrayList<>();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ApiServer server;
    protected ActivityController<? extends FlutterActivity> controller;

    @Before
    public void setUpApp() throws Exception {
        server = new ApiServer("stubs/server/api-data.json");
        ApiConfig.APIURL = server.url();
        // The singleton outlives tests, so every field is reset.
        UserCache user = UserCache.getInstance();
        user.userid = "1001";
        user.usernumber = user.nickname = null;
        user.ban = user.verify = 0;
        // Needs onEvent below; registering an object without @Subscribe methods throws.
        EventBus.getDefault().register(this);
    }

    /** The next test's app and looper get a new EventBus, as in a new process. */
    @After
    public void tearDownApp() throws Exception {
        // Clearing the static default makes the next getDefault build a new bus, so subscribers
        // registered in this test, including CommonApplication, are not carried over.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.stop();
    }

    /**
     * Subscribed to Object, so with EventBus's default event inheritance every posted event lands
     * here, on the posting thread.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    protected <T extends FlutterActivity> T launch(Class<T> type) {
        ActivityController<T> launched = Robolectric.buildActivity(type).create();
        controller = launched;
        // Listening is set up after create and before start, so pushes sent while the screen
        // starts are kept too.
        launched.get().getFlutterEngine().getDartExecutor().listen("com.flutter.huayu/home", pushes::add);
        return launched.start().resume().visible().get();
    }

    /** The reply to a Dart call: its value, "error CODE: message", or "no reply". */
    protected Object call(String method, String json) throws JSONException {
        // An array because the anonymous Result can only change a final holder; it is read right
        // after invokeMethod returns, so a reply that comes later leaves "no reply".
        Object[] reply = {"no reply"};
        MethodCall call = new MethodCall(method, toJava(new JSONTokener(json).nextValue()));
        controller.get().getFlutterEngine().getDartExecutor().invokeMethod("com.flutter.flowerlan", call, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + ": " + errorMessage;
            }
        });
        return reply[0];
    }

    private static Object toJava(Object json) throws JSONException {
        // Turns org.json objects and arrays into HashMap and ArrayList recursively; numbers,
        // strings, booleans and JSONObject.NULL pass through as they are.
        if (json instanceof JSONObject object) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray array) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json;
    }

    protected boolean posted(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    protected Intent started() {
        // Robolectric consumes the intent it returns; with none left it returns null, and opened
        // then throws NullPointerException.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The last screen started, as "Name {extras}". */
    protected String opened() {
        Intent intent = started();
        // TreeMap orders extras by key so the text is stable; the regex keeps the simple class
        // name, e.g. "WebActivity {URL=x}".
        TreeMap<String, Object> extras = new TreeMap<>();
        if (intent.getExtras() != null) {
            intent.getExtras().keySet().forEach(key -> extras.put(key, intent.getExtras().get(key)));
        }
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + extras;
    }

    /** Runs the main looper until done holds, five seconds at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the five seconds; each round runs pending main-looper work such
        // as posted toasts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
