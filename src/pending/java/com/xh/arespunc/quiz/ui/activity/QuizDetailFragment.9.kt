package com.xh.arespunc.quiz.ui.activity

import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.util.BitmapUtils
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView
import com.xh.microrecord.MicroRecordController
import com.xh.microrecord.lisener.MicroRecordListener
import com.xh.microrecord.widget.RecordScrollView
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    internal lateinit var detailViewModel: QuizDetailViewModel

    private var isTeacher = false

    private var microRecordController: MicroRecordController? = null
    private var microRecordReply: MicroRecordReply? = null

    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()

    private lateinit var currentReplyModel: QuizDetailReplyModel
    private var replyStrokesMap: MutableMap<Long, StrokesWithStatus> = mutableMapOf()

    private var courseProgress: Int = 0

    private fun createExtendInfo(): String {
        return GsonUtil.toJsonStr(
            ExtendInfoModel(
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height,
                ScreenUtils.getScreenWidth(XHApplication.mContext),
                ScreenUtils.getScreenHeight(XHApplication.mContext)
            )
        )
    }

    /**
     * 开始或结束微课录制
     */
    private fun startOrStopRecord() {
        // Only one micro recording may exist across the reply list; the old one has to be deleted
        // before a new one can be started.
        if (quizReplyListMicroRecordExists(quizDetailReplyList)) {
            ToastUtil.showToastMessage("请先删除原微录后再进行录制")
            return
        }
        // The controller and its listener are built once and reused for later start and stop
        // calls.
        if (microRecordController == null) {
            microRecordController = MicroRecordController.Builder(context)
                .setCourseType("IMAGE")
                .setMicroRecordPath("${FileUtil.getCachePath()}${File.separator}cwpRecordCache")
                .build()

            microRecordController?.setRecordListener(object : MicroRecordListener {
                override fun onRecordProgress(time: Long) {
                    val timeSec = TimeUtil.msToSec(time)
                    // 反向倒计时 倒计时10s提示，实际得到的progress正向递增，
                    val timeSecReversed = (360 - timeSec)
                    // Progress arrives more often than once per second; acting only when the
                    // whole-second value changes keeps the label and log from updating repeatedly
                    // within the same second.
                    if (timeSec != courseProgress) {
                        courseProgress = timeSec
                        LogUtils.e(TAG, "onRecordProgress time:$timeSec s")
                        // 这里反向计数，因此在onPackageCourseComplete()回调中将设置text
                        view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                            TimeUtil.getFormatTimeBySecond(timeSecReversed)
                        // The countdown overlay appears for the last ten seconds, so it shows 10
                        // down to 0.
                        if (timeSecReversed <= 10) {
                            view!!.findViewById<Group>(R.id.group_count_down).visibility = View.VISIBLE
                            view!!.findViewById<WidthDensityTextView>(R.id.tv_count_down).text = timeSecReversed.toString()
                        }
                        // Recording is stopped automatically once 360 s elapse, so the reversed
                        // time never goes below zero on screen.
                        if (timeSec >= 360) {
                            // 倒计时完毕
                            stopRecord()
                            ToastUtil.showToastMessage("时长已达上限")
                        }
                    }
                }

                override fun onPackageCourseStart() {
                    LogUtils.e(TAG, "onPackageCourseStart")
                }

                override fun onPackageCourseComplete(path: String, thumbnail: String, duration: Long) {
                    Log.e(TAG, "onPackageCourseComplete" + " path:" + path + " thumbnail:" + thumbnail + " duration:" + duration)

                    if (view!!.findViewById<ImageView>(R.id.iv_cwp_record) == null) {
                        return
                    }
                    view!!.findViewById<ImageView>(R.id.iv_cwp_record).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false

                    val durationSec = TimeUtil.msToSec(duration)
                    // Recordings shorter than 3 s are discarded: the time wrapper is hidden, the
                    // label is reset, and microRecordModel stays unset, so no recording is
                    // attached to the reply.
                    if (durationSec < 3) {
                        showView(view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper), false)
                        view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text = "00:00"
                        ToastUtil.showToastMessage("录制时长过短，请重新录制")
                        return
                    }

                    view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                        TimeUtil.getFormatTimeBySecond(durationSec)

                    microRecordReply?.let {
                        it.microRecordModel = MicroRecordModel(path, durationSec)

                        // 本条回复产生了变化
                        replyStrokesMap[it.targetId]?.change = true
                    }

                    view!!.findViewById<TextView>(R.id.btn_send).isSelected = true
                    view!!.findViewById<TextView>(R.id.btn_send).isEnabled = true
                }

                override fun onPackageCourseProgress(progress: Int) {
                    // no op
                }
            })
        }

        microRecordController?.let {
            // The button's selected state together with isRecording decides stop versus start, so
            // a controller still recording while the button is deselected falls through to the
            // start branch.
            if (it.isRecording && view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected) {
                // 结束录制
                if (courseProgress <= 3) {
                    ToastUtil.showToastMessage("操作过快，请稍后重试")
                    return
                }
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isEnabled = false
                stopRecord()
                // 回复列表再展示
                showReplyList(true)
            } else {
                // microRecordReply is created on the first start and never cleared here, so each
                // fragment allows only one recording.
                if (microRecordReply != null) {
                    ToastUtil.showToastMessage("仅允许录制一次")
                    return
                }

                // 回复列表不展示
                showReplyList(false)

                // 录制开始
                microRecordReply = MicroRecordReply(currentReplyModel.replyId)

                view!!.findViewById<TextView>(R.id.btn_send).isEnabled = false
                view!!.findViewById<TextView>(R.id.btn_send).isSelected = false
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
                view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper).visibility = View.VISIBLE

                // The background is set only while the snapshot is taken so that the captured
                // image includes it, then it is removed again.
                view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).background =
                    resources.getDrawable(R.drawable.quiz_detail_bg)
                val shot = HandWritingUtil.createShot(view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container))
                val imagePath = BitmapUtils.writeBitmap("${FileUtil.getCacheImagePath()}/${System.currentTimeMillis()}.png", shot)
                view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).background = null

                val bounds = Rect().apply {
                    view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).getHitRect(this)
                }
                microRecordController?.apply {
                    // Posting to the image view delays the insert until after the current layout
                    // pass, so the bounds and image are handed to the controller after this setup
                    // finishes.
                    view!!.findViewById<ImageView>(R.id.image).post {
                        this.insertImage(RectF(bounds), imagePath)
                    }
                }

                view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).visibility = View.VISIBLE
                view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                    TimeUtil.getFormatTimeBySecond(360)

                // Handwriting and scroll events are routed into the controller before startRecord
                // so that input from the start of recording is captured.
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                    .setHandWritingListener(it.obtainHandWritingListener())
                view!!.findViewById<RecordScrollView>(R.id.record_scroll_view)
                    .setScrollRecorder(it.obtainScrollRecordListener())

                it.startRecord()
            }
        }
    }

    /**
     * 检查回复
     */
    private fun checkReplyValidity(): Boolean {
        // A student may reply only when the quiz was not posted by that student and the current
        // reply model has type 1; teachers and other roles pass this check.
        var validity = if (RoleManager.isStudent()) {
            val isChildAnswer = detailViewModel.quizDetailModel?.value?.let {
                it.fromId == UserInfo.getUserId().toInt()
            } ?: false
            !isChildAnswer && currentReplyModel.type == 1
        } else {
            true
        }

        // Sending is blocked while a recording is still running and has not yet finished
        // packaging.
        if (!view!!.findViewById<TextView>(R.id.btn_send).isSelected && microRecordController?.isRecording == true) {
            validity = false
        }
        if (view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).isEditable) {
            ToastUtil.showToastMessage("有未保存的几何图形")
            validity = false
        }
        // This must run before the emptiness check because it fills replyStrokesMap with the
        // current reply's changes.
        checkCurrentReplyChanged(currentReplyModel)
        if (replyStrokesMap.isEmpty()) {
            validity = false
            ToastUtil.showToastMessage("尚无回复内容")
        }
        return validity
    }

    /**
     * 检查回复，确认并调用接口
     */
    private fun postReply() {
        if (!checkReplyValidity()) {
            return
        }

        // This stays null unless the user toggles the checkbox, so postReplyRequest receives null
        // when the choice was left untouched.
        var isPublic: Boolean? = null

        // true 表明是公开的，不允许重新编辑文案
        val isModelPublic = detailViewModel.quizDetailModel?.value?.isPublic ?: true
        // Only a teacher on a quiz that is not yet public and who lacks the free-edit grade
        // permission gets an editable "public" checkbox.
        val canEditPublic =
            // 是老师
            RoleManager.isTeacher()
                    && !isModelPublic
                    // 尚未达到自由编辑年级
                    && !PermissionUtil.isHasQuizGrade()

        SelectDialogX.createSelectDialog(
            activity as BaseActivity<*, *>, canEditPublic,
            false, "是否发送", "是否公开",
            View.OnClickListener {
                postReplyRequest(isPublic)
            },
            { isChecked ->
                isPublic = isChecked
            })
    }
}
