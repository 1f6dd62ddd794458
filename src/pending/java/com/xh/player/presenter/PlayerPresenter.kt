package com.xh.player.presenter

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.xh.player.action.base.BaseAction
import com.xh.player.audio.IPlayerManager
import com.xh.player.audio.PlayerManagerFactory
import com.xh.player.base.IPlayStatusChangeListener
import com.xh.player.base.IPlayerOnRenderingListener
import com.xh.player.base.IPlayerPrepareListener
import com.xh.player.base.IPlayerProgressChangeListener
import com.xh.player.model.IPlayerModel
import com.xh.player.model.MouseAction
import com.xh.player.model.PlayerModel
import com.xh.player.ppt.PowerPointJsInterface
import com.xh.player.ppt.PowerPointWebChromeClient
import com.xh.player.ppt.PowerPointWebViewClient
import com.xh.player.ppt.RenderCall
import com.xh.player.util.FileUtils
import com.xh.player.util.VideoPlayerManager
import com.xh.player.widget.XhExoVideoPlayer
import java.io.File
import java.lang.ref.WeakReference

class PlayerPresenter(private val playerView: PlayerView) : View.OnTouchListener, IPlayerManager.PlayProgressCallBack, IActionExecuteCallBack {

    private val powerPointJsInterface = PowerPointJsInterface()
    private lateinit var playerModel: IPlayerModel

    private var playerOnRenderingListener: IPlayerOnRenderingListener? = null

    /**
     * 进入渲染状态 暂停播放，渲染视图
     */
    private var isInRending = false

    private val playerManagerFactory = PlayerManagerFactory()

    private var playStatusChangeListener: IPlayStatusChangeListener? = null
    private var progressChangeCallBack: IPlayerProgressChangeListener? = null
    private var callBack: IPlayerPrepareListener? = null
    private val mVideoPlayerManager = VideoPlayerManager()
    private val strokeCaches = arrayListOf<StrokeCache>()

    /**
     * Declared before init, which assigns it; reading it before init has run would throw.
     */
    private lateinit var actionDispatcher: ActionDispatcher

    /**
     * Wires the dispatcher before any public call can reach it. The presenter registers itself so
     * finished pen-up and clear-canvas actions come back to onActionExecute and can be stored as
     * stroke caches.
     */
    init {
        val executor: IActionExecutor = ActionExecutorImpl(playerView)
        actionDispatcher = ActionDispatcher(executor, mVideoPlayerManager, powerPointJsInterface)
        actionDispatcher.setActionExecuteCallBack(this)
    }

    /**
     * 重置参数
     */
    fun resetParams() {
        repairMotionEventUp()
        actionDispatcher.reset()
        requestProgress = 0
        // Status 1 marks a paused request.
        requestStatus = 1
    }

    /**
     * 设置PPT全屏方式
     *
     * @param pptAllWaysFullScreen -是否采用PPT动画全屏方式
     * */
    fun setPptAllWaysFullScreen(pptAllWaysFullScreen: Boolean) {
        actionDispatcher.setPptAllWaysFullScreen(pptAllWaysFullScreen)
    }

    /**
     * 设置本地视频URL-> 本地路径 映射集合
     *
     * @param videoUrlPathMap -视频URL-> 本地路径
     */
    fun setVideoUrlPathMap(videoUrlPathMap: Map<String, String>) {
        actionDispatcher.setVideoUrlPathMap(videoUrlPathMap)
    }

    /**
     * 设置音频播放器类型
     */
    fun setPlayerType(type: PlayerManagerFactory.Type) {
        playerManagerFactory.setType(type)
    }

    fun callOnProgressChange(progress: Int) {
        //笔记签到进度显示
        playerView.showSignTimerProgress(progress)
        progressChangeCallBack?.onProgressChange(progress)
    }

    /**
     * 设置渲染回调监听器
     */
    fun setPlayerOnRenderingListener(playerOnRenderingListener: IPlayerOnRenderingListener?) {
        this.playerOnRenderingListener = playerOnRenderingListener
    }

    /**
     * 设置播放状态改变监听器
     */
    fun setPlayStatusChangeListener(playStatusChangeListener: IPlayStatusChangeListener?) {
        this.playStatusChangeListener = playStatusChangeListener
    }

    /**
     * 设置进度监听器
     */
    fun setProgressChangeCallBack(progressChangeCallBack: IPlayerProgressChangeListener?) {
        this.progressChangeCallBack = progressChangeCallBack
    }

