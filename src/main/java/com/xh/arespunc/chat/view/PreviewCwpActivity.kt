package com.xh.arespunc.chat.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.TimeUtil
import com.xh.microrecord.lisener.UnZipObserver
import com.xh.player.base.IPlayerPrepareListener
import com.xh.player.base.IPlayerProgressChangeListener
import com.xh.player.presenter.IPlayerController
import com.xh.player.presenter.PlayerView
import com.xh.player.util.UnZipCwpUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File

class PreviewCwpActivity : CompactMvpActivity() {
    /*
     * 首键播放状态 停止
     * <p>
     * 播放
     * <p>
     * 暂停
     */
    var STOP = 0
        private set
    val PLAYING = 1
    val PAUSE = 2
    /**
     * Holds one of STOP, PLAYING or PAUSE; the start button and seek bar read it to decide whether
     * to resume or stay paused, and only stateChange writes it.
     */
    var playState = STOP

    var playerView: PlayerView? = null
    var ivStart: ImageView? = null
    var cwpPath: String? = null
    var tvCurrent: TextView? = null
    var tvTotal: TextView? = null
    var seekBar: SeekBar? = null
    var playerController: IPlayerController? = null
    /**
     * Last playback position in milliseconds reported by the player; the start button resumes from
     * here, and stateChange(STOP) resets it to 0 so playback after completion begins from the
     * start.
     */
    var playProgress = 0
    var ivBack: ImageView? = null
    var llTop: LinearLayout? = null
    var llBottom: LinearLayout? = null
    override fun getLayoutResId() = R.layout.activity_preview_cwp

    override fun initView() {
        super.initView()
        // Views must be found first, because the listeners and the player callbacks set up next
        // read these fields.
        findView()
        setLinstener()
        initData()
    }

