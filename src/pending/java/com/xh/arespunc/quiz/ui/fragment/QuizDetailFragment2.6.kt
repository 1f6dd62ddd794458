package com.xh.arespunc.quiz.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.AlphaImageView
import com.xh.microrecord.MicroRecordController
import com.xh.xhcore.common.http.strategy.LogUtils

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {
    lateinit var detailViewModel: QuizDetailViewModel

    var transAnimator: ObjectAnimator? = null
    var microRecordAnimator: ObjectAnimator? = null
    private var microRecordController: MicroRecordController? = null
    private var microRecordReply: MicroRecordReply? = null
    private var sceneType = 0
    private var isQuizDetail = false

    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()

    /**
     * Scene 0: a teacher may always reply. Anyone else may reply only to another user's type 1
     * reply, and only if they have no reply in the list yet. Scene 1 adds authType == 0 for
     * non-teachers, and allows only the quiz's own teacher. Any other scene is denied. Every case
     * also needs canReply and replyOn == true.
     */
    private fun checkQuizReplyPermission(replyModel: QuizDetailReplyModel, quizDetailReplyList: List<QuizDetailReplyModel>): Boolean {
        val hasPermission = when (sceneType) {
            0 -> {
                isTeacher || (replyModel.userId != UserInfo.getUserId().toLong() && replyModel.type == 1 && quizDetailReplyList.firstOrNull { it.userId == UserInfo.getUserId().toLong() } == null)
            }
            1 -> {
                var flag = false
                // If quizDetailModel or its value is null, flag stays false and scene 1 denies.
                detailViewModel.quizDetailModel?.value?.run {
                    flag = (!isTeacher && replyModel.userId != UserInfo.getUserId().toLong() && replyModel.type == 1 && authType == 0 && quizDetailReplyList.firstOrNull { it.userId == UserInfo.getUserId().toLong() } == null) || (isTeacher && teacherId == UserInfo.getUserId().toLong())
                }
                flag
            }
            else -> false
        }
        return canReply && detailViewModel.quizDetailModel?.value?.replyOn == true && hasPermission
    }

    private lateinit var currentReplyModel: QuizDetailReplyModel

    /**
     * This needs currentReplyModel to be set first; reading it before assignment throws. Drawing
     * is never allowed in quiz detail mode.
     */
    private fun setHandWritingViewCanDraw() {
        view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).canDraw =
            !isQuizDetail && (isTeacher || currentReplyModel.type == 1)
    }

    private fun showReplyList(show: Boolean) {
        val rlReplyListRoot: RelativeLayout? = view!!.findViewById(R.id.rl_reply_list_root)
        if (rlReplyListRoot != null && rlReplyListRoot.visibility == View.VISIBLE) {
            // The tag records the last requested direction, so a repeated call with the same value
            // does nothing and the same slide is never played twice.
            if((rlReplyListRoot.tag!=null) && rlReplyListRoot.tag==show){
                return
            }
            // A toggle is ignored while a micro recording is running. The tag is not updated, so
            // the next call after recording ends is still handled.
            if(microRecordController != null && microRecordController!!.isRecording){
                return
            }
            rlReplyListRoot.tag = show
            // Posting waits for layout, so rv_reply_list has a real width. Before layout the width
            // would be 0 and both animations would move by nothing.
            rlReplyListRoot.post {
                val rvReplyList = view!!.findViewById<RecyclerView>(R.id.rv_reply_list)
                val llCwpRecordTimeWrapper = view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                if (rlReplyListRoot.tag as Boolean) {// 滑入
                    transAnimator = ObjectAnimator.ofFloat(
                        rlReplyListRoot,
                        "translationX",
                        -rvReplyList.width.toFloat(), 0f
                    )
                    // The record time wrapper travels 32dp less than the list. For example, a
                    // 300px list at density 2 moves the list 300px but the wrapper only 236px, so
                    // the wrapper stays partly on screen when the list is hidden.
                    microRecordAnimator = ObjectAnimator.ofFloat(
                        llCwpRecordTimeWrapper,
                        "translationX",
                        (-(rvReplyList.width - ScreenUtils.dipToPX(32f))).toFloat(),
                        0f
                    )
                } else {// 滑出
                    transAnimator = ObjectAnimator.ofFloat(
                        rlReplyListRoot,
                        "translationX",
                        0f, -rvReplyList.width.toFloat()
                    )
                    microRecordAnimator = ObjectAnimator.ofFloat(
                        llCwpRecordTimeWrapper,
                        "translationX",
                        0f,
                        (-(rvReplyList.width - ScreenUtils.dipToPX(32f))).toFloat()
                    )
                }
                // Both animators use 250ms so the list and the record wrapper arrive together.
                // Change the two durations together.
                microRecordAnimator?.run {
                    duration = 250L
                    start()
                }
                transAnimator?.run {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) = Unit

                        // The listener uses the `show` value captured when it was built, not the
                        // current tag. After sliding in, the preview float window shown at the
                        // start is hidden again.
                        override fun onAnimationEnd(animation: Animator?) {
                            if (show) {
                                microRecordController!!.hidePreviewFloatWindow()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) = Unit

                        override fun onAnimationStart(animation: Animator?) {
                            if (show) {
                                microRecordController!!.showPreviewFloatWindow()
                            }
                        }

                    })
                    duration = 250L
                    start()
                }
            }
            // The activity is told the requested state straight away, before the posted animation
            // runs. This only happens when the list root is visible.
            if (activity is QuizDetailViewPagerActivity) {
                (activity as QuizDetailViewPagerActivity).setReplyLayoutStatus(show)
            }
        }
    }

    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.iv_back).onClick { onClick(it) }
        // iv_public only reacts for teachers and iv_invite_tea only for students. For other roles
        // these views get no click handler here.
        if (RoleManager.isTeacher()) {
            view!!.findViewById<ImageView>(R.id.iv_public).onClick { onClick(it) }
        }
        view!!.findViewById<TextView>(R.id.btn_open).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_forward).onClick { onClick(it) }
        view!!.findViewById<TextView>(R.id.btn_send).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_reply).onClick { onClick(it) }
        if (RoleManager.isStudent()) {
            view!!.findViewById<ImageView>(R.id.iv_invite_tea).onClick { onClick(it) }
        }
        view!!.findViewById<ImageView>(R.id.iv_like).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_collect).setOnClickListener(this)
        view!!.findViewById<AlphaImageView>(R.id.iv_public_manager).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_add_screen).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_rotate).onClick {
            // The current reply is checked before the orientation request, because changing
            // orientation can recreate the activity.
            checkCurrentReplyChanged(currentReplyModel)
            // Toggle between portrait and landscape
            activity?.let {
                // Any orientation other than portrait, including unspecified, switches to
                // portrait.
                activity?.requestedOrientation =
                    if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
            }
        }
        view!!.findViewById<ImageView>(R.id.iv_reply_drag_in).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_reply_drag_out).onClick { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_cwp_record).onClick { onClick(it) }
        val llCwpRecordTimeWrapper = view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
        llCwpRecordTimeWrapper.onClick { onClick(it) }
        // Returning true consumes the long press, so the click handler does not also fire. Without
        // a micro record reply and model, nothing happens.
        llCwpRecordTimeWrapper.setOnLongClickListener {
            microRecordReply?.apply {
                microRecordModel?.apply {
                    val location = IntArray(2)
                    llCwpRecordTimeWrapper.getLocationOnScreen(location)
                    // The menu is anchored 8dp to the right of the wrapper's right edge on screen.
                    location[0] =
                        location[0] + llCwpRecordTimeWrapper.width + ScreenUtils.dipToPX(8f)
                    createMenuByAction(
                        location,
                        mutableListOf(ActionMenuDialog.MenuInfo("删除", 1)),
                        listener = {
                            if (it.tag == 1) {
                                LogUtils.d(TAG, "删除微录${this.path}")
                                deletePreviewMicroRecord(this.path)
                            }
                        }
                    )
                }
            }
            true
        }
    }

    private fun startPlayMicroRecord(
        playJumpType: Int,
        path: String,
        orientation: Int
    ) {
        // An empty path is only logged. Navigation still goes ahead with the empty path.
        if (TextUtils.isEmpty(path)) LogUtils.d(TAG, "micro record path is empty!")
        ARouter.getInstance()
            .build(
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    "/app/quizCwpPlay"
                } else {
                    "/app/quizCwpPortraitPlay"
                }
            )
            .withInt("jumpType", playJumpType)
            .withString("cwpPath", path)
            .navigation()
    }
}