    /**
     * 设置课件初始化回调
     */
    fun setCallBack(callBack: IPlayerPrepareListener?) {
        this.callBack = callBack
    }

    /**
     * 设置音量
     */
    fun setVolume(volume: Float) {
        if (::playerModel.isInitialized) {
            playerModel.setVolume(volume)
        }
    }

    /**
     * 设置PDF资源路径
     */
    fun setResourcePath(resourcePath: String?) {
        // Empty paths and paths that do not exist are ignored and leave the previous resource in
        // place. This also needs playerModel to be initialized first.
        if (TextUtils.isEmpty(resourcePath)) return
        if (!File(resourcePath).exists()) return
        playerModel.setPdfResourcePath(resourcePath)
    }

    /**
     * 判断是否为录音课件
     */
    fun isMicroRecord(): Boolean {
        return playerModel.isMicroRecord()
    }

    /**
     * 子课件类型
     */
    fun getSubCourseType(): String {
        return playerModel.getSubCourseType()
    }

    /**
     * 课件类型
     * PPT，PDF等
     */
    fun getCourseType(): String {
        return playerModel.getCourseType()
    }

    private fun updateCoursePrepared(isCoursePrepared: Boolean) {
        this.coursePrepared = isCoursePrepared
    }

    private fun checkCoursePrepared(): Boolean {
        return coursePrepared
    }

    /**
     * callBack must be set before initCourse, or the !! throws. coursePrepared stays false when
     * initialization fails, so play and seek calls stay blocked.
     */
    private fun callPrepareStart() {
        updateCoursePrepared(false)
        callBack!!.onPrepareStart()
    }

    private fun callPrepareComplete() {
        updateCoursePrepared(true)
        callBack!!.onPrepareComplete()
    }

    /**
     * 初始化课件
     */
    fun initCourse(coursePath: String, resourcePath: String?) {
        //初始化开始
        callPrepareStart()

        playerModel = PlayerModel(this, coursePath, playerManagerFactory)

        actionDispatcher.setActionProvider(playerModel as IActionModelProvider)
        actionDispatcher.setAudioPlayerStatusProvider(playerModel as IAudioPlayerStatusProvider)

        playerModel.setPdfResourcePath(resourcePath)
        playerModel.initCwpData()

        // On a corrupt course it returns before callPrepareComplete, so coursePrepared stays
        // false.
        if (playerModel.isInitError()) {
            playerView.showToast("初始化失败，课件损坏")
            Log.e(TAG, "初始化失败，课件损坏")
            return
        }
        //更新视频动作
        updateVideoAction()

        initBlackBoard {
            //隐藏高清加载动画
            hideRenderingProgressBar()
            //初始化完成
            callPrepareComplete()
        }
    }

    /**
     * 初始化课件类型界面
     */
    private fun initBlackBoard(runnable: Runnable) {
        val courseType = playerModel.getCourseType()
        if (courseType == "PPT") {
            playerView.setBlackBoardColor(Color.TRANSPARENT)
            //ppt类型课件 关联webView
            playerView.onInitPowerPointWebView()
            //显示高清加载动画
            showRenderProgressBar()
            //进度归0
            seekToIndicator(runnable, 0)
        } else if (courseType == "PDF") {
            playerView.setBlackBoardColor(Color.TRANSPARENT)
            //显示高清加载动画
            showRenderProgressBar()
            //加载题块
            val blockList = playerModel.getPDFCoverBlockList()
            playerView.loadCoverBlockList(blockList)

            // An invalid PDF resource skips binding and the first seek and finishes preparation at
            // once.
            if (FileUtils.invalidFile(playerModel.getPdfResourcePath())) {
                runnable.run()
            } else {
                //绑定PDF资源
                playerView.onBindPDFResource(playerModel.getPdfResourcePath()) {
                    //进度归0
                    seekToIndicator(runnable, 0)
                }
            }
        } else {
            //移除所有背景图片
            playerView.removeAllBgPictures()
            //创建背景图片
            layoutBgPictures()
            //在UI线程执行 让背景和画布先初始化
            playerView.post(runnable)
        }
    }

    /**
     * 布局背景图片
     */
    private fun layoutBgPictures() {
        actionDispatcher.layoutBgPictures()
    }