    private fun setLinstener() {
        ivStart?.let { view ->
            onClick(view) {
                // Toggles playback: while playing it pauses, and in PAUSE or STOP it starts from
                // playProgress.
                if (playState == PLAYING) {
                    playerController?.pausePlayer()
                    stateChange(PAUSE)
                } else {
                    playerController?.startPlayer(playProgress)
                    stateChange(PLAYING)
                }
            }
        }
        ivBack?.let { view -> onClick(view) { finish() } }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Dragging pauses the player but leaves playState unchanged, so the release
                // handler can still tell whether playback was running before the drag.
                playerController?.pausePlayer()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The seek bar's max is the duration in milliseconds, so progress is a position in
                // milliseconds; playback resumes there if it was playing, otherwise the player is
                // only moved there and stays paused.
                if (playState == PLAYING) playerController?.startPlayer(seekBar?.progress!!) else playerController?.pausePlayer(seekBar?.progress!!)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
        // Tapping the mask shows or hides the top and bottom bars together; INVISIBLE keeps their
        // layout space.
        onClick(findViewById<FrameLayout>(R.id.fl_mask)) {
            if (llBottom != null && llBottom!!.visibility == View.VISIBLE) {
                llBottom?.visibility = View.INVISIBLE
                llTop?.visibility = View.INVISIBLE
            } else {
                llBottom?.visibility = View.VISIBLE
                llTop?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finds views.
     */
    private fun findView() {
        playerView = findViewById(R.id.player_view)
        ivStart = findViewById(R.id.iv_start)
        tvCurrent = findViewById(R.id.current)
        tvTotal = findViewById(R.id.total)
        seekBar = findViewById(R.id.progress)
        ivBack = findViewById(R.id.back)
        llBottom = findViewById(R.id.layout_bottom)
        llTop = findViewById(R.id.layout_top)
        // The controller comes from the player view, so it is null if the view is missing, and
        // every later call on it is then skipped.
        playerController = playerView?.getPlayerController()
        playerController?.setScrollEnable(false)
    }

    /**
     * @see android.app.Activity#onPause()
     */
    override fun onPause() {
        super.onPause()
        // Pauses playback without calling stateChange, so playState keeps its previous value.
        playerController?.pausePlayer()
    }

    /**
     * @see android.app.Activity#onResume()
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * The Play state.
     *
     * @param state the state
     */
    fun stateChange(state: Int) {
        // STOP and PAUSE show the same button image and PLAYING shows the other; only STOP also
        // clears the saved position.
        playState = state
        if (state == STOP) {
            playProgress = 0
            ivStart!!.setImageResource(R.drawable.btn_suspend_player_selector)
        } else if (state == PLAYING) {
            ivStart!!.setImageResource(R.drawable.btn_play_player_selector)
        } else if (state == PAUSE) {
            ivStart!!.setImageResource(R.drawable.btn_suspend_player_selector)
        }
    }

    /**
     * 1、解析带打开的CWP文件的绝对路径
     * 2、如果是一个没有解压缩过cwp包，则先解压缩，并且在后面加标识文件
     * 3、解压缩后，用解压缩的文件夹加载课程
     */
    private fun initData() {
        cwpPath = intent.getStringExtra("path")
        playerController?.setPlayerPrepareCallBack(object : IPlayerPrepareListener {
            override fun onPrepareStart() {}
            override fun onPrepareComplete() {
                // Runs once the course is ready: the seek bar range becomes the duration in
                // milliseconds, the total label shows whole seconds, and playback starts
                // automatically.
                if (seekBar != null) seekBar!!.max = playerController?.getDuration()!!
                // Integer division drops the remainder, e.g. 125600 ms gives 125 seconds.
                val seconds = playerController?.getDuration()!! / 1000
                if (tvTotal != null) {
                    tvTotal!!.text = TimeUtil.getFormatTimeBySecond(seconds)
                }
                playerController?.startPlayer()
                stateChange(PLAYING)
            }
        })
        playerController?.setPlayerProgressChangeCallBack(object :
            IPlayerProgressChangeListener {
            override fun onProgressChange(progressMillonSecond: Int) {
                // The label is formatted in whole seconds, e.g. 65432 ms gives 65.
                val progressSecond = progressMillonSecond / 1000
                if (progressSecond != playProgress) {
                    playProgress = progressMillonSecond
                    if (tvCurrent != null) {
                        tvCurrent!!.text = TimeUtil.getFormatTimeBySecond(progressSecond)
                    }
                    if (seekBar != null) {
                        seekBar!!.progress = progressMillonSecond
                    }
                }
            }

            override fun onPlayComplete() {
                LogUtils.d("CwpPlayerActivity", "onPlayComplete")
                // Completion resets the state so the next start button press plays from 0.
                stateChange(STOP)
            }
        })

        //得到文件路径
        if (XHFileUtil.isFileExists(cwpPath)) { //如果文件存在
            //第一步，先判断是否已经解压缩过了，先获取不带文本名称
            val name = XHFileUtil.getFileNameNoExtension(cwpPath)
            //解压路径
            val unzipPath = File(cwpPath).parent + File.separator + name
            LogUtils.d("CwpPlayerActivity", "unzipPath = $unzipPath")
            //已解压过且存在标识文件则直接加载
            if (XHFileUtil.isFileExists(unzipPath) && XHFileUtil.isFileExists(File(unzipPath, name))) {
                LogUtils.d("CwpPlayerActivity", "unzipPath file exists")
                // Posting defers loading to a later pass of the view's message queue instead of
                // running it inside initView.
                playerView?.post { playerController?.initCourse(unzipPath) }
            } else {
                UnZipCwpUtil.getInstance().unZip(cwpPath, unzipPath, object : UnZipObserver() {
                    override fun onUnZipCwpComplete(unzipPath: String) {
                        LogUtils.e(
                            "CwpPlayerActivity",
                            "onUnZipCwpComplete unzipPath = $unzipPath"
                        )
                        playerController?.initCourse(unzipPath)
                        // The marker is written only after a completed extraction, which is what
                        // lets the check above skip extraction next time.
                        if (XHFileUtil.isFileExists(unzipPath)) XHFileUtil.createOrExistsFile(File(unzipPath, name))
                    }

                    // On failure the error is only logged; no course is loaded and the controls
                    // stay idle.
                    override fun onUnZipCwpError() {
                        super.onUnZipCwpError()
                        LogUtils.e("CwpPlayerActivity", "onUnZipCwpError")
                    }
                })
            }
        }
    }
}
