/*
 * Splits a collection into fixed-size chunks so that SQLite inserts, IN-queries and deletes run
 * once per chunk through a callback, with queries merging every chunk's results into one list. The
 * two-argument spiltList does the slicing, the callback spiltList wraps it, and insertList,
 * queryList and deleteList pick the chunk size. The object also runs work on the main thread when
 * asked and clears Glide's caches before a callback.
 */
package com.xh.arespunc.entity

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import com.xh.xhcore.common.base.XhBaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SafeSQLUtils {
    /**
     * SQLite最大单次插入的条数
     */
    const val SQLITE_MAX_INSERT_LIMIT = 400

    /**
     * SQLite最大支持的条件数，使用in查询时每次的最大参数个数
     */
    const val SQLITE_MAX_PARAMS_LIMIT = 900

    /**
     * 将查询条件分页
     */
    fun <T> spiltList(
        list: Collection<T>?,
        pageSize: Int,
    ): Collection<Collection<T>>? {
        // Null or empty input gives null, which the callback form turns into no calls at all.
        if (list.isNullOrEmpty()) return null
        // Sizes below 1 become 1, so each loop pass moves forward and the loop ends.
        val size = if (pageSize < 1) 1 else pageSize
        // Other collections are copied so subList works; chunks of a List are views of it, so that
        // list must not change while they are used.
        val list1 = if (list is List<T>) list else ArrayList(list)
        val count = list1.size
        val targetList = ArrayList<Collection<T>>()
        var index = 0
        while (index * size < count) {
            var toIndex = index * size + size
            // With 5 items and size 2 the chunks are [0,2), [2,4) and [4,5); the last end is
            // clamped to count.
            if (toIndex > count) toIndex = count
            targetList.add(list1.subList(index * size, toIndex))
            index++
        }
        return targetList
    }

    /**
     * 拆分的条件列表进行插入 add
     */
    fun <T> insertList(
        inParams: Collection<T>?,
        action: (list: Collection<T>) -> Unit,
    ) {
        spiltList(SQLITE_MAX_INSERT_LIMIT, inParams, action)
    }

    /**
     * 拆分的条件列表进行查询，并将查询结果合并为列表 select
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun <T, R> queryList(
        inParams: Collection<T>?,
        action: (list: Collection<T>) -> Collection<R>?,
    ): List<R> {
        return queryList(SQLITE_MAX_PARAMS_LIMIT, inParams, action)
    }

    /**
     * 拆分的条件列表进行查询，并将查询结果合并为列表 select
     */
    fun <T, R> queryList(
        pageSize: Int,
        inParams: Collection<T>?,
        action: (list: Collection<T>) -> Collection<R>?,
    ): List<R> {
        val list = ArrayList<R>()
        // Chunks are handled in order and results are appended in that order; null or empty
        // results add nothing.
        spiltList(pageSize, inParams) {
            val result = action(it)
            if (!result.isNullOrEmpty()) list.addAll(result)
        }
        return list
    }

    /**
     * 拆分的条件列表进行删除 delete
     */
    fun <T> deleteList(
        inParams: Collection<T>?,
        action: (list: Collection<T>) -> Unit,
    ) {
        spiltList(SQLITE_MAX_PARAMS_LIMIT, inParams, action)
    }

    /**
     * 拆分参数
     */
    fun <T> spiltList(
        pageSize: Int,
        list: Collection<T>?,
        action: (list: Collection<T>) -> Unit,
    ) {
        val size = if (pageSize < 1) 1 else pageSize
        val lists = spiltList(list, size) ?: return
        lists.forEach { action.invoke(it) }
    }

    /**
     * 切换线程 main or IO
     */
    fun switchThread(isRunMain: Boolean, action: () -> Unit) {
        // Runs at once when the main thread is not required or is current; otherwise it is posted
        // and runs after this method returns.
        if (!isRunMain || Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            XhBaseApplication.mMainHandler.post {
                action()
            }
        }
    }

    /**
     * 清除Glide缓存
     * @param context 上下文
     * @param action 回调
     */
    fun clearGlideCache(context: Context, action: () -> Unit) {
        // Memory is cleared on the main thread and disk on IO; action runs on the main thread only
        // after the disk clear finishes.
        CoroutineScope(Dispatchers.Main).launch {
            val glide = Glide.get(context)
            //清除内存缓存
            glide.clearMemory()
            //清除磁盘缓存
            val job = async {
                withContext(Dispatchers.IO) {
                    glide.clearDiskCache()
                }
            }
            job.await()
            action.invoke()
        }
    }
}
