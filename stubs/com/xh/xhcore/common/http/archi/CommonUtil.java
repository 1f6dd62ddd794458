package com.xh.xhcore.common.http.archi;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: header value text.
 */
public class CommonUtil {

    public static String objectToString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