    /**
     * 初始化播放视图
     */
    fun onInitPlayer() {
        val courseType = playerModel.getCourseType()
        if (courseType == "PPT")
            playerView.initPPTWebView()//初始化ppt动画webView
        else if (courseType == "PDF")
            playerView.initPdfView()//初始化pdfView

        val handWiringViewType = playerModel.getHandWiringViewType()
        when (handWiringViewType) {
            1 -> {
                //mineHandWirting
                playerView.initMineHandWritingView()
            }
            2 -> {
                //handwriting
                playerView.initHandWritingView()
            }
            3 -> {
                //pdfHandWriting
                playerView.initPdfHandWritingView()
            }
        }
        // The PDF note helper and default strokes load only for a PDF course with handwriting type
        // 3.
        if ("PDF" == courseType && handWiringViewType == 3) {
            //绑定pdf笔记助手
            playerView.bindPdfHandWritingViewHelper()
            //加载默认笔记数据
            val strokePath: String = playerModel.getDefaultStrokePath()
            playerView.putNoteData(strokePath)
        }
    }

    private var coursePrepared = false
    private var requestProgress: Int = 0
    private var requestStatus = 0

    /**
     * Consumes the touch (returning true) unless the model status is -1 or 1.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return scrollEnable()
    }

    private fun scrollEnable(): Boolean {
        return when (playerModel.getCurrentStatus()) {
            -1, 1 -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * previewTimePoint 之前的动画动作执行
     *
     * @param previewTimePoint 动作执行到previewTimePoint 的状态
     */
    private fun previewBeforeActions(previewTimePoint: Long) {
        actionDispatcher.previewBeforeActions(previewTimePoint)
    }

    private fun previewCurrentTimeActions(currentProgress: Int) {
        playerModel.setPreviewTimePoint(currentProgress)
        if (playerModel.getCourseType() == "PPT") renderPowerPointCourseFrame(currentProgress)
        else renderCourseFrame(currentProgress)
    }

    /**
     * 非PPT课件按帧渲染
     */
    private fun renderCourseFrame(currentProgress: Int) {
        actionDispatcher.renderCourseFrame(currentProgress)
    }

    private fun renderPowerPointCourseFrame(currentProgress: Int) {
        actionDispatcher.renderPowerPointCourseFrame(currentProgress)
    }

    private fun isPlaying(): Boolean {
        return getCurrentStatus() == 0
    }

    private fun startMediaPlayer() {
        playerModel.startPlayer()
    }

    /**
     * 暂停播放
     */
    fun pausePlayer() {
        // Pauses at the current point, and always pauses the video, even before a course exists.
        if (::playerModel.isInitialized) pausePlayer(playerModel.getPreviewTimePoint())
        mVideoPlayerManager.pauseCurrentVideo()
    }

    /**
     * 暂停播放
     */
    private fun pauseInner() {
        // Resets the mine handwriting mouse state so no stroke is left half drawn.
        if (::playerModel.isInitialized) {
            playerModel.pausePlayer()
            if (playerModel.getHandWiringViewType() == 1) {
                playerView.mineHandWritingViewResetMouseAction()
            }
        }
    }

    /**
     * Records a paused request at the given progress, then applies it through seekTo.
     */
    fun pausePlayer(progress: Int) {
        requestStatus = 1
        requestProgress = progress
        seekTo(false)
    }

    /**
     * 继续播放
     */
    fun resumePlayer() {
        if (!checkCoursePrepared()) return
        if (isPlaying()) return

        var currentProgress = getCurrentProgress()

        // Playing again after the end restarts from 0, which also forces a full seek.
        if (::playerModel.isInitialized) {
            //课件播放完成 再次点击播放 播放初始状态
            if (currentProgress >= playerModel.getDuration()) {
                currentProgress = 0
            }
        }
        startPlayer(currentProgress)
    }

    private fun getCurrentProgress(): Int {
        return if (::playerModel.isInitialized) playerModel.getPreviewTimePoint() else 0
    }

    fun onPlayerStatusChange(status: Int) {
        playStatusChangeListener?.onStatusChange(status)
    }

    /**
     * 从 currentProgress 处 开始播放
     */
    fun startPlayer(reStartProgress: Int) {
        requestStatus = 0
        requestProgress = reStartProgress
        seekTo(false)
    }

