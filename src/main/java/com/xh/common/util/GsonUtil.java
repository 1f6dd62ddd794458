/*
 * Routes all JSON through one Gson instance shared by every call: toJsonStr writes any object,
 * fromJson reads one class, and toObjectList reads a list of a class.
 */
package com.xh.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON through one shared Gson. Reading gives null for null or empty input and for text that does
 * not parse into the asked type.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(Class<T> clazz, String json) {
        try {
            // Gson itself returns null for null or empty text; only malformed or mismatched text
            // reaches the catch, which logs it.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogLog.log("GsonUtil", "fromJson " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(clazz, json);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toObjectList(String json, Class<T> clazz) {
        try {
            // getParameterized builds List<clazz> at runtime, so elements come back as clazz:
            // ["a","b"] with String.class gives [a, b].
            return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            LogLog.log("GsonUtil", "toObjectList " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }
}
