/*
 * Plays or previews a cwp recording. jumpType, set by the ARouter injector, chooses between a
 * playback layout with a close button and timer and a preview layout with delete and confirm
 * buttons. initView wires the listeners and then calls initData. initData attaches prepare and
 * progress callbacks to the player controller, then either plays an existing unzipped folder or
 * first unzips the cwp file next to itself, with a marker file named after the cwp showing that
 * the unzip finished. Playback pauses and resumes with the activity lifecycle, and the activity
 * finishes on completion or on any button tap.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import android.widget.ImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.DeletePreviewMicroRecordEvent
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.TimeUtil
import com.xh.common.widget.WidthDensityTextView
import com.xh.microrecord.lisener.UnZipObserver
import com.xh.player.base.IPlayerPrepareListener
import com.xh.player.base.IPlayerProgressChangeListener
import com.xh.player.presenter.PlayerView
import com.xh.player.util.UnZipCwpUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File
import org.greenrobot.eventbus.EventBus

class CwpPlayerActivity : CompactMvpActivity(), View.OnClickListener {

    companion object {
        const val TAG = "CwpPlayerActivity"
        const val TYPE_PLAY = 0 //播放类型
        const val TYPE_PREVIEW = 1 //预览类型
        const val CWP_PATH = "cwpPath"
        const val JUMP_TYPE = "jumpType"
    }

    @JvmField
    var jumpType: Int = TYPE_PLAY

    /**
     * Empty by default; nothing is played unless XHFileUtil finds a file at this path.
     */
    @JvmField
    var cwpPath: String = ""

    private lateinit var playerView: PlayerView
    private lateinit var iv_close: ImageView
    private lateinit var tv_cwp_player_time: WidthDensityTextView
    private lateinit var tv_delete: WidthDensityTextView
    private lateinit var tv_confirm: WidthDensityTextView

    override fun getLayoutResId(): Int {
        return R.layout.quiz_act_cwp_player
    }

    override fun initView() {
        super.initView()
        playerView = findViewById(R.id.player_view)
        iv_close = findViewById(R.id.iv_close)
        tv_cwp_player_time = findViewById(R.id.tv_cwp_player_time)
        tv_delete = findViewById(R.id.tv_delete)
        tv_confirm = findViewById(R.id.tv_confirm)
        initListener()
        // initData must come after the findViewById calls above because it uses those views.
        initData()
    }

    private fun initListener() {
        iv_close.setOnClickListener(this)
        tv_delete.onClick {
            onClick(it)
        }
        tv_confirm.setOnClickListener(this)
    }

    private fun initData() {
        if (jumpType == TYPE_PREVIEW) {
            //预览
            iv_close.visibility = View.GONE
            tv_cwp_player_time.visibility = View.GONE
            tv_delete.visibility = View.VISIBLE
            tv_confirm.visibility = View.VISIBLE
        } else {
            //播放
            iv_close.visibility = View.VISIBLE
            tv_cwp_player_time.visibility = View.VISIBLE
            tv_delete.visibility = View.GONE
            tv_confirm.visibility = View.GONE
        }

        LogUtils.e(TAG, "cwpPath = $cwpPath")

        // The controller may be null; every use goes through a safe call, so a missing controller
        // skips setup and playback.
        val player = playerView.playerController
        player?.setPlayerPrepareCallBack(object : IPlayerPrepareListener {
            override fun onPrepareStart() {

            }

            override fun onPrepareComplete() {
                // Playback starts as soon as the course is prepared, with no user action.
                player.startPlayer()
            }

        })

        player?.setPlayerProgressChangeCallBack(object : IPlayerProgressChangeListener {
            override fun onProgressChange(progress: Int) {
                // Progress is treated as milliseconds and cut to whole seconds; the label only
                // changes when the second changes, so 1500 and 1999 both give 1 and only the first
                // redraws.
                val time = progress / 1000
                if (time != playProgress) {
                    playProgress = time
                    tv_cwp_player_time.text = TimeUtil.getFormatTimeBySecond(time)
                    LogUtils.d("progress = $playProgress")
                }
            }

            override fun onPlayComplete() {
                LogUtils.d(TAG, "onPlayComplete")
                finish()
            }
        })

        if (XHFileUtil.isFileExists(cwpPath)) {
            //如果 cwp 文件存在
            val fileNameNoExtension = XHFileUtil.getFileNameNoExtension(cwpPath)
            val file = File(cwpPath)
            val parent = file.parent
            // For a/b/rec.cwp the unzip folder is a/b/rec, and the marker file checked next is
            // a/b/rec/rec.
            val unzipPath = parent + File.separator + fileNameNoExtension
            LogUtils.d(TAG, "unzipPath = $unzipPath")
            // Both the folder and the marker must exist; without the marker the cwp is unzipped
            // again.
            if (XHFileUtil.isFileExists(unzipPath) && XHFileUtil.isFileExists(File(unzipPath, fileNameNoExtension))) {
                //如果CWP文件解压路劲存在 且jsonPath 文件存在
                LogUtils.d(TAG, "unzipPath file exists")
                // post runs initCourse later from the view's message queue rather than during
                // initView.
                playerView.post {
                    player?.initCourse(unzipPath)
                }
            } else {
                //解压并播放
                UnZipCwpUtil.getInstance().unZip(cwpPath, unzipPath, object : UnZipObserver() {
                    override fun onUnZipCwpComplete(unzipPath: String) {
                        LogUtils.e(TAG, "onUnZipCwpComplete unzipPath = $unzipPath")
                        // The marker is created only after initCourse and only if the folder
                        // exists; the error path only logs, so a failed unzip leaves no marker and
                        // a later launch unzips again.
                        player?.initCourse(unzipPath)
                        //创建json文件，用于分析判断此cwp是否下载或者解压完 成
                        if (XHFileUtil.isFileExists(unzipPath)) {
                            XHFileUtil.createOrExistsFile(File(unzipPath, fileNameNoExtension))
                        }
                    }

                    override fun onUnZipCwpError() {
                        super.onUnZipCwpError()
                        LogUtils.e(TAG, "onUnZipCwpError")
                    }
                })
            }
        }
    }

    /**
     * Last second shown; it starts at 0, so progress below 1000 does not update the label.
     */
    private var playProgress: Int = 0

    override fun onClick(v: View) {
        if (v == iv_close || v == tv_confirm) {
            finish()
        } else if (v == tv_delete) {
            //删除此片段
            EventBus.getDefault().post(DeletePreviewMicroRecordEvent(cwpPath))
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // Resuming here and pausing in onPause tie playback to the activity being in the
        // foreground.
        playerView.playerController?.resumePlayer()
    }

    override fun onPause() {
        super.onPause()
        playerView.playerController?.pausePlayer()
    }

}