    /**
     * 播放到设定位置
     */
    private fun seekTo(forceInvalidate: Boolean) {
        if (!checkCoursePrepared()) return
        if (isInRending) return
        if (isPlaying()) pauseAll()
        callRenderingStart()
        val runnable = object : Runnable {
            override fun run() {
                // If requestProgress changed or a resize asked for a redraw while this render ran,
                // the work is not finished. It clears the redraw flag and seeks again with this
                // same runnable, so it keeps looping until the state holds still.
                if (this@PlayerPresenter.stateChange()) {
                    setInvalidateCanvas(false)
                    //渲染过程中状态改变 重新定位
                    seekToIndicator(this, requestProgress.toLong())
                    return
                }
                val previewTimePoint = playerModel.getPreviewTimePoint()
                when (requestStatus) {
                    0 -> {
                        //修复播放状态 继续播放
                        this@PlayerPresenter.resetVideoHasPlayedStatus(previewTimePoint.toLong())

                        // The video resumes asynchronously, so the state is checked again inside
                        // the callback. A pause that arrives while the video is starting
                        // (requestStatus 1) leaves everything paused instead of starting audio.
                        mVideoPlayerManager.resumeCurrentVideo {
                            if (this@PlayerPresenter.stateChange()) {
                                setInvalidateCanvas(false)
                                //渲染过程中状态改变 重新定位
                                seekToIndicator(this, requestProgress.toLong())
                                return@resumeCurrentVideo
                            }
                            if (requestStatus == 1) {
                                //继续播放动作出现延迟时，状态修为暂停
                                pauseAll()
                            } else {
                                //PPT 正确的同步课件进度
                                startPowerPointMedia(previewTimePoint)
                                //播放当前位置的声音
                                startMediaPlayer()
                            }
                            this@PlayerPresenter.callRenderingStop()
                        }
                    }
                    1 -> {
                        pauseInner()
                        //修复暂停状态
                        this@PlayerPresenter.callRenderingStop()
                    }
                    else -> {
                        this@PlayerPresenter.callRenderingStop()
                    }
                }
            }
        }
        val currentProgress = playerModel.getPreviewTimePoint()
        // A redraw is skipped only when the progress is unchanged, not zero and not forced.
        // Progress 0 always seeks, so the start of the course and a replay after the end always
        // start from a clean canvas.
        if (currentProgress == requestProgress && currentProgress != 0 && !forceInvalidate) {
            //进度未改变 直接执行
            runnable.run()
        } else {
            showRenderProgressBar()
            //定位到请求进度
            seekToIndicator(runnable, requestProgress.toLong())
        }
    }

    private fun pauseAll() {
        pauseInner()
        pausePowerPointMedia(playerModel.getPreviewTimePoint())
        mVideoPlayerManager.pauseCurrentVideo()
    }

    /**
     * 渲染过程中请求进度改变或需要重绘画布
     */
    private fun stateChange(): Boolean {
        val start = playerModel.getPreviewTimePoint()
        return requestProgress != start || needInvalidateCanvas()
    }

    private fun showRenderProgressBar() {
        playerView.showRenderingProgressBar()
        if ("PPT" == playerModel.getCourseType()) {
            playerView.showCanvasScreenShot()
        }
    }

    private fun callRenderingStop() {
        isInRending = false
        hideRenderingProgressBar()
        playerOnRenderingListener?.onStopRending()
    }

    private fun hideRenderingProgressBar() {
        if ("PPT" == playerModel.getCourseType()) {
            playerView.hideCanvasScreenShot()
        }
        playerView.hideRenderingProgressBar()
    }

    private fun callRenderingStart() {
        isInRending = true
        playerOnRenderingListener?.onStartRending()
    }

    /**
     * The order matters: move the model, fix any pen left down, clear the canvas together with the
     * video, then reset pen actions. Only then are actions replayed up to previewTimePoint. PPT
     * also seeks its web media before the runnable runs.
     */
    private fun seekToIndicator(runnable: Runnable, previewTimePoint: Long) {
        playerModel.seekTo(previewTimePoint.toInt())
        repairMotionEventUp()
        clearCanvas(true)
        resetBaseActions()
        if (playerModel.getCourseType() == "PPT") renderPowerPointCourse({
            seekPowerPointMedia(previewTimePoint.toInt(), runnable)
        }, previewTimePoint)
        else renderCourse(runnable, previewTimePoint)
    }

    /**
     * 非PPT课件渲染
     */
    private fun renderCourse(runnable: Runnable, previewTimePoint: Long) {
        renderCanvas(getRenderCall(runnable, previewTimePoint))
    }

