package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.QuizPublicDialogFragment
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private lateinit var currentReplyModel: QuizDetailReplyModel
    private lateinit var detailViewModel: QuizDetailViewModel
    private var microRecordReply: MicroRecordReply? = null
    var quizId: Int = 0
        private set
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = ArrayList()
    var isTeacher: Boolean = false
        private set
    private var isQuizDetail: Boolean = false
    /**
     * MainScope jobs are not tied to the fragment lifecycle, so they run until the scope is
     * cancelled.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    var jumpQuestionFromSceneEvent: Int = 0

    override fun onClick(v: View?) {
        // Each branch looks its view up again through the fragment's view. That view is non-null
        // only between view creation and destruction, so the !! would throw on a click outside
        // that window.
        if (v == view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)) {
            microRecordReply?.microRecordModel?.path?.let {
                startPlayMicroRecord(1, it)
            }
        } else if (v == view!!.findViewById<ImageView>(R.id.iv_back)) {
            if (isQuizDetail) {
                activity?.finish()
            } else {
                quitQuiz()
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_add_screen)) {
            addHandWritingHeight()
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_public)) {
            // The dialog callback posts the chosen visibility and, on success, swaps the icon.
            // publicType 2 and 5 get their own selected icons, and any other value shows the lock
            // icon.
            val unPublicEnable =
                QuizPublicDialogFragment()
                    .initParams(context)
                    .setPositiveCallBack { params ->
                        showProgressDialog("")
                        val publicQuestion = QuizRepository.publicQuestion(quizId, params)
                        publicQuestion.observe(this) {
                            hideProgress()
                            if (it == true) {
                                val resId = when (params.publicType) {
                                    2 -> R.drawable.quiz_ic_public_mine_selected
                                    5 -> R.drawable.quiz_ic_public_grade_selected
                                    else -> R.drawable.quiz_ic_lock_normal
                                }
                                view!!.findViewById<ImageView>(R.id.iv_public).setImageResource(resId)
                            }
                        }
                    }
                    .isUnPublicEnable(false)
            unPublicEnable.showAllowingLoss(requireFragmentManager())
        } else if (v === view!!.findViewById<TextView>(R.id.btn_open)) {
            // Every early return must call trackViewOnClick itself, because the call at the end of
            // this method is skipped.
            if (checkReplyValidity().not()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Nothing happens when the question is already public or its detail has not loaded
            // yet.
            detailViewModel.quizDetailModel?.value?.let { quiz ->
                if (quiz.isPublic.not()) {
                    if (PermissionUtil.isHasQuizGrade()) {
                        // A user with grade permission picks the reward and visibility in the
                        // dialog. The question is first claimed, and the reply is posted only
                        // after the claim reports true.
                        QuizPublicDialogFragment()
                            .initParams(context)
                            .setPositiveCallBack { params ->
                                coroutineScope.launch(Dispatchers.Main) {
                                    params.apply {
                                        //领取提问
                                        val receiveHomeworkQuestion = QuizRepository.receiveHomeworkQuestion(this@QuizDetailFragment.quizId)
                                        receiveHomeworkQuestion.observe(this@QuizDetailFragment) {
                                            if (it) {
                                                postReplyRequest(isPublic, rewardNum, publicType, notifyIds)
                                            }
                                        }
                                    }
                                }
                            }
                            .isUnPublicEnable(false)
                            .showAllowingLoss(requireFragmentManager())
                    } else {
                        // The same validity check was already made at the top of this branch, so
                        // this repeat only changes behaviour if the state changes in between.
                        if (checkReplyValidity().not()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                        postReplyRequest(true)
                    }
                }
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_forward)) {
            detailViewModel.quizDetailModel?.value?.let {
                // createdDate is read as epoch milliseconds and formatted month through minute for
                // the forwarded card.
                val formatTime = TimeUtil.getMonth2MinuteFromDate(Date(it.createdDate))
                val questionMsgModel = QuizQuestionMsgModel(
                    quizId,
                    it.fromId,
                    it.fromName,
                    it.teacherId,
                    it.thumbnail,
                    formatTime
                )
                val shareChatMsgResBean= ShareChatMsgResBean()
                // The forward payload is double-encoded: the question model is serialized into
                // content, and the wrapper bean is then serialized again.
                shareChatMsgResBean.content=GsonUtil.toJsonStr(questionMsgModel)
                shareChatMsgResBean.shareType="QUESTION"
                MsgForWardActivity.launcher(context,GsonUtil.toJsonStr(shareChatMsgResBean),
                    "SINGLE_APP","")
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_reply)) {
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // currentReplyModel is lateinit. Tapping reply before it is assigned throws.
            if (checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)) {
                // Passes along the adapter's current position so the reply detail screen can open
                // at the same item.
                currentReplyModel.currentPos = replyAdapter.currentPos
                ARouter.getInstance()
                    .build("/app/quizReplyDetail")
                    .withInt("quizId", quizId)
                    .withInt("jumpType", 2)
                    .withInt("sceneType", 1)
                    .withSerializable("replyModel", currentReplyModel)
                    .navigation()
            } else {
                ToastUtil.showToastMessage("暂未开放")
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_cwp_record)) {
            startOrStopRecord()
        } else if (v === view!!.findViewById<TextView>(R.id.btn_send)) {
            postReply()
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_invite_tea)) {
            // Teachers cannot invite a teacher, so the tap is only tracked.
            if (RoleManager.isTeacher()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            postQuestionAction("invite")
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_like)) {
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // A like is only sent when the icon is not yet selected, so liking is one-way here.
            if (view!!.findViewById<ImageView>(R.id.iv_like).isSelected.not()) {
                postQuestionAction("like")
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_collect)) {
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val selected = view!!.findViewById<ImageView>(R.id.iv_collect).isSelected
            LogUtils.d("收藏状态  $selected")
            // The selected state of the icon is the only record of whether the question is
            // collected. It flips only after the server confirms.
            if (selected) {
                showProgress("")
                QuizRepository.deleteCollect(quizId).observe(this) {
                    hideProgress()
                    // deleteCollect returns a result object, while collectQuiz returns a Boolean,
                    // which is why the two success checks differ.
                    if (it != null && it.success) {
                        view!!.findViewById<ImageView>(R.id.iv_collect).isSelected = false
                    }
                }
            } else {
                showProgress("")
                QuizRepository.collectQuiz(quizId).observe(this) {
                    hideProgress()
                    if (it == true)
                        view!!.findViewById<ImageView>(R.id.iv_collect).isSelected = true
                }
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_reply_drag_out)) {
            showReplyList(false)
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_reply_drag_in)) {
            showReplyList(true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun postQuestionAction(action: String) {
        QuizCommonListViewModel.questionAction(quizId, action)
    }


    /**
     * Suspends until the upload LiveData first emits. A null or empty result resumes with null.
     * Otherwise each returned URL is written into fileList at the same index, so the repository
     * must return URLs in the same order as the paths, and no more of them than fileList holds.
     */
    private suspend fun uploadMultiFiles(fileList: List<UploadFileModel>) = suspendCoroutine<List<UploadFileModel>?> { cnt ->
        val urlList = mutableListOf<String>()
        fileList.forEach { item ->
            urlList.add(item.path)
        }
        // The observer is attached to the fragment's lifecycle. If the fragment is destroyed
        // before the upload emits, the coroutine never resumes.
        QuizRepository.uploadMultiFiles(urlList).observe(this, object : Observer<List<String>?> {
            override fun onChanged(pictureUrlList: List<String>?) {
                if (pictureUrlList.isNullOrEmpty()) {
                    cnt.resume(null)
                    return
                }
                pictureUrlList.forEachIndexed { index, item ->
                    fileList[index].fileUrl = item
                }
                cnt.resume(fileList)
            }
        })
    }

    /**
     * Suspends until the post LiveData emits. A null emission resumes with false. On success, the
     * local reply state is cleared, other screens are told to refresh, and the reply list is shown
     * again.
     */
    private suspend fun postReply(requests: PostReplyRequests) = suspendCoroutine<Boolean> { cnt ->
        QuizRepository.postReplyList(requests).observe(this, object : Observer<Boolean> {
            override fun onChanged(result: Boolean?) {
                result?.let {
                    if (it) {
                        cleanReplyData()
                        noticeRefreshReplyList()
                        showReplyList(true)
                    }
                }
                // Resume must run only once per coroutine. This relies on the LiveData emitting a
                // single time for each observer.
                cnt.resume(result ?: false)
            }
        })
    }

    /**
     * Returns the first material in the reply's JSON content whose type equals the given
     * MaterialType ordinal. Returns null when the content is empty or no entry matches. The stored
     * type is an ordinal, so reordering MaterialType would change which entries match.
     */
    private fun parseReplyHasMicroRecord(replyModel: QuizDetailReplyModel, type: MaterialType): MaterialContentModel? {
        if (TextUtils.isEmpty(replyModel.content).not()) {
            val list = GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
            if (list.isNotEmpty()) {
                list.forEach {
                    if (it.type == type.ordinal) {
                        return it
                    }
                }
            }
        }
        return null
    }

    private fun noticeRefreshReplyList() {
        EventBus.getDefault().post(
            ReplyQuizSuccessEvent(
                1,
                quizId
            )
        )
    }

    /**
     * Sticky, so a scene-type event posted before this fragment registers is still delivered to
     * it.
     */
    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    /**
     * Removes only the first micro-record entry from the reply content and re-posts the remaining
     * materials under the same replyId. If the content parses to an empty list, nothing is sent.
     */
    private fun deleteMicroRecord(replyModel: QuizDetailReplyModel) {
        val reqList = ArrayList<QuizRepository.PostReplyReq>()
        var list = GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
        if (list.isNotEmpty()) {
            val microRecordIterator = list.iterator()
            while (microRecordIterator.hasNext()) {
                val next = microRecordIterator.next()
                if (next.type == MaterialType.MICRO_RECORD.ordinal) {
                    microRecordIterator.remove()
                    break
                }
            }
            val content = GsonUtil.toJsonStr(list)
            reqList.add(
                QuizRepository.PostReplyReq(
                    content,
                    createExtendInfo(),
                    "", null, null, replyModel.replyId
                )
            )
            val requests = PostReplyRequests(reqList)
            // The local content and list are updated whenever the post emits, whatever the result
            // value. A failed request still drops the record on screen.
            QuizRepository.postReplyList(requests).observe(this) {
                replyModel.content = content
                replyAdapter.notifyDataSetChanged()
                noticeRefreshReplyList()
            }
        }
    }


    companion object

}
