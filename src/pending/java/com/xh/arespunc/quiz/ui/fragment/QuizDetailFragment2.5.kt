package com.xh.arespunc.quiz.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.QuizDetailErrorCode
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.defaultDiffcultyName
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    /**
     * 作业的ID
     */
    private var quizId = 0

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private lateinit var detailViewModel: QuizDetailViewModel

    private val quizDetailReplyList = ArrayList<QuizDetailReplyModel>()
    private var picPath = ""
    private var jumpType: Int = 1

    /**
     * 当前回复的卡片
     */
    private var currentReplyModel: QuizDetailReplyModel? = null

    /**
     * 是否是老师
     */
    private var isTeacher: Boolean = false

    private var isQuizDetail: Boolean = false

    private var replyStrokesMap = mutableMapOf<Long, StrokesWithStatus>()

    private var teacherReplyModel: QuizDetailReplyModel? = null

    private val postReplyMap = mutableMapOf<Long, QuizDetailReplyModel>()

    /**
     * NO_PERMISSION and NOT_FOUND replace the page with an error label and icon; any other code
     * only toasts its message, and only when the message is non-empty.
     */
    private fun handleErrorState(wrapper: LiveDataWrapper?) {
        wrapper?.let {
            when (wrapper.code) {
                QuizDetailErrorCode.NO_PERMISSION.code -> {
                    showView(requireView().findViewById(R.id.tv_error_msg), true)
                    requireView().findViewById<TextView>(R.id.tv_error_msg).text = getString(R.string.quiz_detail_status_no_permission)
                    val drawable = resources.getDrawable(R.drawable.quiz_status_no_permission)
                    // setCompoundDrawables needs explicit bounds, so the drawable's intrinsic
                    // minimum size is used.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    requireView().findViewById<TextView>(R.id.tv_error_msg).setCompoundDrawables(null, drawable, null, null)
                }
                QuizDetailErrorCode.NOT_FOUND.code -> {
                    showView(requireView().findViewById(R.id.tv_error_msg), true)
                    requireView().findViewById<TextView>(R.id.tv_error_msg).text = getString(R.string.quiz_detail_status_deleted)
                    val drawable = resources.getDrawable(R.drawable.quiz_status_deleted)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    requireView().findViewById<TextView>(R.id.tv_error_msg).setCompoundDrawables(null, drawable, null, null)
                }
                else -> if (!TextUtils.isEmpty(wrapper.msg)) {
                    ToastUtil.showToastMessage(wrapper.msg)
                }
            }
        }
    }

    private fun handleReplyListLoaded(replyListDataModel: QuizDetailReplyListModel?) {
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
        replyListDataModel?.let {
            quizDetailReplyList.clear()

            val allReplyList = replyListDataModel.content
            val filterList = arrayListOf<QuizDetailReplyModel>()
            allReplyList.forEach {
                // Outside quiz detail, only passed replies are listed; with isQuizDetail every
                // reply is kept.
                if (isQuizDetail || it.isPassed) {
                    filterList.add(it)
                }
            }
            quizDetailReplyList.addAll(filterList)
            replyAdapter.setList(quizDetailReplyList)
            detailViewModel.quizDetailModel?.value?.let { detail ->
                replyAdapter.setHasReplyLikePermission(hasReplyActionPermission(detail) || RoleManager.isStudent())
            }

            val passCount = allReplyList.count { item -> item.isPassed }
            // The count covers the whole server list, including replies the filter above hid, so
            // list screens receive the full passed total.
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(quizId, "reply_update", true, passCount, "")
            detailViewModel.quizDetailModel?.value?.let {
                // The quiz itself is shown as the first entry of the reply list
                val quizDetailReplyModel = QuizDetailReplyModel(it.content, it.extend, it.thumbnail, arrayListOf(), -1, it.fromId, it.fromName, 0, 0, 0, 0, 1, null, 0, 0, quizId, it.difficultyName
                        ?: defaultDiffcultyName())

                // Index 0 is the quiz card, so real replies start at 1 and "size > 1" below means
                // at least one reply exists.
                quizDetailReplyList.add(0, quizDetailReplyModel)

                replyAdapter.setList(quizDetailReplyList)

                // If the quiz content does not parse as a MaterialContentModel list, the screen is
                // closed and nothing after this runs for the load.
                if (!isAvailable(it.content)) {
                    ToastUtil.showToastMessage("数据异常")
                    activity?.finish()
                    return
                }
                parseQuizModel(it.content)
                context?.let { ctx ->
                    showImage(ctx, requireView().findViewById<ImageView>(R.id.image), picPath)
                }

                teacherReplyModel = replyListExistsTeacher(quizDetailReplyList)
                if (quizDetailReplyList.size > 1) {
                    // Teachers, and students opening a quiz detail, land on a reply; otherwise the
                    // quiz card at index 0 stays selected.
                    if (isTeacher || (!isTeacher && isQuizDetail)) {
                        if (currentReplyModel != null) {
                            var hitIndex = -1
                            // The previously selected reply is matched by replyId and swapped for
                            // the freshly loaded object, so later status edits hit the object the
                            // adapter shows.
                            loop@ for ((index, reply) in quizDetailReplyList.withIndex()) {
                                if (currentReplyModel!!.replyId == reply.replyId) {
                                    hitIndex = index
                                    currentReplyModel = reply
                                    break@loop
                                }
                            }
                            // Falls back to the first reply when the old selection was removed
                            // from the new list.
                            switchReplyIndex(if (hitIndex != -1) hitIndex else 1)
                        } else {
                            switchReplyIndex(1)
                        }
                    } else {
                        replyAdapter.currentPos = 0
                        currentReplyModel = quizDetailReplyList[0]
                        checkCurrentReplyChanged(currentReplyModel!!)
                    }
                } else {
                    replyAdapter.currentPos = 0
                    currentReplyModel = quizDetailReplyList[0]
                    checkCurrentReplyChanged(currentReplyModel!!)
                }
                controlView(jumpType, it)
                // currentReplyModel is non-null here: every branch above assigns it, or
                // switchReplyIndex does because size > 1.
                checkoutReply(currentReplyModel!!)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_reply_list)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * False means the busy operation ended, which also closes the screen; null is ignored.
     */
    private fun handleBusy(it: Boolean?) {
        if (it != null) {
            if (it) {
                showProgressDialog("")
            } else {
                hideProgress()
                activity?.finish()
            }
        }
    }

    private fun handleActionResponse(actionResponseModel: ActionResponseModel?) {
        actionResponseModel?.let {
            // Only successful actions for this quiz change the views; actions from other quizzes
            // share the same LiveData.
            if (!actionResponseModel.success) return@let
            if (it.questionId != quizId) return@let
            when (it.actionType) {
                "invite" -> {
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = true
                }
                "public" -> {
                    detailViewModel.quizDetailModel?.value?.setPublic(true)
                    detailViewModel.quizDetailModel?.value?.let { model ->
                        controlView(jumpType, model)
                    }
                }
                "like" -> {
                    requireView().findViewById<ImageView>(R.id.iv_like).isSelected = true
                }
            }
        }
    }

    private fun deleteReply(reply: QuizDetailReplyModel) {
        // The callback ignores the result value and always clears cached strokes and pending
        // replies for this id before reloading the list.
        QuizRepository.deleteReply(reply.replyId).observe(viewLifecycleOwner, { _ ->
            replyStrokesMap.remove(reply.replyId)
            postReplyMap.remove(reply.replyId)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).clear()
            detailViewModel.loadQuizDetailReplyList(quizId.toString())
            noticeRefreshReplyList()
            noticeOutsideList(reply)
        })
    }

    private fun noticeOutsideList(reply: QuizDetailReplyModel) {
        reply.userId
        // A teacher deleting their own reply tells outside lists to refresh; questionId 0 is sent
        // because the refresh is not tied to one quiz.
        if (reply.userId.toString() == UserInfo.getUserId() && RoleManager.isTeacher()) {
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(0, "refresh", true)
        }
    }

    internal fun replyAuditOp(replyModel: QuizDetailReplyModel, replyBatchOpParam: ReplyBatchOpParam) {
        QuizRepository.replyBatchOp(replyBatchOpParam).observe(viewLifecycleOwner, { data ->
            if (data == null) {
                // isPass is checked before del, so a param with both set is handled as a pass.
                if (replyBatchOpParam.isPass) {
                    replyModel.status = 1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                } else if (replyBatchOpParam.del) {
                    val currentPos = replyAdapter.currentPos
                    quizDetailReplyList.remove(replyModel)
                    replyAdapter.notifyItemRemoved(replyAdapter.currentPos)
                    // The selection steps back one, e.g. removing position 2 selects 1; position 0
                    // is the quiz card, so this step relies on a reply being selected.
                    replyAdapter.currentPos = (currentPos - 1)
                    currentReplyModel = quizDetailReplyList[replyAdapter.currentPos]
                    checkoutReply(currentReplyModel!!)
                } else {
                    // Neither pass nor delete marks the reply rejected with status -1.
                    replyModel.status = -1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                }
            }
        })
    }

    private fun isAvailable(content: String): Boolean {
        // Only parse success matters; an empty parsed list still counts as available.
        val availableData = GsonUtil.toObjectList<MaterialContentModel>(content, MaterialContentModel::class.java)
        availableData?.let {
            return true
        }
        return false
    }

    private fun switchReplyIndex(index: Int) {
        // Out-of-range indexes leave the current selection unchanged.
        if (quizDetailReplyList.size > index) {
            replyAdapter.currentPos = index
            currentReplyModel = quizDetailReplyList[index]
        }
    }

}
