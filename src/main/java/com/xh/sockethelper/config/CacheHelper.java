/*
 * Holds objects in one process-wide LRU map keyed by longs. A caller puts an object under a key
 * from generateKey and passes only that key on, and the receiver then fetches or removes the
 * object with it.
 */
package com.xh.sockethelper.config;

import android.util.LruCache;

public class CacheHelper {
    private static CacheHelper cacheHelper;
    private long maxMemory = Runtime.getRuntime().maxMemory();//获取最大内存
    /**
     * With no sizeOf override, LruCache counts each entry as 1, so this caps the number of entries
     * rather than bytes.
     */
    private int cacheSize = (int) (maxMemory / 8);//设置缓存的大小
    private LruCache<Long, Object> lruCache;//类似hashmap的数据结构

    public CacheHelper() {
        lruCache = new LruCache<>(cacheSize);
    }

    public static CacheHelper getInstance() {
        if (cacheHelper == null) {
            synchronized (CacheHelper.class) {
                if (cacheHelper == null) {
                    cacheHelper = new CacheHelper();
                }
            }
        }
        return cacheHelper;
    }

    public void addDataToMemory(long key, Object value) {
        lruCache.put(key, value);
    }

    public Object getDataFromMemCache(long key) {
        return lruCache.get(key);
    }

    public void removeDataFromMemory(long key) {
        lruCache.remove(key);
    }

    public long generateKey() {
        long value = (long) (Math.random() * 100000);
        return System.currentTimeMillis() + value;
    }


}
