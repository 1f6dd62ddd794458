package com.xh.arespunc.quiz.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.fragment.QuizTeaListForStuFragment
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.microrecord.MicroRecordController
import com.xh.xhcore.common.http.strategy.LogUtils

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private var quizId: Int = 0
    private var sceneType: Int = 0
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = mutableListOf()
    private var isTeacher: Boolean = false //是否是教师端
    private var isQuizDetail: Boolean = false //是否是问答详情样式
    private lateinit var currentReplyModel: QuizDetailReplyModel
    lateinit var detailViewModel: QuizDetailViewModel
    private lateinit var replyAdapter: QuizDetailReplyAdapter

    private var microRecordReply: MicroRecordReply? = null

    companion object {
        private val TAG = QuizDetailFragment::class.java.simpleName
    }

    private fun noticeOutsideList(reply: QuizDetailReplyModel) {
        val curUser = reply.userId
        // Only a teacher's own reply posts a refresh to the shared list LiveData; replies by other
        // users change nothing.
        if (reply.userId.toString() == UserInfo.getUserId() && RoleManager.isTeacher()){
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(0, "refresh", true)
        }
    }

    /**
     * Content is usable when it parses as a list of MaterialContentModel; a null parse result,
     * such as for invalid JSON, gives false.
     */
    private fun isAvailable(contentJson: String?): Boolean {
        if (GsonUtil.toObjectList(contentJson,
                        MaterialContentModel::class.java) != null) {
            return true
        }
        return false
    }

    private fun switchReplyIndex(currentPos: Int) {
        // An index past the end is ignored, so the adapter position and currentReplyModel both
        // stay unchanged.
        if (quizDetailReplyList.size > currentPos) {
            //切换当前adater
            replyAdapter.setCurrentPos(currentPos)
            currentReplyModel = quizDetailReplyList[currentPos]
        }
    }

    /**
     * 检查所选id是否有问答权限
     */
    private fun checkQuizReplyPermission(replyModel: QuizDetailReplyModel, quizDetailReplyList: MutableList<QuizDetailReplyModel>): Boolean {
        // Permission is the scene rule and isQuizDetail together, so outside the detail style this
        // always returns false.
        return when (sceneType) {
            // Scene 0: a teacher may always reply. A student may reply to another user's type-1
            // entry only when the quiz teacher is in their circle and no entry in the list is
            // already their own.
            0 -> {
                //若为老师端打开
                if (isTeacher) {
                    true
                } else if (replyModel.userId != UserInfo.getUserId().toLong() &&
                        replyModel.type == 1) {
                    //若为登录学生
                    val quizDetail = detailViewModel.quizDetailModel?.value
                    if (quizDetail != null && !QuizTeaListForStuFragment.isContainsCircle(quizDetail.teacherId)) {
                        false
                    } else {
                        quizDetailReplyList.firstOrNull{
                            it.userId == UserInfo.getUserId().toLong()
                        } == null
                    }
                } else {
                    false
                }
            }
            // Scene 1 needs loaded quiz detail. A student may reply to another user's type-1 entry
            // only when authType is 0 and they have no entry yet; a teacher only on a quiz they
            // own.
            1 -> {
                val quizDetail = detailViewModel.quizDetailModel?.value
                if (quizDetail == null) {
                    false
                } else if (!isTeacher && replyModel.userId != UserInfo.getUserId().toLong() && replyModel.type == 1) {
                    (quizDetail.authType == 0) &&
                            (quizDetailReplyList.firstOrNull {
                                it.userId == UserInfo.getUserId().toLong()
                            } == null)
                } else if (isTeacher) {
                    quizDetail.teacherId == UserInfo.getUserId().toLong()
                } else {
                    false
                }
            }
            else -> false
        } && isQuizDetail
    }

    private fun setHandWritingViewCanDraw() {
        // Drawing is off in the detail style; otherwise a teacher can always draw, and a student
        // only on a type-1 reply.
        val canDraw = if (isQuizDetail) {
            false
        } else if (isTeacher) {
            true
        } else {
            currentReplyModel.type == 1
        }
        view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(canDraw)
    }

    private fun showReplyList(show: Boolean) {
        //repeat action
        if (view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root) == null) {
            return
        }
        // The list only animates while it is visible; a gone list is never re-shown here, and a
        // tag equal to the requested direction means that move is already under way or done.
        if (view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).visibility == View.VISIBLE) {
            val tag = view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag
            if (tag != null && tag == show) {
                return
            }
        } else {
            return
        }

        // no toggling while a micro record is running
        microRecordController?.let {
            if (it.isRecording()) {
                return
            }
        }

        // The tag records the requested direction before the animation is posted; the posted block
        // and later calls both compare against it.
        view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag = show
        // The tag is re-read inside the posted block, so when calls arrive before it runs, only
        // the direction set by the last call is animated.
        view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).post {
            if (view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root) == null) {
                return@post
            }
            val target = view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag
            if (target as Boolean) {
                transAnimator = ObjectAnimator.ofFloat(view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root), "translationX",
                        -view!!.findViewById<RecyclerView>(R.id.rv_reply_list).width.toFloat(), 0f)
                // The record-time wrapper moves by the list width minus 32dp, so it keeps a 32dp
                // margin instead of sliding the full width with the list. For example, a 400px
                // list and 32dp at 84px give an offset of -316px.
                microRecordAnimator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper),
                        "translationX",
                        -(view!!.findViewById<RecyclerView>(R.id.rv_reply_list).width - ScreenUtils.dipToPX(32f)).toFloat(), 0f)
            } else {
                transAnimator = ObjectAnimator.ofFloat(view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root), "translationX",
                        0f, -view!!.findViewById<RecyclerView>(R.id.rv_reply_list).width.toFloat())
                microRecordAnimator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper),
                        "translationX",
                        0f, -(view!!.findViewById<RecyclerView>(R.id.rv_reply_list).width - ScreenUtils.dipToPX(32f)).toFloat())
            }

            microRecordAnimator?.let {
                it.duration = 250
                it.start()
            }
            transAnimator?.let {
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Only hiding resets state at the end: the record-time wrapper is put back
                        // to translation 0 and the list root becomes GONE, so showing again
                        // depends on visibility being restored elsewhere.
                        if (!show) {
                            transAnimator = null
                            microRecordAnimator = null
                            requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)?.translationX = 0.0f
                            if (requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root) == null) {
                                return
                            }
                            requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root).visibility = View.GONE
                        }
                    }
                })
                it.duration = 250
                it.start()
            }
        }
        // The activity is told about the requested state right away, even though the animation
        // runs later on a post.
        if (activity is QuizDetailViewPagerActivity) {
            (activity as QuizDetailViewPagerActivity).setReplyLayoutStatus(show)
        }
    }

    private var microRecordController: MicroRecordController? = null
    var microRecordAnimator: ObjectAnimator? = null
    var transAnimator: ObjectAnimator? = null

    private fun initListener() {
        onClick(view!!.findViewById<ImageView>(R.id.iv_back)) { onClick(it) }
        if (RoleManager.isTeacher()) {
            onClick(view!!.findViewById<ImageView>(R.id.iv_public)) { onClick(it) }
        }
        onClick(view!!.findViewById<TextView>(R.id.btn_open)) { onClick(it) }
        onClick(view!!.findViewById<ImageView>(R.id.iv_forward)) { onClick(it) }
        onClick(view!!.findViewById<TextView>(R.id.btn_send)) { onClick(it) }
        onClick(view!!.findViewById<ImageView>(R.id.iv_reply)) { onClick(it) }
        if (RoleManager.isStudent()) {
            onClick(view!!.findViewById<ImageView>(R.id.iv_invite_tea)) { onClick(it) }
        }
        onClick(view!!.findViewById<ImageView>(R.id.iv_like)) { onClick(it) }
        view!!.findViewById<ImageView>(R.id.iv_collect).setOnClickListener(this)
        onClick(view!!.findViewById<ImageView>(R.id.iv_add_screen)) { onClick(it) }
        onClick(view!!.findViewById<ImageView>(R.id.iv_reply_drag_in)) { onClick(it) }
        onClick(view!!.findViewById<ImageView>(R.id.iv_reply_drag_out)) { onClick(it) }
        onClick(view!!.findViewById<ImageView>(R.id.iv_cwp_record)) { onClick(it) }

        onClick(view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)) { onClick(it) }

        view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper).setOnLongClickListener {
            // A long press opens the delete menu only when a recorded model exists. It always
            // returns true, so the long press is consumed even when nothing is shown.
            microRecordReply?.microRecordModel?.let { recordModel->
                val onClickListenerMicroRecord = View.OnClickListener { clicked ->
                    if (clicked.tag == 1){
                        LogUtils.d(TAG,"删除微录"+recordModel.path)
                        deletePreviewMicroRecord(recordModel.path)
                    }
                }
                // The menu anchor is the wrapper's screen position shifted right by its width plus
                // 8dp, so the menu opens beside the wrapper.
                val slocation = IntArray(2)
                view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper).getLocationOnScreen(slocation)
                slocation[0] += view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper).width + ScreenUtils.dipToPX(8f)
                val menuInfoList: MutableList<ActionMenuDialog.MenuInfo> = mutableListOf()
                menuInfoList.add(ActionMenuDialog.MenuInfo("删除", 1))
                createMenuByAction(slocation,
                    menuInfoList,
                    onClickListenerMicroRecord)
            }
            true
        }
    }

    private fun startPlayMicroRecord(playJumpType: Int, path: String) {
        // An empty path is logged but still passed on to the play route.
        if (TextUtils.isEmpty(path)) {
            LogUtils.d(TAG, "micro record path is empty!")
        }
        ARouter.getInstance().build("/app/quizCwpPlay")
            .withInt("jumpType", playJumpType)
            .withString("cwpPath", path)
            .navigation()
    }

    private fun loadData() {
        val id = quizId
        // The reply list is cleared before the request, so replies from an earlier load are not
        // merged with the new result.
        quizDetailReplyList.clear()
        detailViewModel.getQuizDetail(id.toString(), sceneType)
    }

    class MicroRecordReply(var path: String, var microRecordModel: MicroRecordModel?) {

    }
}
