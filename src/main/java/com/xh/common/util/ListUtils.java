/*
 * Treats a null list as empty, so callers need no null checks.
 */
package com.xh.common.util;

import java.util.Collections;
import java.util.List;

/**
 * Null-safe list access.
 */
public class ListUtils {

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * -1 for an empty or null list.
     */
    public static int lastPosition(List<?> list) {
        return size(list) - 1;
    }

    public static <T> T firstItem(List<T> list) {
        // A null first element also gives null, so null does not prove the list is empty.
        return size(list) > 0 ? list.get(0) : null;
    }

    /**
     * The second item, or null when the list holds fewer than two.
     */
    public static <T> T sndItem(List<T> list) {
        return size(list) > 1 ? list.get(1) : null;
    }

    public static void removeNull(List<?> list) {
        if (list != null) {
            // Removes every null, not only the first; a fixed-size list such as one from
            // Arrays.asList throws when it holds one.
            list.removeAll(Collections.singleton(null));
        }
    }
}
