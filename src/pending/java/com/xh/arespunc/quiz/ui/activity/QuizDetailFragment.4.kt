package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuizDetailErrorCode
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {
    lateinit var detailViewModel: QuizDetailViewModel
    private var quizId: Int = 0
    private var jumpType = 1
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    private var sceneType: Int = 0
    private var picPath: String = ""
    private var isTeacher = false
    private var isQuizDetail = false

    /**
     * The first parameter is the fragment itself, so every field read here goes through that
     * instance.
     */
    private fun initDataQuizDetail(detailViewModel: QuizDetailFragment, chunk: QuizDetailModel?) {
        detailViewModel.stopLoading()
        // A missing detail closes the screen only while it is visible to the user; in either case
        // nothing below runs, because the apply block is skipped on null.
        if (chunk == null && detailViewModel.isUserVisible) {
            detailViewModel.activity?.finish()
        }
        chunk?.apply {
            if (detailViewModel.sceneType == 1) {
                QuizCommonListViewModel.questionAction(detailViewModel.quizId, "watch")
            }
            detailViewModel.requireView().findViewById<ImageView>(R.id.iv_like).apply {
                isSelected = chunk.isLike
            }
            detailViewModel.requireView().findViewById<ImageView>(R.id.iv_invite_tea).apply {
                isSelected = chunk.isInvite
            }
            detailViewModel.requireView().findViewById<ImageView>(R.id.iv_collect).apply {
                isSelected = chunk.isCollect
            }
            detailViewModel.requireView().findViewById<ImageView>(R.id.iv_anonymous_status).apply {
                visibility = if (chunk.isAnonymous) View.VISIBLE else View.GONE

            }
            val currentUserId = UserInfo.getUserId()
            // An anonymous question shows the asker's name only to the teacher it is assigned to
            // and to the asker; everyone else gets the anonymous label.
            val realUserInfo = if (isAnonymous && detailViewModel.isTeacher && chunk.teacherId == currentUserId.toLong()) {
                detailViewModel.context?.getString(R.string.quiz_post_name, chunk.fromName)
            } else if (isAnonymous && chunk.fromId != currentUserId.toInt()) {
                "匿名提问"
            } else {
                detailViewModel.context?.getString(R.string.quiz_post_name, chunk.fromName)
            }

            detailViewModel.requireView().findViewById<WidthDensityTextView>(R.id.tv_quiz_open_user).apply {
                setText(realUserInfo)
                onClick(this, OpenUserClickHandler(chunk, detailViewModel))
            }
            detailViewModel.initImageViewParams(extend)
        }
    }

    private fun handleLoadError(it: QuizDetailFragment, e: LiveDataWrapper?) {
        e?.let { error ->
            if (error.code == QuizDetailErrorCode.NO_PERMISSION.code) {
                it.showView(it.requireView().findViewById(R.id.tv_error_msg), true)
                it.requireView().findViewById<TextView>(R.id.tv_error_msg).text = it.getString(R.string.quiz_detail_status_no_permission)
                // setCompoundDrawables uses the drawable's current bounds, so they must be set
                // first or the icon is drawn with empty bounds.
                val img = it.resources.getDrawable(R.drawable.quiz_status_no_permission)!!
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight);//设置边界
                it.requireView().findViewById<TextView>(R.id.tv_error_msg).setCompoundDrawables(null, img, null, null);//设置上图标
            } else if (error.code == QuizDetailErrorCode.NOT_FOUND.code) {
                it.showView(it.requireView().findViewById(R.id.tv_error_msg), true)
                it.requireView().findViewById<TextView>(R.id.tv_error_msg).text = it.getString(R.string.quiz_detail_status_deleted)
                val img = it.resources.getDrawable(R.drawable.quiz_status_deleted)!!
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight);//设置边界
                it.requireView().findViewById<TextView>(R.id.tv_error_msg).setCompoundDrawables(null, img, null, null);//设置上图标
            } else {
                // Other errors only give feedback when the server supplied a message; an empty
                // message is ignored silently.
                if (!TextUtils.isEmpty(error.msg)) {
                    ToastUtil.showToastMessage(error.msg)
                }
            }
        }
    }


    private fun handleReplyList(it: QuizDetailFragment, quizDetailReplyModel: QuizDetailReplyListModel?) {
        it.requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
        if (quizDetailReplyModel == null) return
        it.quizDetailReplyList.clear()
        // In quiz detail mode every reply is listed, whatever its audit state; otherwise only
        // passed replies are.
        it.quizDetailReplyList.addAll(quizDetailReplyModel.content.filter { item ->
            it.isQuizDetail || item.isPassed
        })
        it.detailViewModel.quizDetailModel?.value?.apply {
            it.replyAdapter.setHasReplyLikePermission(it.hasReplyActionPermission(this)||RoleManager.isStudent())
        }
        // This counts passed replies in the raw server list, before filtering and before the
        // question entry is added, so the count never includes the question.
        val pass = quizDetailReplyModel.content.filter { it.isPassed }
        QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(it.quizId, "reply_update",
            true, pass.size, "")
        it.detailViewModel.quizDetailModel?.value?.apply {
            // The question is wrapped as a pseudo reply with id -1 and status 1 (passed) and put
            // at index 0, so real replies always start at index 1.
            val master = QuizDetailReplyModel(
                this.content, this.extend,
                this.thumbnail,
                ArrayList(),
                -1,
                this.fromId,
                this.fromName,
                status = 1
            )
            it.quizDetailReplyList.add(0, master)
            if (!it.isAvailable(this.content)) {
                ToastUtil.showToastMessage("数据异常")
                it.activity?.finish()
                return
            }
            it.parseQuizModel(this.content)
            val imgView = it.requireView().findViewById<ImageView>(R.id.image)
            it.context?.let { ctx ->
                it.showImage(ctx, imgView, it.picPath)
            }
            it.teacherReplyModel = it.replyListExistsTeacher(it.quizDetailReplyList)
            // A size above 1 means at least one real reply is listed besides the question entry;
            // otherwise the question itself is shown.
            if (it.quizDetailReplyList.size > 1 && (it.isTeacher || it.isQuizDetail)) {
                if (!it::currentReplyModel.isInitialized) {
                    it.switchReplyIndex(1)
                } else {
                    //在列表中查找当前展示的回复
                    var currentIndex = -1
                    for ((index, quizDetailReplyModel) in it.quizDetailReplyList.withIndex()) {
                        if (it.currentReplyModel.replyId == quizDetailReplyModel.replyId) {
                            currentIndex = index
                            // The reference is swapped for the freshly loaded object so later
                            // status changes apply to the instance the adapter holds.
                            it.currentReplyModel = quizDetailReplyModel
                            break
                        }
                    }
                    // If the reply shown before the reload is no longer in the list, the first
                    // real reply at index 1 is shown instead.
                    it.switchReplyIndex(if (currentIndex == -1) 1 else currentIndex)
                }
            } else {
                it.replyAdapter.currentPos = 0
                it.currentReplyModel = it.quizDetailReplyList[0]
                it.checkCurrentReplyChanged(it.quizDetailReplyList[0])
            }
            it.controlView(it.jumpType, this)
            it.checkoutReply(it.currentReplyModel)
        }
        // The full list is refreshed because entries may have been added, removed or reordered.
        it.requireView().findViewById<RecyclerView>(R.id.rv_reply_list).adapter?.notifyDataSetChanged()
    }

    private fun handleLoading(it: QuizDetailFragment, isLoading: Boolean?) {
        isLoading?.let { loading ->
            if (loading) {
                it.showProgressDialog("")
            } else {
                it.hideProgress()
                // The end of a loading phase closes the screen, so this observer is meant for
                // operations that finish the page.
                it.activity?.finish()
            }
        }
    }

    private fun handleAction(it: QuizDetailFragment, actionResponse: ActionResponseModel?) {
        actionResponse?.apply {
            // Results for other questions or failed actions are ignored, since the action stream
            // is shared across screens.
            if (success && questionId == it.quizId) {
                when (actionType) {
                    "public" -> {
                        // Making the question public changes which controls apply, so the view
                        // state is rebuilt from the updated model.
                        it.detailViewModel.quizDetailModel?.value?.isPublic = true
                        it.detailViewModel.quizDetailModel?.value?.run {
                            it.controlView(it.jumpType, this)
                        }
                    }
                    "like" -> {
                        it.requireView().findViewById<ImageView>(R.id.iv_like).apply {
                            isSelected = true
                        }
                    }

                    "invite" -> {
                        it.requireView().findViewById<ImageView>(R.id.iv_invite_tea).apply {
                            isSelected = true
                        }
                    }
                }
            }
        }
    }

    private fun deleteReply(item: QuizDetailReplyModel) {
        QuizRepository.deleteReply(item.replyId).observe(viewLifecycleOwner) {
            // Cached reply data and strokes are keyed by reply id and dropped before reloading, so
            // the deleted reply's ink cannot be shown again.
            postReplyMap.remove(item.replyId)
            replyStrokesMap.remove(item.replyId)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).clear()
            detailViewModel.loadQuizDetailReplyList(quizId.toString())
            noticeRefreshReplyList()
            noticeOutsideList(item)
        }
    }

    private val postReplyMap = hashMapOf<Long, QuizDetailReplyModel>()

    //当前正在批阅的老师的回复model
    private var teacherReplyModel: QuizDetailReplyModel? = null

    // 当前展示的回复
    private lateinit var currentReplyModel: QuizDetailReplyModel

    // 审核/拒绝/删除 当前展示回复
    internal fun replyAuditOp(replyModel: QuizDetailReplyModel, replyAuditParam: ReplyBatchOpParam) {
        QuizRepository.replyBatchOp(replyAuditParam).observe(viewLifecycleOwner) {
            // A null result is treated as success; any non-null value leaves the list unchanged.
            if (it == null) {
                if (replyAuditParam.isPass) {
                    // Status 1 marks a passed reply and -1 a rejected one, matching the status
                    // given to the question entry.
                    replyModel.status = 1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                } else if (replyAuditParam.del) {
                    // The question entry always sits at index 0, so a deleted reply was at index 1
                    // or later and index - 1 is never negative. Deleting the reply at 2 selects 1;
                    // deleting the only reply at 1 falls back to the question itself at 0.
                    val index = replyAdapter.currentPos
                    quizDetailReplyList.remove(replyModel)
                    replyAdapter.notifyItemRemoved(replyAdapter.currentPos)
                    replyAdapter.currentPos = index - 1
                    this.currentReplyModel = quizDetailReplyList[replyAdapter.currentPos]
                    checkoutReply(currentReplyModel)
                } else {
                    replyModel.status = -1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                }
            }

        }
    }

    private var replyStrokesMap = mutableMapOf<Long, StrokesWithStatus>()

    private var isUserVisible = false
}
