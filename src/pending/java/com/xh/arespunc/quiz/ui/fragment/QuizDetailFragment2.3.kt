package com.xh.arespunc.quiz.ui.fragment

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.constants.UserInfo
import com.xh.common.util.ToastUtil
import com.xh.handwritingtool.weiget.HandWritingToolView
import com.xh.microrecord.widget.RecordScrollView
import com.pelnotor.xh_handwriting.HandWritingView

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    private lateinit var currentReplyModel: QuizDetailReplyModel

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = mutableListOf()

    // 记录上一次选中回复时回复板的笔迹
    private lateinit var previousStrokes: String

    // 断点回复中老师的回复
    private var teacherReplyModel: QuizDetailReplyModel? = null

    private var isTeacher = false
    private var isQuizDetail = false
    // 回复板存储集合
    private var replyStrokesMap: MutableMap<Long, StrokesWithStatus> = HashMap()
    private var saveBitmap: Bitmap? = null
    private val postReplyMap: MutableMap<Long, QuizDetailReplyModel> = HashMap()

    private fun changeViewByReply(replyModel: QuizDetailReplyModel) {
        //我的回复才可以删除
        val isMyReply = replyModel.userId == UserInfo.getUserId().toLong()

        // Listeners are only ever set here, never cleared. A delete handler bound for an earlier
        // reply stays attached when a reply by someone else is selected.
        if (isMyReply) {
            requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                replyAuditOp(
                    replyModel, ReplyBatchOpParam.onDelete(
                        mutableListOf(replyModel.replyId), false
                    )
                )
            }
        }
        //别人的回复
        if (isTeacher && !isQuizDetail) {
            requireView().findViewById<TextView>(R.id.tv_okay).setOnClickListener {
                replyAuditOp(
                    replyModel, ReplyBatchOpParam.onPassed(
                        mutableListOf(replyModel.replyId), false
                    )
                )
            }
            requireView().findViewById<TextView>(R.id.tv_not_correct).setOnClickListener {
                EasyDialogFragment.showNotPassReasonDialog(childFragmentManager) { msg ->
                    replyAuditOp(
                        replyModel, ReplyBatchOpParam.onRefuse(
                            mutableListOf(replyModel.replyId), false, msg
                        )
                    )
                }
            }
        }
    }

    private fun checkoutReply(replyModel: QuizDetailReplyModel) {
        requireView().findViewById<HandWritingToolView>(R.id.hand_writing_tools).resetUI()
        currentReplyModel = replyModel


        setHandWritingViewCanDraw()
        // 有回复权限且在提问详情中时显示回复按钮
        showView(
            requireView().findViewById<ImageView>(R.id.iv_reply),
            checkQuizReplyPermission(
                replyModel, quizDetailReplyList
            ) && isQuizDetail
        )
        // Both boards are cleared and previousStrokes is reset before loading, so strokes from the
        // previously selected reply are not mixed in.
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).clear()
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).clear()
        //加载笔迹
        previousStrokes = ""

        loadHandWrite(replyModel)

        //处理状态相关view
        changeViewByReply(replyModel)

        // 断点回复提问时的回复老师的断点回复不能修改
        if (isReplyOriginUnEditable()) {
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).setOnClickListener { v ->
                showUnEditableTip()
            }
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setOnTouchListener { _, _ ->
                    showUnEditableTip()
                    true
                }
            return
        }

        // Any position other than 0 re-installs the normal handlers. This undoes the blocking
        // listeners left by an earlier selection of position 0.
        if (!isQuizDetail && replyAdapter.currentPos != 0) {
            // 非第一条回复时恢复录制按钮的点击和笔迹板的触摸
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).onClick {
                onClick(it)
            }
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setOnTouchListener { _, _ ->
                    false
                }
        }
    }

    private fun showUnEditableTip() {
        ToastUtil.showToastMessage("此提问已回复过，请在原回复中修改")
        return
    }

    /**
     * This is true only outside quiz detail, at adapter position 0, for a teacher, with a teacher
     * reply present.
     */
    private fun isReplyOriginUnEditable(): Boolean {
        return !isQuizDetail && replyAdapter.currentPos == 0 && isTeacher && teacherReplyModel != null
    }

    // 检查当前笔迹是否发生变化
    private fun checkCurrentReplyChanged(replyModel: QuizDetailReplyModel) {
        val currentStrokes =
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
        // 清屏后删除相应的map中的缓存，防止清屏前和清屏后都有透明笔迹板时得到错误的状态结果
        if (currentStrokes.isEmpty()) {
            replyStrokesMap.remove(replyModel.replyId)
        }
        val prevSw = replyStrokesMap[replyModel.replyId]
        // 一切笔迹板发生变化的判断依据
        if (prevSw != null && prevSw.strokes.length != currentStrokes.length) {
            prevSw.strokes = currentStrokes
            prevSw.isChange = true
            replyStrokesMap[replyModel.replyId] = prevSw
            postReplyMap[replyModel.replyId] = replyModel
        } else if ((prevSw == null || isQuizOriginMockReply(replyModel)) && !TextUtils.isEmpty(currentStrokes)) {
            val sw = StrokesWithStatus(currentStrokes, true)
            replyStrokesMap[replyModel.replyId] = sw
            postReplyMap[replyModel.replyId] = replyModel
        }
        val isChanged = replyStrokesMap[replyModel.replyId]?.isChange ?: false
        // A snapshot bitmap is taken only for a teacher outside quiz detail, on their own or the
        // mock reply, and only once the strokes are flagged changed.
        if (!isQuizDetail && isTeacher && (replyModel.userId == UserInfo.getUserId().toLong() || isQuizOriginMockReply(
                replyModel
            )) && isChanged
        ) {
            val view = requireView().findViewById<RecordScrollView>(R.id.record_scroll_view)
            saveBitmap = HandWritingUtil.getViewBitmap(view, initHeight())
        }
    }

}
