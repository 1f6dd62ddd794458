/*
 * Process-wide map from user id to avatar; ConcurrentHashMap lets threads share it without locks
 * but rejects null keys and values.
 */
package com.xh.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Avatar of each known user id, filled when the contacts are loaded.
 */
public class AvatarCacheMap {
    public static final Map<String, String> cacheAvatars = new ConcurrentHashMap<>();

    public static Map<String, String> getCacheAvatars() {
        return cacheAvatars;
    }
}
