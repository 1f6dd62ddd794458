package com.xh.arespunc.quiz.ui.fragment

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.bean.event.QuizVisibleToUserEvent
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.event.DeletePreviewMicroRecordEvent
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.util.DialogUtils
import com.xh.common.util.ToastUtil
import com.xh.microrecord.MicroRecordController
import com.xh.view.XHAlertDialog
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.arespunc.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    private var quizId = 0
    private var jumpType = 1

    private val LEVEL_HEIGHT_ONE: Int
    private val LEVEL_HEIGHT_TWO: Int

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleToUser + ", quizId " + quizId)
        // A quizId of 0 means no quiz is bound yet, so no visibility event is posted.
        if (isVisibleToUser && quizId != 0) {
            EventBus.getDefault().post(QuizVisibleToUserEvent(quizId))
            // When the fragment becomes visible after the detail request has finished without
            // producing a model, the host activity is closed instead of showing an empty page.
            if (quizId != 0 && detailViewModel.quizDetailModel?.getValue() == null && detailViewModel.get_isDetailModelRequestDone()) {
                this.activity?.finish()
            }
        }

        this.isUserVisible = isVisibleToUser
    }

    override fun onResume() {
        super.onResume()
        loadData()
        LogUtils.d(TAG, "onResume")
        // The loading animation is shown only while no detail model has arrived. onPause always
        // stops it again.
        if (detailViewModel.quizDetailModel?.getValue() == null) {
            startLoading()
        }
    }

    override fun onPause() {
        super.onPause()
        stopLoading()
    }

    private fun startLoading() {
        if (mAnimation == null) {
            mAnimation = requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        }
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.VISIBLE
        mAnimation?.start()
    }

    private fun stopLoading() {
        mAnimation?.stop()
        // The drawable is dropped so that startLoading fetches it again from the current view.
        mAnimation = null
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
    }

    private fun quitQuiz() {
        DialogUtils.showDoubleClickDialog(requireActivity(), "是否直接退出", "是", "否", object : XHAlertDialog.DialogActionListener {
            override fun onPositiveAction(dialog: Dialog?) {
                // Leaving is refused while a micro record is in progress, so the recording is not
                // cut off by finishing the activity.
                if (microRecordController != null && microRecordController!!.isRecording) {
                    ToastUtil.showToastMessage("请先停止微录")
                } else {
                    this@QuizDetailFragment2.activity?.finish()
                }
            }

            override fun onNegativeAction(p0: Dialog?) {

            }

            override fun onReportAction(p0: Dialog?) {

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplyQuizSuccessEvent(event: ReplyQuizSuccessEvent) {
        // Reloads only for a reply that matches both this fragment's jump type and its quiz,
        // because the event is broadcast to every subscriber.
        if (jumpType == event.jumpType && quizId == event.quizId) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePreviewMicroRecordEvent(event: DeletePreviewMicroRecordEvent) {
        val previewPath = microRecordReply?.microRecordModel?.path
        // A null preview path never equals the event path, so nothing is deleted when there is no
        // pending preview.
        if (previewPath.equals(event.path, ignoreCase = false)) {
            deletePreviewMicroRecord(event.path)
        }
    }

    private fun deletePreviewMicroRecord(cwpPath: String) {
        // The reference to the preview is cleared and its time bar is hidden before the files are
        // removed.
        microRecordReply = null
        showView(requireView().findViewById(R.id.ll_cwp_record_time_wrapper) as ConstraintLayout, false)
        if (XHFileUtil.isFileExists(cwpPath)) {
            // The whole parent directory of the record is deleted, not only the file itself.
            XHFileUtil.deleteDir(XHFileUtil.getFileParentPath(cwpPath))
        }
    }

    private var mAnimation: AnimationDrawable? = null
    private var microRecordController: MicroRecordController? = null
    private lateinit var detailViewModel: QuizDetailViewModel

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private var microRecordReply: MicroRecordReply? = null
    private var isQuizDetail = false
    private var positionAddScreenStateMap = hashMapOf<Int, Boolean>()
    private val addScreenLimitCount: Int
    private var previousStrokes: String? = null

    var confirmFragment: EasyDialogFragment? = null

    var isUserVisible = false
    private fun addHandWritingHeight() {
        val layoutParams = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
        if (layoutParams.height >= maxHeight()) {
            return
        }
        // Grows the writing view by one initHeight() on each call, e.g. with initHeight() 800 a
        // view of 800 becomes 1600. Only the limit check above stops further growth.
        layoutParams.height = initHeight() + requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParams
        val uneditLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
        // The uneditable overlay and the outer container are given the same height so that they
        // keep covering the whole writing area.
        uneditLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = uneditLayoutParams
        val allHandWriteLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
        allHandWriteLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = allHandWriteLayoutParams
        ToastUtil.showToastMessage("新区域已添加，请向下滑动")
        // Once the new height reaches maxHeight() the add button is hidden, so no further page can
        // be added from this screen.
        if (layoutParams.height >= maxHeight()) {
            requireView().findViewById<ImageView>(R.id.iv_add_screen).visibility = View.GONE
        }
        // Records that the adapter's current position has already been extended.
        positionAddScreenStateMap.put(replyAdapter.currentPos, true)
    }

    /**
     * Upper bound on the writing area height. For example, with initHeight() 800 and
     * addScreenLimitCount 3 the limit is 2400, which means at most two additions.
     */
    fun maxHeight() = initHeight() * addScreenLimitCount
    /**
     * 判断是否显示可添加区域
     */
    private fun checkIsAddScreenShow(widthPixels: Int, heightPixels: Int): Boolean {
        return !isQuizDetail && isAddScreenAvailable(widthPixels, heightPixels) && !isReplyOriginUnEditable()
    }

    /**
     * 是否可满足添加手写区域 屏效要求
     */
    private fun isAddScreenAvailable(widthPixels: Int, heightPixels: Int) = getHandWritingViewLevelHeight(widthPixels, heightPixels) == LEVEL_HEIGHT_ONE

    /**
     * 根据宽高比，计算可实现的高度等级 目前最高 LEVEL_HEIGHT_TWO
     */
    private fun getHandWritingViewLevelHeight(widthPixels: Int, heightPixels: Int): Int {
        // Compares height/width against getRealScale(). A screen taller than that ratio gets
        // LEVEL_HEIGHT_TWO, and every other screen gets LEVEL_HEIGHT_ONE. Adding a page is offered
        // only at LEVEL_HEIGHT_ONE.
        return if (heightPixels * 1f / widthPixels > getRealScale()) {
            LEVEL_HEIGHT_TWO
        } else {
            LEVEL_HEIGHT_ONE
        }
    }

    /**
     * 是否存在老师点评
     */
    private fun replyListExistsTeacher(replyList: List<QuizDetailReplyModel>): QuizDetailReplyModel? {
        replyList.forEach {
            // Returns the first reply whose contact role contains "teacher", or null when the list
            // is empty or no such reply exists.
            if (it.contact?.role?.contains("teacher") == true) {
                return it
            }
        }
        return null
    }

    /**
     * 用来识别是否是问题的原问题 占位用的 mock reply
     */
    private fun isQuizOriginMockReply(replyModel: QuizDetailReplyModel): Boolean {
        // A replyId of -1 marks the placeholder reply that stands for the original question.
        return replyModel.replyId == -1L
    }

    class MicroRecordReply {
        var microRecordModel: MicroRecordModel? = null

        val isRecording: Boolean
            get() = 1 == microRecordModel!!.isRecoding
    }

    companion object {
        private val TAG: String
    }
}
