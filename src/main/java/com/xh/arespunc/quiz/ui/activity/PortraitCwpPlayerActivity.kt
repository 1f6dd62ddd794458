/*
 * Plays a cwp file in portrait, either as plain playback or as a preview, chosen by jumpType.
 * Plain playback shows a close button and an elapsed-time label; preview shows delete and confirm
 * buttons. initView binds the views, wires clicks and then calls initData. initData registers the
 * player callbacks, then either opens an already unpacked folder or unzips the file first.
 * Playback starts once preparation completes, and the screen finishes when playback ends.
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
import com.xh.player.presenter.IPlayerController
import com.xh.player.presenter.PlayerView
import com.xh.player.util.UnZipCwpUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * cwp播放界面
 */
class PortraitCwpPlayerActivity : CompactMvpActivity(), View.OnClickListener {

    /**
     * Read by initData to pick the controls; any value other than TYPE_PREVIEW gives the playback
     * layout.
     */
    @JvmField
    var jumpType: Int = TYPE_PLAY

    @JvmField
    var cwpPath = ""

    /**
     * Last whole second shown in the time label, so repeated progress reports within one second
     * cause no redraw.
     */
    private var playProgress: Int = 0
    private lateinit var iv_close: ImageView
    private lateinit var tv_cwp_player_time: WidthDensityTextView
    private lateinit var tv_delete: WidthDensityTextView
    private lateinit var tv_confirm: WidthDensityTextView

    companion object {
        const val JUMP_TYPE = "jumpType"
        const val CWP_PATH = "cwpPath"

        const val TYPE_PLAY = 0
        const val TYPE_PREVIEW = 1
        const val TAG = "CwpPlayerActivity"
    }

    private lateinit var playerView: PlayerView

    override fun getLayoutResId() = R.layout.quiz_act_cwp_player

    override fun initView() {
        super.initView()
        playerView = findViewById(R.id.player_view)
        iv_close = findViewById(R.id.iv_close)
        tv_cwp_player_time = findViewById(R.id.tv_cwp_player_time)
        tv_delete = findViewById(R.id.tv_delete)
        tv_confirm = findViewById(R.id.tv_confirm)
        // Both helpers touch the views bound above, so they must run after the findViewById calls.
        initListener()
        initData()
    }

    private fun initListener() {
        iv_close.setOnClickListener(this)
        tv_delete.onClick { onClick(it) }
        tv_confirm.setOnClickListener(this)
    }

    private fun initData() {
        if (jumpType == TYPE_PREVIEW) {
            iv_close.visibility = View.GONE
            tv_cwp_player_time.visibility = View.GONE
            tv_delete.visibility = View.VISIBLE
            tv_confirm.visibility = View.VISIBLE
        } else {
            iv_close.visibility = View.VISIBLE
            tv_cwp_player_time.visibility = View.VISIBLE
            tv_delete.visibility = View.GONE
            tv_confirm.visibility = View.GONE
        }

        LogUtils.e(TAG, "cwpPath = $cwpPath")
        val playerController = playerView.playerController
        // Playback is started only from this callback, after the controller reports that
        // preparation is complete.
        playerController?.setPlayerPrepareCallBack(object : IPlayerPrepareListener {
            override fun onPrepareComplete() {
                playerController.startPlayer()
            }

            override fun onPrepareStart() {}
        })
        playerController?.setPlayerProgressChangeCallBack(object : IPlayerProgressChangeListener {

            override fun onPlayComplete() {
                LogUtils.d(TAG, "onPlayComplete")
                finish()
            }

            override fun onProgressChange(progress: Int) {
                // Integer division by 1000 means that 2500 and 2999 both give 2, so only the first
                // of them updates the label.
                val progressTimeSecond = progress / 1000
                //进度相同不更新UI
                if (progressTimeSecond != playProgress) {
                    playProgress = progressTimeSecond
                    tv_cwp_player_time.text = TimeUtil.getFormatTimeBySecond(playProgress)
                    LogUtils.d("progress = $playProgress")
                }
            }
        })

        // If the cwp file does not exist, no course is loaded and only the controls appear.
        if (XHFileUtil.isFileExists(cwpPath)) {
            // For /a/b/lesson.cwp this gives the unzip folder /a/b/lesson, with a marker file
            // /a/b/lesson/lesson inside it.
            val unzipFileName = XHFileUtil.getFileNameNoExtension(cwpPath)//解压后新文件路径名称

            val targetParentPath = File(cwpPath)?.parent//目标文件夹
            val unzipPath = targetParentPath + File.separator + unzipFileName
            LogUtils.d(TAG, "unzipPath = $unzipPath")
            //用这样的方式来判断是否已经解压成功  防止解压失败，但是文件已经存在，直接解析出错的问题
            if (XHFileUtil.isFileExists(unzipPath) && XHFileUtil.isFileExists(File(unzipPath, unzipFileName))) {
                LogUtils.d(TAG, "unzipPath file exists")
                // Posting defers initCourse to the view's message queue instead of running it
                // inside initView.
                playerView.post {
                    playerController?.initCourse(unzipPath)
                }
            } else {
                UnZipCwpUtil.getInstance()
                        .unZip(cwpPath, unzipPath, object : UnZipObserver() {
                            override fun onUnZipCwpComplete(unzipPath: String) {
                                LogUtils.e(TAG, "onUnZipCwpComplete unzipPath = $unzipPath")
                                // The marker is written after initCourse and only if the folder
                                // exists, so a failed unzip leaves no marker and the next launch
                                // unzips again.
                                playerController?.initCourse(unzipPath)
                                if (XHFileUtil.isFileExists(unzipPath)) {
                                    //设置一个标识 代表该文件已经解压成功
                                    XHFileUtil.createOrExistsFile(File(unzipPath, unzipFileName))
                                }
                            }

                            // Only logs the error, so no course is loaded and the screen stays
                            // open.
                            override fun onUnZipCwpError() {
                                super.onUnZipCwpError()
                                LogUtils.e(TAG, "onUnZipCwpError")
                            }
                        })
            }
        }
    }

    override fun onClick(v: View) {
        // Close and confirm just finish. Delete first posts DeletePreviewMicroRecordEvent carrying
        // cwpPath, then finishes.
        if (v == iv_close || v == tv_confirm) {
            finish()
        } else if (v == tv_delete) {
            EventBus.getDefault().post(DeletePreviewMicroRecordEvent(cwpPath))
            finish()
        }
        // Click tracking runs for every clicked view, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // The controller may be null, in which case resume and pause do nothing.
        playerView.playerController?.resumePlayer()
    }

    override fun onPause() {
        super.onPause()
        playerView.playerController?.pausePlayer()
    }
}
