package com.xh.arespunc.quiz.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.R
import com.xh.arespunc.bean.event.QuizVisibleToUserEvent
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.constants.QuizConstants
import com.xh.arespunc.quiz.data.event.DeletePreviewMicroRecordEvent
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {
    private val LEVEL_HEIGHT_ONE = 0
    private val LEVEL_HEIGHT_TWO = 2

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private var microRecordReply: MicroRecordReply? = null
    private var isQuizDetail: Boolean = false
    private val addScreenLimitCount = 0
    private var quizId: Int = 0
    private var jumpType: Int = 1
    var isUserVisible: Boolean = false
    var confirmFragment: EasyDialogFragment? = null
    private var mAnimation: AnimationDrawable? = null
    private var previousStrokes: String? = null

    private var positionAddScreenStateMap = HashMap<Int, Boolean>()

    companion object {
        private val TAG: String = QuizDetailFragment::class.java.simpleName
    }

    lateinit var detailViewModel: QuizDetailViewModel

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d(TAG, "setUserVisibleHint $isVisibleToUser, quizId $quizId")
        // A quizId of 0 means no quiz is bound yet, so no visibility event is posted for it.
        if (isVisibleToUser && quizId != 0) { // 当前 fragment 可见
            EventBus.getDefault().post(QuizVisibleToUserEvent(quizId))

            // Close the page only once the detail request has finished and still returned no
            // model. A request still in flight leaves the page open.
            if (quizId != 0 && detailViewModel.quizDetailModel?.value == null &&
                detailViewModel.get_isDetailModelRequestDone()
            ) {
                //加载数据为空
                activity?.finish()
            }
        }
        isUserVisible = isVisibleToUser
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "onResume")
        // Data is already loaded, so skip the loading spinner. The early return still reaches the
        // end of onResume, since nothing follows.
        if (detailViewModel.quizDetailModel?.value != null) return
        startLoading()
    }

    override fun onPause() {
        super.onPause()
        stopLoading()
    }

    private fun startLoading() {
        if (mAnimation == null) {
            mAnimation =
                requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        }
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.VISIBLE
        mAnimation?.start()
    }

    private fun stopLoading() {
        mAnimation?.stop()
        // Cleared so the next startLoading reads the animation again from the current view's
        // loading image.
        mAnimation = null
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
    }

    private fun quitQuiz() {
        if (confirmFragment == null) {
            confirmFragment = EasyDialogFragment()
                .setButtonNegativeText("否")
                .setButtonPositiveText("是")
                .setTitle("是否直接退出")
                .setNegativeClickListener {
                }
                .setPositiveClickListener {
                    activity?.finish()
                }
        }
        // The single dialog instance is reused. showAllowingLoss lets it show even after the
        // activity state has been saved.
        activity?.supportFragmentManager?.let { confirmFragment?.showAllowingLoss(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplyQuizSuccessEvent(event: ReplyQuizSuccessEvent) {
        // Every subscribed detail page gets this event. Only the page whose jump type and quiz id
        // both match reloads.
        if (jumpType != event.jumpType || quizId != event.quizId) return
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePreviewMicroRecordEvent(event: DeletePreviewMicroRecordEvent) {
        // Delete only when the event refers to the preview recording this page currently holds.
        if (microRecordReply?.microRecordModel?.path.equals(event.path)) {
            deletePreviewMicroRecord(event.path)
        }
    }


    private fun deletePreviewMicroRecord(cwpPath: String) {
        microRecordReply = null
        showView(
            requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper),
            false
        )
        // The whole parent directory of the recording is removed, not just the file itself.
        if (XHFileUtil.isFileExists(cwpPath)) {
            XHFileUtil.deleteDir(XHFileUtil.getFileParentPath(cwpPath))
        }
    }


    private fun addHandWritingHeight() {
        val layoutParams = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
        if (layoutParams.height >= maxHeight()) {
            return
        }
        // Grow by one initHeight step over the current measured height. For example, with
        // initHeight 800 and a current height of 800, the new height is 1600.
        layoutParams.height = initHeight() + requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParams

        val containerLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
        // Both containers are kept the same height as the handwriting view so that the layers stay
        // aligned.
        containerLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = containerLayoutParams

        val containerLayoutParams1 = requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
        containerLayoutParams1.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = containerLayoutParams1
        ToastUtil.showToastMessage("新区域已添加，请向下滑动")
        // Hide the add button once the new height reaches the limit, so it cannot be pressed
        // again.
        if (layoutParams.height >= maxHeight()) {
            requireView().findViewById<ImageView>(R.id.iv_add_screen).visibility = View.GONE
        }
        // Record per adapter position that this page has been extended.
        positionAddScreenStateMap[replyAdapter.getCurrentPos()] = true
    }

    fun maxHeight() = initHeight() * addScreenLimitCount

    /**
     * Extra area is offered only outside quiz detail mode, for standard-ratio paper, and when the
     * original reply is editable.
     */
    private fun checkIsAddScreenShow(paperWidth: Int, paperHeight: Int) =
        !isQuizDetail && isAddScreenAvailable(paperWidth, paperHeight) && !isReplyOriginUnEditable()

    private fun isAddScreenAvailable(paperWidth: Int, paperHeight: Int) =
        getHandWritingViewLevelHeight(paperWidth, paperHeight) == LEVEL_HEIGHT_ONE

    /**
     * The ratio uses float division, so a zero width yields infinity or NaN instead of throwing.
     * For example, 1000x1500 gives 1.5, which is then compared with QuizConstants.scale.
     */
    private fun getHandWritingViewLevelHeight(paperWidth: Int, paperHeight: Int): Int = if (paperHeight * 1.0f / paperWidth > QuizConstants.scale) {
        LEVEL_HEIGHT_TWO
    } else {
        LEVEL_HEIGHT_ONE
    }

    /**
     * Returns the first reply whose contact role contains "teacher", or null if there is none.
     */
    private fun replyListExistsTeacher(list: List<QuizDetailReplyModel>) = list.firstOrNull {
        it.contact?.role?.contains("teacher") == true
    }

    /**
     * A replyId of -1 marks the quiz origin entry that is shown as a reply.
     */
    private fun isQuizOriginMockReply(reply: QuizDetailReplyModel) = reply.replyId == -1L
}
