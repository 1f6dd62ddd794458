/*
 * Plays one video from the URL in the "path" extra with Aliyun's AliPlayer, drawn into a
 * TextureView, with a seek bar and play/pause, rewind and forward buttons. initView finds the
 * views, then creates the player, registers its listeners, sets the URL source and the surface
 * listener, and only then calls prepare. The prepared callback sizes the view to the video and
 * starts playback. Player callbacks keep playerState, videoDuration and currentPosition up to
 * date, and every control reads those fields. A main-looper Handler runs a runnable that maps the
 * position onto a 0..1000 seek bar, and the lifecycle hooks pause, resume and release the player.
 */
package com.xh.arespunc.video

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.xh.arespunc.R
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.constants.UserInfo
import com.xh.common.util.ToastUtil

class AliyunVideoPreviewActivity : BaseVmActivity<BaseVM>() {

    private val TAG = AliyunVideoPreviewActivity::class.java.simpleName
    /**
     * Resolved on first access, which happens in initView after the base class has set the layout.
     */
    private val textureView by lazy { findViewById<TextureView>(R.id.texture_view) }
    private lateinit var seekBar: SeekBar
    private lateinit var btnPlayPause: ImageButton
    private lateinit var btnRewind: ImageButton
    private lateinit var btnForward: ImageButton
    private lateinit var controlContainer: View

    /**
     * Assigned only in createPlayer, so onDestroy checks isInitialized because initView can return
     * early on an empty path before the player exists.
     */
    private lateinit var aliPlayer: AliPlayer
    /**
     * Bound to the main looper, so the progress runnable can touch seekBar directly.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * True while the user drags the thumb, so the runnable does not overwrite the dragged
     * position.
     */
    private var isSeeking = false
    // 播放器状态值：3 播放中，4 暂停，5 停止，6 播放完成，7 错误，-1 未知
    private var playerState: Int = -1
    private var videoDuration: Long = 0 // 总时长（ms）
    private var currentPosition: Long = 0 // 当前播放位置（ms）
    private val SEEK_STEP = 10_000L // 快进/快退步长：10秒
    private var isControlVisible = true


    override fun getLayoutResId(): Int = R.layout.activity_aliyun_video_preview

    override fun initView() {
        super.initView()
        // The dialog stays up until the prepared or error listener hides it.
        showProgressDialog("")

        // 初始化控件
        seekBar = findViewById(R.id.seek_bar)
        btnPlayPause = findViewById(R.id.btn_play_pause)
        btnRewind = findViewById(R.id.btn_rewind)
        btnForward = findViewById(R.id.btn_forward)
        controlContainer = findViewById(R.id.control_container)

        textureView.setOnClickListener {
            toggleControls()
        }

        // A missing or empty extra closes the screen before any player is created.
        path = intent.getStringExtra("path") ?: ""
        if (path.isEmpty()){
            ToastUtil.showToastMessage("播放地址为空")
            finish()
            return
        }

        // Listeners, source and surface binding are all set before prepare, so the prepared and
        // error callbacks have handlers when they fire.
        createPlayer()
        setPlayerListeners()
        setDataSource()
        setPlayerView()
        setSeekBarListener()
        setControlButtonListeners()

        aliPlayer.prepare()

    }

    /**
     * isControlVisible starts true, matching the container being visible at launch.
     */
    private fun toggleControls() {
        if (isControlVisible) {
            controlContainer.visibility = View.GONE
        } else {
            controlContainer.visibility = View.VISIBLE
        }
        isControlVisible = !isControlVisible
    }

    private fun createPlayer(){
        aliPlayer = AliPlayerFactory.createAliPlayer(this)
        aliPlayer.setTraceId(UserInfo.getUserId());
    }

