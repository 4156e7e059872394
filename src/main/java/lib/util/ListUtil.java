/*
 * isEmptyOrNull treats null and a zero-size list the same.
 */
package lib.util;

import java.util.List;

/**
 * List checks.
 */
public class ListUtil {
    public static boolean isEmptyOrNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
