/*
 * Holds shared executors: three fixed threads for network work, the coroutine IO pool as a plain
 * Executor, a main-thread poster, one DB thread (also wrapped as an RxJava Scheduler) and a
 * general async pool.
 */
package com.xh.arespunc.ui.global

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

object AppExecutors {

    /**
       * 使用ThreadPoolExecutor创建ExecutorService，执行耗时操作/网络请求等耗时操作
     */
    @JvmField
    var mNetworkIO: Executor = Executors.newFixedThreadPool(3)

    /**
     * 磁盘IO线程池
     */
    @JvmField
    var mDiskIO = Dispatchers.IO.asExecutor()

    /**
     * 主线程执行器
     */
    private class MainThreadExecutor: Executor {
        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable?) {
            // Posts to the main Looper's queue, so the command runs later even when called on the
            // main thread; a null command throws.
            mainThreadHandler.post(command!!)
        }
    }

    @JvmField
    var mMainThread: Executor = MainThreadExecutor()

    @JvmField
    val ExecutorDB = Executors.newSingleThreadExecutor {
        // A single named thread, so DB tasks run one at a time in submission order.
        Thread(it, "DB Thread")
    }

    @JvmField
    val SchedulersDB: Scheduler = Schedulers.from(ExecutorDB)

    /**
     * Tasks beyond three busy threads wait in the unbounded queue, because ThreadPoolExecutor adds
     * threads above core only when the queue refuses a task.
     */
    @JvmField
    val ExecutorAsync = ThreadPoolExecutor(
        3, 5, 60, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )

}
