package com.xh.xhcore.common.http.strategy.xh.request;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: headers sent with every request: the
 * app's user id, session and app id (XhBaseApplication getM/getS/getC), each when set.
 */
public class XHRequestUtil {

    public static Map<String, String> getDefaultHeadersMap() {
        Map<String, String> headers = new HashMap<>();
        XhBaseApplication app = XhBaseApplication.getXhBaseApplication();
        if (app != null) {
            put(headers, "X-User-Id", app.getM());
            put(headers, "X-Session", app.getS());
            put(headers, "X-App-Id", app.getC());
        }
        return headers;
    }

    private static void put(Map<String, String> headers, String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }
}
