/*
 * pay ignores its activity, channel and order id.
 */
package paysdk;

import android.app.Activity;

/**
 * Stand-in for the WeChat and Alipay pay SDKs, which can't be had here: every order answers
 * unpaid unless a test's own call sets it paid.
 */
public class PaySdk {
    private static boolean paid;

    public static void setPaid(boolean paid) {
        PaySdk.paid = paid;
    }

    public static boolean pay(Activity activity, String channel, String orderId) {
        return paid;
    }
}
