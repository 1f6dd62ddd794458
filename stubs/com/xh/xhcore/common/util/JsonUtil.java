package com.xh.xhcore.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: JSON through Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> List<T> parseToList(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
