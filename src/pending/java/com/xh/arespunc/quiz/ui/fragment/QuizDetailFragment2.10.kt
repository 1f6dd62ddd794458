package com.xh.arespunc.quiz.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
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
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.ScreenUtils
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView
import com.xh.microrecord.MicroRecordController
import com.xh.microrecord.lisener.MicroRecordListener
import com.xh.microrecord.widget.RecordScrollView
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    private var quizId = 0
    private var quizIsPortrait = false
    private lateinit var currentReplyModel: QuizDetailReplyModel
    lateinit var detailViewModel: QuizDetailViewModel
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    private var replyStrokesMap = mutableMapOf<Long, StrokesWithStatus>()

    var jumpQuestionFromSceneEvent: Int = 0

    /**
     * Sticky, so a jump type posted before this fragment registered is still delivered when it
     * subscribes.
     */
    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    override fun getPageSimpleName(): String? = "PR03-3v2"

    private fun deleteMicroRecord(replyModel: QuizDetailReplyModel) {
        val requests = ArrayList<QuizRepository.PostReplyReq>()
        val contents =
            GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
        // An empty or unparsable content list leaves the reply untouched and sends no request.
        if (contents.isEmpty()) {
            return
        }
        val iterator = contents.iterator()
        while (iterator.hasNext()) {
            // Only the first micro-record item is removed; any later ones stay in the content.
            if (iterator.next().type == MaterialType.MICRO_RECORD.ordinal) {
                iterator.remove()
                break
            }
        }
        val content = GsonUtil.toJsonStr(contents)
        val postReq = QuizRepository.PostReplyReq(
            content, createExtendInfo(), "", replyId = replyModel.replyId
        )
        requests.add(postReq)
        val postRequests = PostReplyRequests(requests)
        // The local content is replaced and the list refreshed on every emission, whatever the
        // result value is.
        QuizRepository.postReplyList(postRequests).observe(this, Observer {
            replyModel.content = content
            replyAdapter.notifyDataSetChanged()
            noticeRefreshReplyList()
        })
    }


    private fun noticeRefreshReplyList() {
        // The first argument is fixed at 1; the event carries the quiz id so listeners can reload
        // that quiz's replies.
        EventBus.getDefault().post(ReplyQuizSuccessEvent(1, quizId))
    }

    private fun parseReplyHasMicroRecord(
        replyModel: QuizDetailReplyModel,
        type: MaterialType
    ): MaterialContentModel? {
        var findModel: MaterialContentModel? = null
        if (!TextUtils.isEmpty(replyModel.content)) {
            val list = GsonUtil.toObjectList(
                replyModel.content, MaterialContentModel::class.java
            )
            if (list.isNotEmpty()) {
                // The labelled run block lets the loop stop at the first item whose type matches
                // the ordinal. The first match is returned, or null if there is none.
                run outside@{
                    list.forEach {
                        if (it.type == type.ordinal) {
                            findModel = it
                            return@outside
                        }
                    }
                }
            }
        }
        return findModel
    }

    private var courseProgress = 0
    private var microRecordController: MicroRecordController? = null
    private var microRecordReply: MicroRecordReply? = null

    /**
     * Holds the micro-record made for one reply, keyed by that reply's replyId in targetId.
     */
    class MicroRecordReply(val targetId: Long) {
        var microRecordModel: MicroRecordModel? = null

        /**
         * 如果用户在回复时没去录制微课，保存SessionId到Reply
         * */
        var sessionId: String? = null

        override fun toString(): String {
            return "MicroRecordReply(targetId=$targetId, microRecordModel=$microRecordModel)"
        }
    }

    private fun startOrStopRecord() {
        // A reply list that already holds a micro-record blocks a new recording; the user must
        // delete the existing one first.
        if (quizReplyListMicroRecordExists(quizDetailReplyList)) {
            ToastUtil.showToastMessage("请先删除原微录后再进行录制")
            return
        }
        if (microRecordController == null) {
            microRecordController = MicroRecordController.Builder(context).apply {
                setCourseType("IMAGE")
                setMicroRecordPath(FileUtil.getCachePath() + File.separator + "cwpRecordCache")
            }.build()
            microRecordController?.setRecordListener(object : MicroRecordListener {
                override fun onRecordProgress(time: Long) {
                    val recordTime = TimeUtil.msToSec(time)
                    // The recording limit is 360 seconds. For example, at recordTime 355 the
                    // countdown is 5, which is at or below 10, so the large countdown group is
                    // shown.
                    val countDown = 360 - recordTime
                    // Progress callbacks can arrive several times within the same second;
                    // returning early when the whole-second value is unchanged means the countdown
                    // text is only rewritten once per second.
                    if (recordTime == courseProgress) {
                        return
                    }
                    courseProgress = recordTime
                    LogUtils.e(TAG, "onRecordProgress time:${recordTime} s")
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                        .setText(TimeUtil.getFormatTimeBySecond(countDown))
                    if (countDown <= 10) {
                        requireView().findViewById<Group>(R.id.group_count_down).visibility = View.VISIBLE
                        requireView().findViewById<WidthDensityTextView>(R.id.tv_count_down)
                            .setText(countDown.toString())
                    }
                    // When the limit is reached the recording is stopped from inside the progress
                    // callback, and the user is told the maximum duration has been hit.
                    if (recordTime >= 360) {
                        stopRecord()
                        ToastUtil.showToastMessage("时长已达上限")
                    }
                }

                override fun onPackageCourseProgress(progress: Int) {

                }

                override fun onPackageCourseStart() {
                    LogUtils.e(TAG, "onPackageCourseStart")
                }

                override fun onPackageCourseComplete(
                    path: String,
                    thumbnail: String,
                    duration: Long
                ) {
                    Log.e(
                        TAG,
                        "onPackageCourseComplete path:$path thumbnail:$thumbnail duration:$duration"
                    )

                    // The callback can arrive after the view has changed, so nothing is updated
                    // when the record button cannot be found.
                    if (requireView().findViewById<ImageView>(R.id.iv_cwp_record) == null) return
                    requireView().findViewById<ImageView>(R.id.iv_cwp_record).let {
                        it.isEnabled = true
                        it.isSelected = false
                    }
                    val recordTime = TimeUtil.msToSec(duration)
                    // Recordings under 3 seconds are discarded, and the time display is reset to
                    // 00:00.
                    if (recordTime < 3) {
                        showView(requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper), false)
                        requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                            .setText("00:00")
                        ToastUtil.showToastMessage("录制时长过短，请重新录制")
                        return
                    }
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                        .setText(TimeUtil.getFormatTimeBySecond(recordTime))
                    // The finished recording is attached to the reply that was current when
                    // recording started, found through targetId. That reply's stroke entry is
                    // marked changed so it is included when sending.
                    microRecordReply?.let {
                        it.microRecordModel =
                            MicroRecordModel(path, recordTime, activity?.requestedOrientation!!)
                        val replyStrokesWithStatus = replyStrokesMap[it.targetId]
                        replyStrokesWithStatus?.change = true
                    }

                    requireView().findViewById<TextView>(R.id.btn_send).isSelected = true
                    requireView().findViewById<TextView>(R.id.btn_send).isEnabled = true
                }
            })
        }
        val controller = microRecordController ?: return
        // The tap counts as a stop only when the controller is recording and the record button is
        // selected. Otherwise it is treated as a start request.
        if (controller.isRecording && requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected) {
            // courseProgress is only updated by onRecordProgress, so a tap within roughly the
            // first three seconds of recording is refused. This matches the rule in
            // onPackageCourseComplete that discards recordings shorter than 3 seconds.
            if (courseProgress <= 3) {
                ToastUtil.showToastMessage("操作过快，请稍后重试")
                return
            }
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).let {
                it.isSelected = false
                it.isEnabled = false
            }
            stopRecord()
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.VISIBLE
            //显示回复列表
            showReplyList(true)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.GONE
            //有未保存的微录时不让重复录制
            if (microRecordReply != null) {
                ToastUtil.showToastMessage("仅允许录制一次")
                return
            }
            //隐藏回复列表
            showReplyList(false)

            microRecordReply = MicroRecordReply(currentReplyModel.replyId)
            requireView().findViewById<TextView>(R.id.btn_send).isEnabled = false
            requireView().findViewById<TextView>(R.id.btn_send).isSelected = false
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
            requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                .visibility = View.VISIBLE
            // The background is applied only for the screenshot and removed again right after, so
            // the captured image has a solid backdrop while the live view stays transparent.
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .background = resources.getDrawable(R.drawable.quiz_detail_bg)
            val bitmap =
                HandWritingUtil.createShot(requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container))
            val path = BitmapUtils.writeBitmap(
                FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png",
                bitmap
            )
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .background = null
            // 截图插入到微录中的位置取图形编辑区域范围
            val rect = Rect()
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .getHitRect(rect)
            microRecordController?.let { microRecordController ->
                requireView().findViewById<ImageView>(R.id.image)
                    .post {
                        microRecordController.insertImage(
                            RectF(rect), path
                        )
                    }
            }

            requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                .visibility = View.VISIBLE
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                .setText(TimeUtil.getFormatTimeBySecond(360))

            // Handwriting and scroll listeners from the controller are attached before
            // startRecord, so the first strokes and scrolls are captured.
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setHandWritingListener(controller.obtainHandWritingListener())
            requireView().findViewById<RecordScrollView>(R.id.record_scroll_view)
                .setScrollRecorder(controller.obtainScrollRecordListener())
            controller.startRecord()
        }
    }

    private var curEraserType = "PATH"

    /**
     * change marks whether the strokes or the attached recording differ from what the reply last
     * held.
     */
    class StrokesWithStatus(
        val replyModel: QuizDetailReplyModel,
        val strokesString: String,
        var change: Boolean
    )

    /**
     * Sends both the drawing view's size and the full screen size, plus orientation, so the stored
     * strokes can be scaled when shown on another screen.
     */
    private fun createExtendInfo(): String {
        return GsonUtil.toJsonStr(
            ExtendInfoModel(
                width = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                height = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height,
                realWidth = ScreenUtils.getScreenWidth(XHApplication.mContext),
                realHeight = ScreenUtils.getScreenHeight(XHApplication.mContext),
                isPortrait = quizIsPortrait
            )
        )
    }

    /**
     * 发送回复前校验是否合法
     * 1.若为学生回复则判断当前回复是否同属于本人
     * 2.验证是否有编辑未完成
     * 3.校验Record的形态的回复是否有录过微课
     * 4.判断回复列表中的数据是否有改动过
     * 5.判断回复Map中是否有数据
     *
     * */
    private fun checkReplyValidity(): Boolean {
        // All checks run even after one fails, so every relevant toast can be shown in a single
        // attempt.
        var validity = true
        // A student cannot send when they authored the quiz, or when the current reply's type is
        // not 1.
        if (RoleManager.isStudent() && (detailViewModel.quizDetailModel?.value?.let {
                it.fromId == Integer.parseInt(UserInfo.getUserId())
            } == true || currentReplyModel.type != 1)
        ) {
            validity = false
        }
        // Sending is blocked while a recording is still running and the send button has not been
        // selected by a completed recording.
        if (requireView().findViewById<TextView>(R.id.btn_send).isSelected.not()) {
            if (microRecordController?.isRecording == true) {
                validity = false
            }
        }
        if (requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).isEditable) {
            validity = false
            ToastUtil.showToastMessage("有未保存的几何图形")
        }
        // This may add the current reply to replyStrokesMap, so it runs before the emptiness check
        // below.
        checkCurrentReplyChanged(currentReplyModel)

        // An empty map means no reply has any pending change to send.
        if (replyStrokesMap.isEmpty()) {
            validity = false
            ToastUtil.showToastMessage("尚无回复内容")
        }
        return validity
    }

    private suspend fun postReply(requests: PostReplyRequests): Boolean =
        suspendCoroutine {
            QuizRepository.postReplyList(requests).observe(
                this,
                Observer { result -> it.resume(result == true) }
            )
        }

    private fun postReply() {
        if (checkReplyValidity().not()) {
            return
        }
        // When the quiz model is not loaded yet, the quiz is treated as public.
        val shareOpen = detailViewModel.quizDetailModel?.value?.isPublic ?: true
        var isShareOpen: Boolean? = null
        SelectDialogX.createSelectDialog(
            activity as BaseActivity<*, *>,
            RoleManager.isTeacher() && !shareOpen && !PermissionUtil.isHasQuizGrade(),
            false,
            "是否发送",
            "是否公开",
            { _ ->
                stopRecord()
            },
            {
                isShareOpen = it
            }
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<RadioButton>(R.id.rb_eraser_path) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_eraser_path).isChecked) {
                    curEraserType = "PATH"
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_eraser_pixel) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_eraser_pixel).isChecked) {
                    curEraserType = "PIXEL"
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_pen) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_pen).isChecked) {
                    requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                        .changePaintColor(Color.BLACK)
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_double) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_double).isChecked) {
                    requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                        .changePaintColor(Color.RED)
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_close_record) -> {
                // Closing the recording applies only to the reply the recording belongs to. On any
                // other reply the tap is ignored.
                if (microRecordReply?.targetId != currentReplyModel.replyId) {
                    return
                }
                val viewWrapper = requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                if (viewWrapper.visibility == View.VISIBLE) {
                    showView(viewWrapper, false)
                }
                stopRecord()
                HandWritingUtil.clearStrokes(
                    requireView().findViewById<IntercepterMakerHandWritingView>(
                        R.id.hand_write_view
                    )
                )
                requireView().findViewById<TextView>(R.id.btn_send).apply {
                    // Send stays enabled after closing only when other reply changes are still
                    // pending.
                    isEnabled = replyStrokesMap.isNotEmpty()
                    isSelected = false
                }
                //只在回放时显示录制预览，录制中不显示
                requireView().findViewById<RecordScrollView>(R.id.record_scroll_view).visibility =
                    View.GONE

                requireView().findViewById<ImageView>(R.id.iv_close_record).visibility =
                    View.GONE
            }
        }
    }
}
