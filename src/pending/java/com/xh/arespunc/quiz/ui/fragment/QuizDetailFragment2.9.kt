package com.xh.arespunc.quiz.ui.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.view.QuizPublicDialogFragment
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.http.DataCallback
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.AlphaImageView
import com.xh.xhcore.common.http.strategy.LogUtils
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {
    var quizId: Int = 0

    lateinit var detailViewModel: QuizDetailViewModel

    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()

    private var isTeacher = false

    private var isQuizDetail = false

    private lateinit var currentReplyModel: QuizDetailReplyModel

    private lateinit var replyAdapter: QuizDetailReplyAdapter

    /**
     * Work launched here is not bound to the fragment lifecycle, so it can outlive the view.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var microRecordReply: MicroRecordReply? = null

    override fun onClick(v: View?) {
        when (v) {
            // Each branch matches the clicked view by identity against a fresh lookup in the
            // fragment's view, which must exist for any click to be handled.
            view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper) -> {
                microRecordReply?.microRecordModel?.path?.let {
                    startPlayMicroRecord(1, it, microRecordReply?.microRecordModel?.orientation!!)
                }
            }
            view!!.findViewById<ImageView>(R.id.iv_back) -> {
                if (isQuizDetail) activity?.finish() else quitQuiz()
            }
            view!!.findViewById<ImageView>(R.id.iv_add_screen) -> {
                addHandWritingHeight()
            }
            view!!.findViewById<ImageView>(R.id.iv_public) -> {
                val publicParams = QuizPublicDialogFragment().initParams(context)
                        .setPositiveCallBack { params ->
                            showProgressDialog("")
                            val data = QuizRepository.publicQuestion(quizId, params)
                            data.observe(this) {
                                hideProgress()
                                if (it == true) {
                                    // Public type 2 shows the "mine" icon, 5 shows the "grade"
                                    // icon, and any other type falls back to the lock icon; the
                                    // icon changes only when the request reports true.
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
                publicParams.showAllowingLoss(requireFragmentManager())
            }
            view!!.findViewById<TextView>(R.id.btn_open) -> {
                if (!checkReplyValidity()) return
                // Opening applies only to a quiz that is not yet public; a public quiz, or a quiz
                // whose detail is not loaded yet, makes this button do nothing.
                if (detailViewModel.quizDetailModel?.value?.isPublic == false) {
                    if (PermissionUtil.isHasQuizGrade()) {
                        val publicParams = QuizPublicDialogFragment().initParams(context)
                                .setPositiveCallBack { params ->
                                    coroutineScope.launch(Dispatchers.Main) {
                                        postReplyRequest(true, null, params.publicType)
                                    }
                                }.isUnPublicEnable(false)
                        publicParams.showAllowingLoss(requireFragmentManager())
                    } else {
                        if (!checkReplyValidity()) return
                        postReplyRequest(true)
                    }
                }
            }
            view!!.findViewById<ImageView>(R.id.iv_forward) -> {
                detailViewModel.quizDetailModel?.value?.let {
                    val questionMsgModel = QuizQuestionMsgModel(quizId,
                            it.fromId,
                            it.fromName,
                            it.teacherId,
                            it.thumbnail,
                            TimeUtil.getMonth2MinuteFromDate(Date(it.createdDate)), 1)

                    val bean = ShareChatMsgResBean()
                    bean.content = GsonUtil.toJsonStr(questionMsgModel)
                    bean.shareType = "QUESTION"
                    MsgForWardActivity.launcher(context, GsonUtil.toJsonStr(bean), "SINGLE_APP", "")
                }
            }
            view!!.findViewById<ImageView>(R.id.iv_reply) -> {
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage(R.string.quiz_no_use)
                    return
                }

                if (checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)) {
                    // The adapter position is stored in the model before navigation so the reply
                    // detail screen receives the currently shown reply.
                    currentReplyModel.currentPos = replyAdapter.currentPos
                    ARouter.getInstance().build("/app/quizReplyDetail").withInt("quizId", quizId)
                            .withInt("jumpType", 2)
                            .withInt("sceneType", 1)
                            .withSerializable("replyModel", currentReplyModel)
                            .navigation()
                } else ToastUtil.showToastMessage("暂未开放")
            }
            view!!.findViewById<ImageView>(R.id.iv_cwp_record) -> {
                startOrStopRecord()
            }
            view!!.findViewById<TextView>(R.id.btn_send) -> {
                postReply()
            }
            view!!.findViewById<ImageView>(R.id.iv_invite_tea) -> {
                // Teachers cannot invite teachers; the click is ignored without any message.
                if (RoleManager.isTeacher()) return
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage(R.string.quiz_no_use)
                    return
                }
                postQuestionAction("invite")
            }
            view!!.findViewById<ImageView>(R.id.iv_like) -> {
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage(R.string.quiz_no_use)
                    return
                }
                // Like is one-way here: a selected like icon sends nothing, so there is no unlike
                // action.
                if (!view!!.findViewById<ImageView>(R.id.iv_like).isSelected) postQuestionAction("like")
            }
            view!!.findViewById<ImageView>(R.id.iv_collect) -> {
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage(R.string.quiz_no_use)
                    return
                }
                // The selected state of the icon doubles as the collect state and decides whether
                // to remove or add the collection.
                val selected = view!!.findViewById<ImageView>(R.id.iv_collect).isSelected
                LogUtils.d("收藏状态  $selected")
                if (selected) {
                    showProgress("")
                    QuizRepository.deleteCollect(quizId).observe(this) {
                        hideProgress()
                        if (it != null) {
                            // The icon is cleared only on a successful delete, so a failed request
                            // leaves the quiz shown as collected.
                            if (it.success) view!!.findViewById<ImageView>(R.id.iv_collect).isSelected = false
                        }
                    }
                } else {
                    showProgress("")
                    // A missing teacher id is sent as 0.
                    QuizRepository.collectQuiz(quizId, detailViewModel.quizDetailModel?.value?.teacherId?.toInt()
                            ?: 0).observe(this) {
                        hideProgress()
                        if (it == true) {
                            view!!.findViewById<ImageView>(R.id.iv_collect).isSelected = true
                        }
                    }
                }
            }
            view!!.findViewById<ImageView>(R.id.iv_reply_drag_out) -> {
                showReplyList(false)
            }
            view!!.findViewById<ImageView>(R.id.iv_reply_drag_in) -> {
                showReplyList(true)
            }
            view!!.findViewById<AlphaImageView>(R.id.iv_public_manager) -> {
                showManageDialog()
            }
        }
    }

    private fun showManageDialog() {
        val detail = detailViewModel.quizDetailModel?.value ?: return
        val mBottomSheetDialog = Dialog(requireContext())
        mBottomSheetDialog.setContentView(R.layout.dialog_quiz_manage)
        mBottomSheetDialog.findViewById<TextView>(com.lzy.imagepicker.R.id.tv_cancel)?.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        val rbOpen = mBottomSheetDialog.findViewById<RadioButton>(R.id.rb_open)
        // The radio button starts from the quiz's current visibility.
        rbOpen.isChecked = detail.isPublic
        mBottomSheetDialog.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            val public = rbOpen.isChecked
            Log.d("xhhyj", "选中了${if (public) "公开" else "不公开"}")
            // Applies the chosen visibility to this quiz only
            val reqBean = PublicReqBean(null, public, mutableListOf(quizId.toLong()))
            TeaQuizListRepository.managePublic(reqBean, object : DataCallback<Any> {
                override fun onSuccess(data: Any?) {
                    // The local flag changes only when the server call succeeds; the dialog closes
                    // right away either way, so a failure leaves the old visibility in place
                    // without feedback.
                    detail.isPublic = public
                }
            })
            mBottomSheetDialog.dismiss()
        }
        val window = mBottomSheetDialog.window
        // A transparent background lets the custom dialog layout draw its own shape instead of the
        // default window frame.
        window?.setBackgroundDrawable(ColorDrawable(0))
        mBottomSheetDialog.show()
    }

    private fun postQuestionAction(action: String) {
        // The action name is passed as is, "invite" or "like", and no result is observed here.
        QuizCommonListViewModel.questionAction(quizId, action)
    }


    // Uploads all file paths at once and resumes when the upload result is observed
    private suspend fun uploadMultiFiles(fileList: List<UploadFileModel>): List<UploadFileModel> = suspendCoroutine { continuation ->
        val list = mutableListOf<String>()
        // Paths are collected in the same order as fileList so each returned URL can be matched
        // back to its model by index.
        fileList.forEachIndexed { _, model ->
            list.add(model.path)
        }
        // The observer is tied to this fragment's lifecycle, so the result is delivered only while
        // the fragment is at least started.
        QuizRepository.uploadMultiFiles(list).observe(this, object : Observer<List<String>?> {
            override fun onChanged(urls: List<String>?) {
                // URLs are assigned by position: extra URLs beyond fileList are ignored, and if
                // the result is null no model gets a url, but the continuation still resumes with
                // the unchanged list.
                urls?.forEachIndexed { index, url ->
                    if (index < fileList.size) fileList[index].url = url
                }
                continuation.resume(fileList)
            }
        })
    }

}
