/*
 * calls holds alternating JSON values, a method and then its arguments: 'onTabs {index:1}' sends
 * onTabs with {"index":1}. An odd count ends in an end-of-input JSONException.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.AppTestBase;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;

import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts HomeFlutterActivity as its host does, makes the Dart calls of
 * -Dcalls='method {json} ...' and prints each reply, push to Dart, screen started and toast.
 */
public class AppStart extends AppTestBase {
    private int toasts;

    @Test
    public void start() throws Exception {
        launch(HomeFlutterActivity.class);
        settle();
        JSONTokener calls = new JSONTokener(System.getProperty("calls", "").trim());
        while (calls.more()) {
            String method = calls.nextValue().toString();
            System.out.println("call " + method + " -> reply " + call(method, calls.nextValue().toString()));
            settle();
        }
    }

    /** Lets the requests land for a second, printing what shows meanwhile. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pushes.forEach(push -> System.out.println("push to Dart " + push));
            pushes.clear();
            for (Intent intent; (intent = started()) != null; ) {
                System.out.println("started " + intent + " " + intent.getExtras());
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