    // 设置播放器监听（视频准备完成、播放状态、错误等）
    private fun setPlayerListeners() {
        // 视频准备完成：获取总时长、按视频宽高比调整画面、自动播放
        aliPlayer.setOnPreparedListener {
            hideProgressDialog()
            // videoDuration stays 0 until this point, so the seek and skip handlers return early
            // before the video is prepared.
            videoDuration = aliPlayer.duration // 获取视频总时长（毫秒）
            Log.d(TAG, "视频准备完成，总时长：${videoDuration} ms")
            val textureView1 = textureView
            // The cast assumes the TextureView's parent is a ConstraintLayout.
            val params = textureView1.layoutParams as ConstraintLayout.LayoutParams
            // The ratio is written as width : height with no side given, so the view takes the
            // largest size of that ratio that fits the screen; e.g. a 1920x1080 stream gives
            // "1920:1080".
            params.dimensionRatio = "${aliPlayer.videoWidth}:${aliPlayer.videoHeight}"
            textureView1.layoutParams = params
            // Starting playback moves the state to 3, and the state listener then begins progress
            // updates.
            aliPlayer.start() // 自动播放视频
            updatePlayPauseIcon() // 更新播放按钮图标
        }

        // 播放状态变化：根据状态值启停进度更新
        aliPlayer.setOnStateChangedListener { state ->
            playerState = state
            Log.d(TAG, "播放器状态变化：$state")
            updatePlayPauseIcon()

            // State 3 posts the runnable, which then reposts itself every 500 ms, so every other
            // state must remove it to stop updates.
            when(state){
                3 ->progressHandler.post(progressUpdateRunnable)
                4,
                5,
                7->{
                    progressHandler.removeCallbacks(progressUpdateRunnable)
                }
                // On completion the bar is pinned to its maximum of 1000, since the last 500 ms
                // tick may stop short of the end.
                6->{
                    progressHandler.removeCallbacks(progressUpdateRunnable)
                    if (videoDuration>0){
                        seekBar.progress = 1000
                        currentPosition = videoDuration
                    }
                }
            }
        }

        // 通过Info回调获取当前播放位置
        aliPlayer.setOnInfoListener { infoBean ->
            if (infoBean.code == InfoCode.CurrentPosition) {
                // Apart from the seek handlers, this is the only place the position changes, and
                // the runnable reads it from here.
                currentPosition = infoBean.extraValue // 获取当前播放位置（毫秒）
                Log.d(TAG, "当前播放位置：${currentPosition} ms")
            }
        }

        // 播放错误：捕获错误并提示
        aliPlayer.setOnErrorListener { errorInfo ->
            val errorCode = errorInfo.code
            val errorMsg = errorInfo.msg
            Log.e(TAG, "播放错误：$errorCode - $errorMsg")
            ToastUtil.showToastMessage("播放失败：$errorMsg")
            // Progress updates stop, and the dialog is hidden in case the error came before
            // prepare finished.
            progressHandler.removeCallbacks(progressUpdateRunnable)
            hideProgressDialog()
        }

        // 播放完成：重置播放按钮
        aliPlayer.setOnCompletionListener {
            Log.d(TAG, "播放完成")
            // Sets the same values as state 6 in the state listener, so the play button's restart
            // branch applies.
            playerState = 6
            currentPosition = videoDuration
            if (videoDuration > 0) {
                seekBar.progress = 1000
            }
            updatePlayPauseIcon()
        }

        aliPlayer.setOnLoadingStatusListener(object :
                IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                Log.d(TAG, "开始加载")
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                Log.d(TAG, "加载进度：$percent%，网速：$netSpeed KB/s")
            }

            override fun onLoadingEnd() {
                Log.d(TAG, "加载完成")
            }
        })

        aliPlayer.setOnSeekCompleteListener {
            Log.d(TAG, "跳转完成，当前位置：$currentPosition")
            // 跳转后若未在播放则开始播放
            if (playerState != 3) {
                aliPlayer.start()
            }
            // Restarts the updates that onStartTrackingTouch removed.
            progressHandler.post(progressUpdateRunnable)
        }

    }

    private var path: String = ""

    // 设置播放数据源
    private fun setDataSource() {
        val source = UrlSource()
        source.setUri(path)
        aliPlayer.setDataSource(source)
    }

    // 绑定TextureView到播放器
    private fun setPlayerView() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // 绑定Surface到播放器
                aliPlayer.setSurface(Surface(surface))
            }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                aliPlayer.surfaceChanged()
            }
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // 解绑Surface
                aliPlayer.setSurface(null)
                return false
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    // 设置进度条拖动监听
    private fun setSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                progressHandler.removeCallbacks(progressUpdateRunnable) // 暂停进度更新
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                seekBar ?: return

                if (videoDuration <= 0) return // 总时长为0，无法跳转

                // 计算跳转位置（进度条0~1000，对应0~总时长）
                val targetPosition = (seekBar.progress * videoDuration / 1000).coerceAtMost(videoDuration - 100)
                aliPlayer.seekTo(targetPosition)
                currentPosition = targetPosition
                Log.d(TAG, "跳转至：${targetPosition} ms")

                // 跳转后若未在播放则开始播放
                if (playerState != 3) {
                    aliPlayer.start()
                }
            }
        })
    }

    // 设置控制按钮（播放/暂停、快进/快退）
    private fun setControlButtonListeners() {
        // 播放/暂停
        btnPlayPause.setOnClickListener {
            // Any other state, such as before prepare or after an error, only shows a toast.
            when (playerState) {
                3 -> aliPlayer.pause() // 播放中：暂停
                4 -> aliPlayer.start() // 已暂停：继续播放
                6 -> { // 播放完成：重置到0秒并播放
                    // Seeking to 0 and resetting both fields and the bar makes the next progress
                    // ticks start from the beginning.
                    if (videoDuration > 0) {
                        aliPlayer.seekTo(0)
                        currentPosition = 0
                        seekBar.progress = 0
                        aliPlayer.start()
                    }
                }
                else -> ToastUtil.showToastMessage("视频暂未准备就绪") // 准备中/错误状态：提示用户
            }
        }

        // 快退：当前位置 - 10秒
        btnRewind.setOnClickListener {
            if (videoDuration == 0L) {
                return@setOnClickListener
            }
            // 计算目标位置（不小于0）
            val targetPos = (currentPosition - SEEK_STEP).coerceAtLeast(0)
            aliPlayer.seekTo(targetPos) // 跳转
            currentPosition = targetPos
            seekBar.progress = (targetPos * 1000 / videoDuration).toInt() // 同步进度条
            Log.d(TAG, "快退10秒，当前位置：${targetPos} ms")
        }

        // 快进：当前位置 + 10秒
        btnForward.setOnClickListener {
            if (videoDuration == 0L) {
                return@setOnClickListener
            }
            // 计算目标位置（不超过总时长-100ms）
            val targetPos = (currentPosition + SEEK_STEP).coerceAtMost(videoDuration - 100)
            aliPlayer.seekTo(targetPos) // 跳转
            currentPosition = targetPos
            seekBar.progress = (targetPos * 1000 / videoDuration).toInt() // 同步进度条
            Log.d(TAG, "快进10秒，当前位置：${targetPos} ms")
        }
    }

    // 更新播放按钮图标（基于播放器状态）
    private fun updatePlayPauseIcon() {
        // Only state 3 shows the pause icon; every other state shows play.
        when (playerState) {
            3 -> btnPlayPause.setImageResource(android.R.drawable.ic_media_pause) // 播放中：显示暂停图标
            else -> btnPlayPause.setImageResource(android.R.drawable.ic_media_play) // 暂停/完成：显示播放图标
        }
    }

    // 进度更新Runnable
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            // 每500ms更新一次进度
            if (!isSeeking && playerState == 3 && videoDuration > 0) {
                val progress = (currentPosition * 1000 / videoDuration).toInt()
                seekBar.progress = progress
            }
            // The runnable reposts itself every time, so it stops only through removeCallbacks.
            progressHandler.postDelayed(this, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here moves the state to 4, which lets onResume continue playback.
        if (playerState == 3) {
            aliPlayer.pause() // 页面不可见时暂停
        }
    }

    override fun onResume() {
        super.onResume()
        // 页面可见时，若处于暂停且未播放完则继续
        if (playerState == 4 && currentPosition > 0 && currentPosition < videoDuration) {
            aliPlayer.start()

        }
    }

    // 资源释放
    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending post, so the runnable cannot touch views after the
        // screen is destroyed.
        progressHandler.removeCallbacksAndMessages(null) // 移除所有Runnable
        if (::aliPlayer.isInitialized) {
            aliPlayer.stop() // 停止播放器
            aliPlayer.release() // 释放所有资源
        }
    }
}
