/*
 * Only null and "" count; a string of spaces is not empty.
 */
package lib.util;

/**
 * String checks.
 */
public class StringUtil {
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.isEmpty();
    }
}
