/*
 * Watches resumed activities and repeatedly checks control data, so that a control dialog appears
 * when a controlled period begins and an early tip appears shortly before it. init registers the
 * singleton for activity lifecycle callbacks. Each resume of a non-skipped activity clears
 * stopFlag, cancels any pending task and calls startWork, and each pause sets stopFlag and
 * cancels. startWork fetches TimeControl on the scheduler's IO thread, asks the DelayModel how
 * long to wait, and then either schedules itself again through startDelay or calls showControl,
 * which stops checking for an active period and builds the dialog on the main thread. advancedFlag
 * and currentCancelable are shared between those threads and the lifecycle calls.
 */
package com.zalnerex.service.control

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.xh.xhcore.common.http.strategy.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * 实时监听管控弹窗
 */
class ControlRealTimeManager : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Created once on first use; Kotlin's lazy is synchronized by default, so every caller of
         * get() shares this one instance with its config, flags and pending task.
         */
        private val instance by lazy {
            ControlRealTimeManager()
        }

        @JvmStatic
        fun get(): ControlRealTimeManager {
            return instance
        }

        /**
         * 配置延迟时间的默认最大时间
         */
        private const val DELAY_TIME_MAX = 60 * 1000L

        /**
         * 当获取管理数据为null默认延迟时间
         */
        private const val DELAY_TIME_ERROR = 60 * 1000L

        /**
         * 配置日志打印的TAG
         */
        private const val TAG = "ControlRealTimeManager"

        /**
         * 日志打印
         */
        internal fun log(msg: String) {
            LogUtils.d(TAG, msg)
        }

        /**
         * 格式化时间，失败时返回空字符串
         */
        private fun formatDateFull(date: Long): String {
            // Any exception from formatting becomes an empty string, so the log lines in
            // computationTime do not fail because of it.
            return runCatching {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(date))
            }.getOrDefault("")
        }

        /**
         * 默认管控提前时间(分钟)
         */
        private const val FORWARD_TIP_MINUTE = 2
    }

    /**
     * 配置类
     * @param skipClass 配置跳过的类，不实时监控检查
     * @param forwardTipMinute 默认为2分钟 配置提前提醒的时间
     * @param threadScheduler 切换线程回调
     * @param delayModel 延迟时间运算模式 一般使用最大延迟时间
     */
    data class Config(
        val skipClass: List<Class<*>> = mutableListOf(),
        val forwardTipMinute: Int = FORWARD_TIP_MINUTE,
        val delayModel: DelayModel = DelayModel.MaxDelayModel(DELAY_TIME_MAX, DELAY_TIME_ERROR),
        val threadScheduler: ThreadScheduler = DefThreadScheduler()
    )

    /**
     * 切换线程回调
     */
    interface ThreadScheduler {
        /**
         * 回调到IO线程
         */
        fun runIo(block: () -> Unit)

        /**
         * 回调到主线程
         */
        fun runMain(block: () -> Unit)

        /**
         * 启用延迟任务
         */
        fun startDelay(time: Long, block: () -> Unit): Cancelable

        /**
         * 延迟任务取消接口
         */
        interface Cancelable {
            fun cancel()
        }
    }

    /**
     * 延迟任务时间
     */
    interface DelayModel {

        /**
         * 计算最后一次延迟检测时间
         *
         * @param timeControl 管控实体类，当上一次无管控数据返回，所以是空
         * @param log Log打印回调
         */
        fun computationTime(timeControl: TimeControl?, log: (String) -> Unit): Long

        /**
         * 按照配置时间的最大值为延迟时间
         *
         * @param maxDelayTime 配置配置检测时间最大的时间
         * @param errorDelayTime 未获取到管控数据时采用的延迟时间
         */
        data class MaxDelayModel(val maxDelayTime: Long, val errorDelayTime: Long) : DelayModel {

            /**
             * Example with maxDelayTime 60000: a beginTime 90 s ahead gives 90000, capped to
             * 60000; 30 s ahead gives 30000; a beginTime already past gives a negative value,
             * which startWork treats as the start of control.
             */
            override fun computationTime(
                timeControl: TimeControl?,
                log: (String) -> Unit
            ): Long {
                // No data from the last check means waiting errorDelayTime instead; startWork then
                // raises that to at least 1000 ms.
                if (timeControl == null) {
                    return errorDelayTime
                }
                val currentTime = System.currentTimeMillis()
                val beginTime = timeControl.beginTime
                log("currentTime：$currentTime (${formatDateFull(currentTime)})")
                log("beginTime：$beginTime  (${formatDateFull(beginTime)})")
                return (beginTime - currentTime).coerceAtMost(maxDelayTime)
            }

        }

    }

    /**
     * 跳过实时监听管控检查标识
     */
    interface SkipCheckControl

    /**
     * 配置信息
     */
    private var config: Config = Config()

    /**
     * 管控回调
     */
    private var controlRealTimeCallBack: ControlRealTimeCallBack? = null

    /**
     * 是否已弹出提前提醒
     */
    var advancedFlag = false

    /**
     * 下一次或者当前延迟任务接口
     */
    var currentCancelable: ThreadScheduler.Cancelable? = null

    /**
     * 是否已经停止
     */
    @Volatile
    private var stopFlag = true

    /**
     * 默认实现线程回调的实现类
     */
    class DefThreadScheduler : ThreadScheduler {

        /**
         * Delayed tasks and main-thread work all post to the main looper, so the delayed block
         * that reruns startWork runs on the main thread and hands off again through runIo.
         */
        private val mainHandler by lazy {
            Handler(Looper.getMainLooper())
        }

        private val executorService by lazy {
            // A single worker thread, so IO checks submitted through runIo run one after another
            // rather than concurrently.
            Executors.newFixedThreadPool(1)
        }

        override fun runIo(block: () -> Unit) {
            runCatching {
                // submit can throw, for example after the executor has been shut down; the error
                // is only logged and the block does not run.
                executorService.submit(block)
            }.onFailure { e ->
                log("DefThreadScheduler runIo 失败 ({${e.message}})")
            }
        }

        override fun startDelay(time: Long, block: () -> Unit): ThreadScheduler.Cancelable {
            // The block is wrapped in one Runnable that is kept here, so that cancel removes
            // exactly this posted instance.
            val task = Runnable(block)
            mainHandler.postDelayed(task, time)
            return object : ThreadScheduler.Cancelable {
                override fun cancel() {
                    mainHandler.removeCallbacks(task)
                }

            }
        }

        override fun runMain(block: () -> Unit) {
            mainHandler.post(block)
        }
    }

    /**
     * 配置实时监听管控
     *
     * @param context 全局ApplicationContext
     *
     * @param config 配置信息
     *
     * @return ControlRealTimeManager
     */
    @JvmOverloads
    fun init(
        context: Application,
        config: Config = Config()
    ): ControlRealTimeManager {
        log("初始化->context: $context ,config：$config")
        // Replaces the whole config; the defaults apply to each field that is not given.
        this.config = config
        context.registerActivityLifecycleCallbacks(this)
        return this
    }

    /**
     * 添加全局过程监控回调
     */
    fun setControlCallBack(controlRealTimeCallBack: ControlRealTimeCallBack): ControlRealTimeManager {
        log("设置全局控制回调")
        // Only one global callback is kept; a later call replaces it.
        this.controlRealTimeCallBack = controlRealTimeCallBack
        return this
    }

    /**
     * 管控检查
     *
     * @param req 管控请求（context和包名）
     *
     * @param forwardTipMinute 提醒提前时间
     *
     * @param controlCallBack 管控弹窗相关回调
     *
     * @return true 需要管控 false 不需要管控
     */
    fun checkControl(
        req: ControlReq,
        forwardTipMinute: Int = 5,
        controlCallBack: ControlDialog.ControlCallBack?
    ): Boolean {
        // A one-off check that is independent of the scheduled loop. It uses the forwardTipMinute
        // argument (default 5) for fetching and for the dialog, but the configured minutes for the
        // advancedFlag test. No data means no control, so the method returns false.
        val controlData = ControlManager.getControlData(req, forwardTipMinute) ?: return false
        ControlManager.createControlDialog(
            req.context,
            req.packageName,
            forwardTipMinute,
            controlData,
            controlCallBack
        )?.apply {
            // Marks the early tip as shown, so the scheduled loop does not show it again while
            // still inside the window.
            if (controlData.isInForward(forwardTipMinute = getforwardTipMinute())) {
                log("checkControl 处于 ${getforwardTipMinute()}分钟 弹出提醒框")
                advancedFlag = true
            }
        }?.runCatching {
            show()
        } ?: return false
        return true
    }

    /**
     * 跳过检查的Activity列表
     */
    private fun getSkipClass(): List<Class<*>> {
        return config.skipClass
    }

    /**
     * Activity Resume
     */
    fun onResume(activity: Activity) {
        log("onResume(${activity.actName()})")
        if (isSkip(activity)) {
            return
        }
        log("${activity.actName()} 开始实时监听管控")
        // Order matters: stopFlag is cleared first so startWork is not rejected, and cancel drops
        // the task pending for a previous activity so that only one chain of checks runs.
        stopFlag = false
        cancel()
        startWork(activity)
    }

    /**
     * Activity Pause
     */
    fun onPause(activity: Activity? = null) {
        log("onPause(${activity?.actName() ?: ""}) 停止实时监控管控")
        // Sets stopFlag and cancels the pending delay; an IO check that is already running sees
        // the flag after its fetch and schedules nothing.
        stop()
    }

    /**
     * 判断是否需要跳过
     */
    private fun isSkip(activity: Activity): Boolean {
        // An activity is skipped if it implements the marker interface or if its exact class is
        // listed in config.skipClass; subclasses of a listed class do not match.
        if (activity is SkipCheckControl) {
            log("activity：${activity.actName()} 实现了 SkipCheckControl 直接跳过")
            return true
        }
        val isSkip = getSkipClass().contains(activity::class.java)
        if (isSkip) {
            log("activity：${activity.actName()} 属于跳过界面")
        }
        return isSkip
    }

    /**
     * 管控数据
     */
    private fun getControlData(activity: Activity): TimeControl? {
        // Builds the request from the activity itself and uses the configured early minutes, not
        // the default 5 of checkControl.
        return ControlManager.getControlData(
            ControlReq(context = activity, packageName = activity.packageName),
            getforwardTipMinute()
        )
    }

    /**
     * 计算延迟时间
     */
    private fun computationDelayTime(timeControl: TimeControl?): Long {
        // Passes log as the model's logging callback, so its time lines go out under the same tag.
        return getDelayModel().computationTime(timeControl) { log(it) }
    }

    /**
     * 开始检查
     */
    private fun startWork(activity: Activity) {
        // Checked before handing off and again after the fetch, because onPause may arrive while
        // getControlData runs on the IO thread.
        if (checkIsStop()) {
            return
        }
        getThreadScheduler().runIo {
            runCatching {
                log("开始获取下一次管控数据 activity：${activity.actName()}")

                //1.获取管控数据
                val timeControl: TimeControl? = getControlData(activity)
                log("获取成功 timeControl：$timeControl")

                if (checkIsStop()) {
                    // return@runIo leaves the whole lambda, so no scheduling and no dialog happen
                    // once checking has stopped.
                    return@runIo
                }

                if (timeControl == null) {
                    log("没有获取到管控数据，开始计算延迟时间")
                    //1.1 如果为null那么检测间隔和延迟检测可能超时时间作为下一次间隔时间
                    val delayTime = computationDelayTime(timeControl)
                        //至少延迟一秒
                        .coerceAtLeast(1000L)
                    log("没有获取到管控数据，启用 延迟${delayTime}ms 后再次检测")
                    startDelay(delayTime, activity)
                } else {

                    //2.如果正处于管控期间，直接弹窗显示
                    if (timeControl.isEnable()) {
                        //2.1 显示管控，并且不需要继续检测
                        log("处于管控中，直接结束")
                        // An active period ends the loop: showControl stops checking, and only the
                        // next resume starts it again.
                        showControl(true, timeControl, activity)
                        return@runIo
                    }

                    //3.检查是否是在提醒前几分钟(默认提前2分钟管控即将来临）
                    // Outside the early window the tip may be shown again for the next period.
                    if (!timeControl.isInForward(forwardTipMinute = getforwardTipMinute())) {
                        // Leaving the window resets the flag, so the tip for a following period
                        // can be shown.
                        advancedFlag = false
                    }
                    if (!advancedFlag) {
                        val advanced = getforwardTipMinute()
                        log("检查是否需要提前 ${advanced}分钟 提醒")
                        // Shows the non-blocking tip once per period. The delay below is still
                        // computed, so checking continues toward beginTime.
                        if (timeControl.isInForward(forwardTipMinute = advanced)) {
                            log("处于 ${advanced}分钟 弹出提醒框")
                            advancedFlag = true
                            //3.2.2显示
                            showControl(false, timeControl, activity)
                        }
                    }

                    //4.开始计算新的延迟时间，然后在检查
                    log("开始计算延迟时间")
                    // Example with the defaults: a beginTime 100 s away gives 60000 ms; the next
                    // check then finds it 40 s away and waits 40000 ms, arriving at beginTime,
                    // where the result is zero or less.
                    val computationTime = computationDelayTime(timeControl)
                    log("延迟时间 time = $computationTime")
                    // Zero or less means beginTime has been reached, so the control dialog is
                    // shown and checking stops instead of a zero delay being scheduled.
                    if (computationTime <= 0L) {
                        //查询到管控台数据，但是延迟时间小于0 直接弹窗
                        //4.3 显示管控，并且不需要继续检测
                        log("延迟时间小于0 直接弹出管控弹窗，并且退出")
                        showControl(true, timeControl, activity)
                    } else {
                        startDelay(computationTime, activity)
                    }
                }
            }.onFailure { e ->
                log("检查管控调用：失败 (activity=${activity.actName()}),error：${e.message}")
                e.printStackTrace()
                // Any exception in the fetch or in the steps above falls back to the null-data
                // delay, so a failing check is retried rather than ending the loop.
                val delayTime = computationDelayTime(null)
                    //至少延迟一秒
                    .coerceAtLeast(1000L)
                log("启用 延迟${delayTime}ms 后再次检测")
                startDelay(delayTime, activity)
            }
        }
    }

    /**
     * 配置线程相关
     */
    private fun getThreadScheduler(): ThreadScheduler {
        return config.threadScheduler
    }

    /**
     * 配置延迟任务时间
     */
    private fun getDelayModel(): DelayModel {
        return config.delayModel
    }

    /**
     * 配置提前提醒分钟
     */
    private fun getforwardTipMinute(): Int {
        return config.forwardTipMinute
    }

    /**
     * 开始延迟任务
     */
    private fun startDelay(time: Long, activity: Activity) {
        log("开始延迟任务  time: ${time}ms, activity: ${activity.actName()}")
        // Scheduling happens only while checking is not stopped; the returned handle is kept so
        // that a later cancel or stop can remove it.
        checkIsStop {
            currentCancelable = getThreadScheduler().startDelay(time) {
                startWork(activity)
            }
        }
    }

    /**
     * 显示管控弹窗
     */
    private fun showControl(
        isControl: Boolean,
        timeControl: TimeControl,
        activity: Activity,
        forwardTipMinute: Int = getforwardTipMinute()
    ) {
        log("显示管控弹框->是否处于管控中:$isControl timeControl = $timeControl, activity = ${activity.actName()}, forwardTipMinute = $forwardTipMinute")
        // Only a real control stops checking; the early tip, with isControl false, leaves the loop
        // running.
        if (isControl) {
            log("处于管控中，停止检测任务")
            stop()
            // The period has begun, so the next period may show its early tip again.
            advancedFlag = false
        }
        // The dialog is built and shown on the main thread, because startWork calls this from the
        // IO thread.
        getThreadScheduler().runMain {
            val controlDialog = ControlManager.createControlDialog(
                context = activity,
                packageName = activity.packageName,
                forwardTipMinute = forwardTipMinute,
                timeControl = timeControl,
                controlCallBack = createControlCall(activity, timeControl)
            )
            if (controlDialog == null) {
                log("构建dialog为null，不显示")
                return@runMain
            }
            // The activity may have been destroyed between scheduling and this post; in that case
            // showing a dialog on it is skipped.
            if (activity.isActivityDestroyed()) {
                log("当前activity(${activity.actName()})处于销毁中，不显示")
                return@runMain
            }
            runCatching {
                controlDialog.show()
            }.onFailure { e ->
                log("显示管控弹窗：失败 (timeControl=$timeControl),error：${e.message}")
                e.printStackTrace()
            }.onSuccess {
                log("显示管控弹框：成功 (timeControl=$timeControl)")
            }
        }
    }

    /**
     * 判断Activity是否销毁
     */
    private fun Activity.isActivityDestroyed(): Boolean {
        // isDestroyed exists from API 17; older versions fall back to isFinishing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed
        } else {
            isFinishing
        }
    }

    /**
     * 获取当前Activity名称
     */
    private fun Activity.actName(): String {
        return this.javaClass.simpleName
    }

    /**
     * 创建管控弹窗回调事件
     */
    private fun createControlCall(
        activity: Activity,
        timeControl: TimeControl
    ): ControlDialog.ControlCallBack {
        // Each button notifies the activity when the runtime check finds that it is a
        // ControlRealTimeCallBack, then the global callback from setControlCallBack, if one was
        // set.
        return object : ControlDialog.ControlCallBack {
            override fun onSure() {
                log("用户点击（${activity.actName()}） onSure")
                if ((activity as Any) is ControlRealTimeCallBack) {
                    log("${activity.actName()} 实现ControlRealTimeCallBack 回调 onSure")
                    (activity as ControlRealTimeCallBack).onSure(activity, timeControl)
                }
                controlRealTimeCallBack?.let {
                    log("回调全局（controlRealTimeCallBack）onSure")
                    it.onSure(activity, timeControl)
                }
            }

            override fun onExit() {
                log("用户点击（${activity.actName()}） onExit")
                if ((activity as Any) is ControlRealTimeCallBack) {
                    log("${activity.actName()} 实现ControlRealTimeCallBack 回调 onExit")
                    (activity as ControlRealTimeCallBack).onExit(activity, timeControl)
                }
                controlRealTimeCallBack?.let {
                    log("回调全局（controlRealTimeCallBack）onExit")
                    it.onExit(activity, timeControl)
                }
            }

        }
    }

    /**
     * 是否已经停止
     */
    private fun isStop(): Boolean {
        return stopFlag
    }

    /**
     * 判断是否已经停止
     */
    private fun checkIsStop(block: (() -> Unit)? = null): Boolean {
        if (isStop()) {
            log("已经停止了，不需要继续执行")
            return true
        }
        // The block runs only when checking is not stopped, which lets startDelay test and
        // schedule in one call; the return value is true when stopped.
        block?.invoke()
        return false
    }

    /**
     * 停止当前任务
     */
    private fun stop() {
        log("停止当前任务")
        // The flag is set before cancelling, so a check that finishes on the IO thread afterwards
        // also sees it.
        stopFlag = true
        cancel()
    }

    /**
     * 取消当前任务
     */
    private fun cancel() {
        currentCancelable?.let {
            log("取消上一次或者当前任务")
            it.cancel()
        }
        // Cleared even when it was already null, so cancel can be called repeatedly.
        currentCancelable = null
    }

    /**
     * Activity Created
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Activity Destroy
     */
    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Activity Pause
     */
    override fun onActivityPaused(activity: Activity) {
        // Called for every activity, including skipped ones, so pausing a skipped activity also
        // stops checking.
        onPause(activity)
    }

    /**
     * ACTIVITY SaveInstanceState
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * ACTIVITY Resume
     */
    override fun onActivityResumed(activity: Activity) {
        // Resuming a skipped activity leaves stopFlag as it was, usually true after the previous
        // pause, so no checks run while that activity is in front.
        onResume(activity)
    }

    /**
     * ACTIVITY Started
     */
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * ACTIVITY Stopped
     */
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * 管控回调，用于实现
     */
    abstract class ControlRealTimeCallBack {

        /**
         * 点击确定回调
         */
        open fun onSure(activity: Activity, timeControl: TimeControl) {

        }

        /**
         * 点击退出回调
         */
        abstract fun onExit(activity: Activity, timeControl: TimeControl)
    }
}