    fun isInRending(): Boolean {
        return isInRending
    }

    private var invalidateCanvas = false

    private fun renderPowerPointCourse(runnable: Runnable, previewTimePoint: Long) {
        actionDispatcher.renderPowerPointCourse(runnable, previewTimePoint)
    }

    /**
     * 执行渲染回调
     */
    private fun renderCanvas(renderCall: RenderCall) {
        //渲染启动前
        renderCall.onRender()
        //渲染完成
        renderCall.onRenderComplete()
    }

    private fun getRenderCall(runnable: Runnable, previewTimePoint: Long): RenderCall {
        return object : RenderCall {
            /**
             * 找到previewTimePoint之前最近的笔迹缓存
             */
            private fun findPrevStrokeCache(previewTimePoint: Long): StrokeCache? {
                for (i in strokeCaches.indices.reversed()) {
                    val strokeCache: StrokeCache = strokeCaches[i]
                    if (strokeCache.actionTime <= previewTimePoint) {
                        return strokeCache
                    }
                }
                return null
            }

            /**
             * Restores the nearest earlier handwriting snapshot and marks pen actions up to its
             * index as drawn, so only the actions after that point still need replaying.
             */
            private fun restoreStrokeCache() {
                Log.d(TAG, "strokeCaches.size:" + strokeCaches.size)
                val strokeCache = findPrevStrokeCache(previewTimePoint)
                if (strokeCache != null) {
                    Log.d(TAG, "strokeCache:" + strokeCache.actionIndex)
                    actionDispatcher.updatePenActionDrewByProgress(strokeCache.actionIndex)
                    playerView.restoreHandWritingStroke(strokeCache.stroke)
                }
            }

            override fun onRender() {
                if (playerModel.shouldCachePointEnable()) {
                    restoreStrokeCache()
                }
                //处理video复位
                videoActionBeforePreview(previewTimePoint)
                //执行非视频画笔动作
                previewBeforeActions(previewTimePoint)
            }

            override fun onRenderComplete() {
                //处理video
                resetVideoHasPlayedStatus(previewTimePoint)
                runnable.run()
            }
        }
    }

    /**
     * 清理画布
     */
    private fun clearCanvas(needClearVideo: Boolean) {
        actionDispatcher.clearCanvas(needClearVideo)
    }

    /**
     * 清理画布后 复位所有画笔动作
     */
    private fun resetBaseActions() {
        actionDispatcher.resetBaseActions()
    }

    /**
     * 进度加载时，修复退出时为弹起的状态
     */
    private fun repairMotionEventUp() {
        actionDispatcher.repairMotionEventUp()
    }

    fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        if (::playerModel.isInitialized) {
            playerModel.onDestroy()
        }
        powerPointJsInterface.onDestroy()
        mVideoPlayerManager.release()
    }

    private fun resetVideoHasPlayedStatus(previewTimePoint: Long) {
        actionDispatcher.resetVideoHasPlayedStatus(previewTimePoint)
    }

    fun getCourseWidthHeight(): IntArray {
        // Returns {0, 0} before the course exists.
        return if (::playerModel.isInitialized) playerModel.getCourseWidthHeight() else IntArray(2)
    }

    fun getHandWritingType(): Int {
        return if (::playerModel.isInitialized) playerModel.getHandWiringViewType() else -1
    }

    /**
     * 课件初始化完成 播放器宽高被初始化完成
     */
    fun onInitCourseCanvasSize() {
        if (!::playerModel.isInitialized) return
        // Returns while the model status is 0; equalsStatus(0) matches the value isPlaying
        // compares against.
        if (playerModel.equalsStatus(0)) return
        val courseWidthHeight: IntArray = playerModel.getCourseWidthHeight()
        var sourceWidth: Int = courseWidthHeight[0]
        var sourceHeight: Int = courseWidthHeight[1]
        val width = playerView.getMeasuredWidth()
        val height = playerView.getMeasuredHeight()
        val widthScale = width / sourceWidth.toFloat()
        val heightScale = height / sourceHeight.toFloat()
        val scale = widthScale.coerceAtMost(heightScale)
        Log.e(TAG, "screenWidth:" + width + " screenHeight:" + height + " widthScale:" + widthScale + " heightScale:" + heightScale)
        val scaleWidth = (sourceWidth * scale).toInt()
        val scaleHeight = (sourceHeight * scale).toInt()
        Log.e(TAG, "scaleWidth:$scaleWidth scaleHeight:$scaleHeight scale:$scale")
        val mCourseType: String = playerModel.getCourseType()
        when (mCourseType) {
            "PPT" -> {
                //动态布局容器,webView
                playerView.updateContainerSize(scaleWidth, scaleHeight)
                playerView.updatePowerPointWebViewSize(scaleWidth, scaleHeight)
                // For PPT and the default course type, the canvas height comes from the model's
                // canvas or full height rather than the course height.
                sourceHeight = playerModel.getPowerPointCanvasHeight()
            }
            "PDF" -> {
                //动态布局pdfView
                playerView.updatePdfViewSize(scaleWidth, scaleHeight)
            }
            else -> {
                //动态布局容器
                playerView.updateContainerSize(scaleWidth, scaleHeight)
                sourceHeight = playerModel.getCourseFullHeight()
            }
        }
        playerView.initSubCourseType()

        //调整讲解笔迹画布大小
        playerView.onScaleExplainHandWritingViewCanvas(scale, (playerModel.getAxisUnit() * scale).toInt())
        // The canvas is enlarged only when the course is scaled up; at scale 1 or below it keeps
        // the source size.
        val canvasWidth = if (scale > 1f) scaleWidth else sourceWidth
        val canvasHeight: Int = if (scale > 1f) (sourceHeight * scale).toInt() else sourceHeight
        when (playerModel.getHandWiringViewType()) {
            1 -> {
                //调整画布大小 原尺寸
                playerView.onScaleMineHandWritingViewCanvas(sourceWidth, sourceHeight, canvasWidth, canvasHeight, scale)
            }
            2 -> {
                //调整画布大小
                playerView.onScaleHandWritingViewCanvas(canvasWidth, canvasHeight, scale)
            }
            3 -> {
                //调整画布大小
                playerView.onScaleMicroRecordHandWritingViewCanvas(scaleWidth, scaleHeight, scale)
            }
        }
        Log.e(TAG, "canvasWidth:$canvasWidth canvasHeight:$canvasHeight scale:$scale")
        //刷新尺子 单位长度
        playerView.updateAxisUnit((playerModel.getAxisUnit() * scale).toInt())
        // A resize during a render cannot start a new seek, so it sets the flag that stateChange
        // reads, and the running render redraws itself.
        if (!isInRending) {
            requestProgress = playerModel.getPreviewTimePoint()
            seekTo(true)
        } else setInvalidateCanvas(true)
    }

    private fun setInvalidateCanvas(invalidateCanvas: Boolean) {
        this.invalidateCanvas = invalidateCanvas
    }

    private fun needInvalidateCanvas(): Boolean {
        if (invalidateCanvas) {
            Log.e(TAG, "invalidateCanvas")
        }
        return invalidateCanvas
    }

    /**
     * 播放进度改变回调
     */
    override fun onProgressChange(progress: Int) {
        val obtainMessage = handler!!.obtainMessage(
            INVALIDATE_CANVAS
        )
        obtainMessage.arg1 = progress
        handler!!.sendMessage(obtainMessage)
    }

    /**
     * 课件音频播放完成回调
     */
    override fun onCourseAudioPlayCompleted() {
        // Runs through the handler, and stops only when the progress has truly reached the
        // duration.
        handler!!.post {
            val currentProgress = getCurrentProgress()
            if (currentProgress >= playerModel.getDuration()) {
                //播放视频停止
                mVideoPlayerManager.pauseCurrentVideo()
                //暂停播放
                pausePlayer()
                //回调播放完成
                progressChangeCallBack?.onPlayComplete()
            }
        }
    }

    fun getDuration(): Int {
        // Reports 0 until the course is prepared.
        return if (!checkCoursePrepared()) 0 else playerModel.getDuration()
    }

    fun initPowerPointWebView(webSettings: WebSettings) {
        // JavaScript calls reach powerPointJsInterface under the name "powerPointUtil".
        playerView.onAddJavascriptInterface(powerPointJsInterface, "powerPointUtil")
        webSettings.javaScriptEnabled = true
        // A fixed text zoom and disabled zoom keep the slides at the size set in
        // onInitCourseCanvasSize.
        webSettings.textZoom = 100
        webSettings.setSupportZoom(false)
        webSettings.displayZoomControls = false
        playerView.onBindWebView(PowerPointWebViewClient(), PowerPointWebChromeClient())
    }

    /**
     * 设置课件倍速
     */
    fun setPlayerSpeed(speed: Float) {
        // Ignored before the course is prepared. PPT media also needs the current position when
        // its speed changes.
        if (!checkCoursePrepared()) return
        playerModel.setPlayerSpeed(speed)
        //设置视频速率
        mVideoPlayerManager.setSpeed(speed)
        //设置ppt 音频速率
        if (playerModel.getCourseType() == "PPT") {
            actionDispatcher.setPPTMediaSpeed(speed, playerModel.getPreviewTimePoint())
        }
    }

    fun getCurrentStatus(): Int {
        return playerModel.getCurrentStatus()
    }

    fun initVideoManager(bottomContainer: ViewGroup?) {
        mVideoPlayerManager.init(playerView.getContext(), false, null, bottomContainer)
        mVideoPlayerManager.setOnInteractStatusListener(object : XhExoVideoPlayer.OnInteractStatusListener {
            override fun onFullscreen(path: String) {
            }

            override fun canInteract(): Boolean {
                return false
            }

            override fun canPlay(): Boolean {
                return false
            }
        })
    }

    private fun videoActionBeforePreview(previewTimePoint: Long) {
        actionDispatcher.videoActionBeforePreview(previewTimePoint)
    }

    private fun updateVideoAction() {
        actionDispatcher.updateVideoAction()
    }

    private fun startPowerPointMedia(previewTime: Int) {
        actionDispatcher.startPowerPointMedia(previewTime)
    }

    private fun pausePowerPointMedia(previewTime: Int) {
        actionDispatcher.pausePowerPointMedia(previewTime)
    }

    private fun seekPowerPointMedia(previewTime: Int, runnable: Runnable) {
        actionDispatcher.seekPowerPointMedia(previewTime, runnable)
    }

    fun getAllActions(): List<BaseAction> {
        return playerModel.getAllActions()
    }

    fun showToast(content: String?) {
        playerView.showToast(content)
    }

    fun getAudioAmplitudeFile(): String? {
        return playerModel.getAudioAmplitudeFile()
    }

    fun onInitCwpError() {

    }

    override fun onActionExecute(action: BaseAction) {
        when (action.getAction()) {
            // Keeps a stroke snapshot only when the model had a cache point for this action;
            // cachePointMapGetAndRemove also removes it, so each point is taken once.
            MouseAction.LBUTTONUP, MouseAction.CLEAR_CANVAS -> {
                val progress = playerModel.cachePointMapGetAndRemove(action)
                if (progress != null) {
                    val strokeCache = StrokeCache()
                    strokeCache.actionIndex = progress
                    strokeCache.actionTime = action.getTime()
                    strokeCache.stroke = playerView.getHandWritingStroke()
                    // 按actionIndex升序插入
                    var maxIndex = -1
                    for (i in 0 until strokeCaches.size) {
                        val oldCache: StrokeCache = strokeCaches[i]
                        if (strokeCache.actionIndex > oldCache.actionIndex) {
                            maxIndex = i
                        } else {
                            break
                        }
                    }
                    strokeCaches.add(maxIndex + 1, strokeCache)
                }
            }
        }
    }

    class StrokeCache {
        var actionIndex = 0
        var actionTime: Long = 0
        var stroke: String = ""
    }

    companion object {
        private const val TAG = "PlayerPresenter"
        private const val INVALIDATE_CANVAS = 233
    }

    private class PlayerHandler(private val presenterWeakReference: WeakReference<PlayerPresenter>?) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == INVALIDATE_CANVAS) {
                //按当前进度渲染动作
                if (presenterWeakReference == null) return
                val presenterPresenter = presenterWeakReference.get() ?: return
                if (!presenterPresenter.playerView.isAttachedToWindow()) return
                // Draws frames only while playing and not in a seek render, so late progress
                // messages cannot overwrite a seek result.
                if (presenterPresenter.isPlaying() && !presenterPresenter.isInRending()) {
                    presenterPresenter.previewCurrentTimeActions(msg.arg1)
                    presenterPresenter.callOnProgressChange(msg.arg1)
                }
            }
        }
    }

    /**
     * Built when the object is constructed, on the constructing thread's Looper, so progress
     * messages and completion posts run on that thread. Holds the presenter only weakly, so queued
     * messages never keep it alive; onDestroy clears every pending message.
     */
    private val handler: PlayerHandler? = PlayerHandler(WeakReference(this))

}
