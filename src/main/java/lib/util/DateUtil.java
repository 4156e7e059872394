/*
 * Wall-clock milliseconds since the epoch, from System.currentTimeMillis.
 */
package lib.util;

/**
 * Time helpers.
 */
public class DateUtil {
    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }
}
