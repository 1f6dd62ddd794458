/*
 * Both helpers also give null when obj itself is null.
 */
package com.xh.arespunc.qadetail.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lookups that give null for a missing key instead of throwing.
 */
public class JSONUtil {
    public static JSONArray getJSONArray(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONArray(key);
    }

    public static String getString(JSONObject obj, String key) {
        // isNull is checked first because optString would turn a JSON null into the text "null".
        return obj == null || obj.isNull(key) ? null : obj.optString(key, null);
    }
}
