/*
 * Keeps the latest input text per session id in an LruCache of 20 entries; writing a 21st session
 * evicts whichever session was least recently read or written.
 */
package com.xh.arespunc.ui.manager

import android.util.LruCache
import kotlin.jvm.JvmStatic

/**
 * 按会话id缓存输入内容
 */
object InputContentCache {

    //使用key-value
    private val lrucahce = LruCache<String, String>(20)

    @JvmStatic
    fun put(sessionId: String, content: String) {
        lrucahce.put(sessionId, content)
    }

    @JvmStatic
    fun get(sessionId: String): String? {
        return lrucahce[sessionId]
    }


    @JvmStatic
    fun remove(sessionId: String) {
        lrucahce.remove(sessionId)
    }

    @JvmStatic
    fun clear() {
        lrucahce.evictAll()
    }

}
