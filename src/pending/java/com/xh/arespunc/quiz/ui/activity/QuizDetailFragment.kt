package com.xh.arespunc.quiz.ui.activity

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.helper.QuizQuestionViewModelHelper
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.constants.UserInfo
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.WidthDensityTextView
import com.xh.microrecord.MicroRecordController
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.util.RippleUtil
import com.pelnotor.xh_handwriting.HandWritingView
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener{
    private var courseProgress = 0
    internal lateinit var detailViewModel: QuizDetailViewModel
    internal fun showView(view: View, show: Boolean): Unit {
        view.visibility = if(!show) View.GONE else View.VISIBLE

    }
    private fun hasQuizActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        // Students always pass; teachers pass only on a quiz whose teacher id equals their own
        // user id.
        return (isTeacher && quizDetailModel.getTeacherId() == UserInfo.getUserId().toLong())
                || RoleManager.isStudent()
    }

    /**
     * Unlike the quiz check, students never pass here; only the quiz's own teacher may act on
     * replies.
     */
    private fun hasReplyActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        return (isTeacher && quizDetailModel.getTeacherId() == UserInfo.getUserId().toLong())
    }
    private fun initReplyListStatus(){
        activity?.let {
            if(it is QuizDetailViewPagerActivity) {
                // The current value is applied first so the list matches the activity state at
                // once, before the observer delivers any change.
                it.getReplyLayoutStatus().value?.let { status->
                    showReplyList(status)
                }
                // The observer is tied to the fragment's lifecycle, so it stops delivering once
                // the fragment is destroyed.
                it.getReplyLayoutStatus().observe(this) {
                    it?.let {
                        showReplyList(it)
                    }
                }
            }
        }
    }

    private fun controlView(jumpType:Int, quizDetailModel: QuizDetailModel) {
        val onlyQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        val onlyQuizReply = jumpType == JUMP_TYPE_QUIZ_REPLY_DETAIL
        val isTeacherQuiz = quizDetailModel.isPublic()
        // currentReplyModel is lateinit and set in onCreate only when a reply model is passed in
        // the arguments; reading it without one throws.
        val isEmptyReply = checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)
        // More than one entry is needed before the list is shown, so a list holding a single reply
        // keeps the list root hidden.
        val hasReplyList = quizDetailReplyList.size > 1
        if (onlyQuizDetail) {
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), hasReplyList)
            // 回复按钮 （回复）
            showView(requireView().findViewById<ImageView>(R.id.iv_reply),
                onlyQuizDetail && isEmptyReply)
            // 教师-邀请老师按钮（回复）
            showView(requireView().findViewById<ImageView>(R.id.iv_invite_tea),
                onlyQuizDetail)
            // 收藏/点赞/转发/授课
            showView(requireView().findViewById<Group>(R.id.action_group), onlyQuizDetail)
            // This reads visibilities that were set just above, so it must stay after those
            // showView calls; the action bar is shown only when at least one of the three controls
            // is visible and the user may act on the quiz.
            val isShowAction =
                (requireView().findViewById<ImageView>(R.id.iv_reply).visibility == View.VISIBLE
                        || requireView().findViewById<ImageView>(R.id.iv_invite_tea).visibility == View.VISIBLE
                        || requireView().findViewById<Group>(R.id.action_group).visibility == View.VISIBLE)
                        && hasQuizActionPermission(quizDetailModel)
            // 操作按钮，这里包括收藏、点赞、转发、授课
            showView(requireView().findViewById(R.id.csl_action_layout),  isShowAction)
            // The grade icon wins over the public/lock icon only when the quiz has a non-zero
            // grade circle and the user holds the quiz grade permission.
            if (quizDetailModel.getGradeCircleId() != 0 && PermissionUtil.isHasQuizGrade()) {
                requireView().findViewById<ImageView>(R.id.iv_public).setImageResource(R.drawable.quiz_ic_public_grade_selected)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_public).setImageResource(if(quizDetailModel.isPublic()) R.drawable.quiz_ic_public_mine_selected else R.drawable.quiz_ic_lock_normal)
            }
            showView(requireView().findViewById(R.id.ll_hand_writing_tools), false)
        } else {
            // In the reply branch the list is shown only to teachers, even when several replies
            // exist.
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), hasReplyList && isTeacher)
            val showBtnOpen = (!isTeacherQuiz && isTeacher)
            showView(requireView().findViewById<TextView>(R.id.btn_open), showBtnOpen)
            showView(requireView().findViewById<TextView>(R.id.btn_send), onlyQuizReply)
            // The send button is marked selected even when it is hidden for a non-reply jump type.
            requireView().findViewById<TextView>(R.id.btn_send).isSelected = true
            if(onlyQuizReply) {
                val params = requireView().findViewById<TextView>(R.id.btn_send).layoutParams as ConstraintLayout.LayoutParams
                // The send button sits closer (8dp) when the open button is beside it, and further
                // in (32dp) when it is alone.
                params.rightMargin = ScreenUtils.dipToPX(if(showBtnOpen) 8f else 32f)
                requireView().findViewById<TextView>(R.id.btn_send).layoutParams = params
            }
            // 显示工具、隐藏操作栏
            showView(requireView().findViewById(R.id.ll_hand_writing_tools), true)
            showView(requireView().findViewById(R.id.csl_action_layout), false)
        }
        initReplyListStatus()
        // Both writing views start read-only here; only the reply jump type re-enables drawing and
        // touch below.
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(false)
        if(onlyQuizDetail && isTeacherQuiz){
            requireView().findViewById<ImageView>(R.id.iv_like).isSelected= quizDetailModel.isLike()
            requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = quizDetailModel.isInvite()
            if (isTeacher) {
                quizDetailModel.getInviteNum()?.let {
                    // For teachers the invite state comes from the invite count instead of
                    // isInvite, but only when a count is present.
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = it.toLong() > 0
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = quizDetailModel.isCollect()
        } else if(onlyQuizReply) {
            // In reply mode the user can write on hand_write_view, with the marks hidden.
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(true)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(true)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setMarkVisible(false)
        }
        QuizQuestionViewModelHelper.getQuestionViewModel()?.let {
            if(it.getMSceneType() == 5) {
                requireView().findViewById<WidthDensityTextView>(R.id.tv_index).showView(true)
                // 相似提问，title显示（x/y）；未找到当前题目时按第一题显示
                requireView().findViewById<WidthDensityTextView>(R.id.tv_index).text = "相似提问(${it.getTotalQuestions().indexOfLast { it.id == quizId }.coerceAtLeast(0) + 1 }/${it.getTotalSize()})"
            }
        }
    }

    companion object {
        const val JUMP_TYPE_QUIZ_DETAIL = 1
        const val JUMP_TYPE_QUIZ_REPLY_DETAIL = 2
        const val REPLY_TYPE_QUIZ_DETAIL = 1
        const val REPLY_TYPE_QUIZ_REPLY = 2
        const val SCENE_TYPE_QUIZ = 0
        const val SCENE_TYPE_SESSION = 1
        const val JUMP_TYPE = "jumpType"
        const val SCENE_TYPE = "sceneType"
        const val QUIZ_ID = "quizId"  //question id
        const val REPLY_MODEL = "replyModel"
        const val REPLY_TYPE = "replyType"
        /**
         * Record time limits, presumably seconds; the unit is not fixed by the shown code.
         */
        const val MAX_RECORD_TIME_LIMIT = 360
        const val MIN_RECORD_TIME_LIMIT = 3
        private val TAG = "QuizDetailFragment"

    }

    private var sceneType = SCENE_TYPE_QUIZ
    var quizId = 0  //question id
    private var jumpType = JUMP_TYPE_QUIZ_DETAIL
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    private lateinit var currentReplyModel: QuizDetailReplyModel
    private var injectReplyModel: QuizDetailReplyModel? = null
    private var teacherReplyModel: QuizDetailReplyModel? = null
    private var replyAdapter: QuizDetailReplyAdapter? = null //回复列表适配器
    /**
     * Keys are list positions, values whether that position has been added to the screen.
     */
    private var positionAddScreenStateMap = HashMap<Int, Boolean>()
    private var picPath = ""
    private var hwPath = ""
    private val addScreenLimitCount = 2
    private var previousStrokes = ""
    var isTeacher = RoleManager.isTeacher()
    var saveThumbnail = ""
    var saveBitmap: Bitmap? = null
    private var microRecordController: MicroRecordController? = null
    private var microRecordReply: MicroRecordReply? = null
    private var confirmFragment: EasyDialogFragment? = null
    private var mAnimation: AnimationDrawable? = null
    private var isQuizDetail = true
    private var isUserVisible = false
    private var transAnimator: ObjectAnimator? = null
    private var microRecordAnimator: ObjectAnimator? = null
    private var otherShowHeight = 0
    private var otherShowWidth = 0
    private var replyStrokesMap = mutableMapOf<Long,StrokesWithStatus>()
    private val postReplyMap = mutableMapOf<Long, QuizDetailReplyModel>()
    private var scale = 1.0f
    private val LEVEL_HEIGHT_ONE = 1
    private val LEVEL_HEIGHT_TWO = 2
    private val LEVEL_HEIGHT_THREE = 3
    private val coroutineScope: CoroutineScope = CoroutineScope(EmptyCoroutineContext)
    private var jumpQuestionFromSceneEvent = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens in onCreate but unregistration in onDestroyView, so a view
        // recreated on the same instance stays unregistered after the first onDestroyView.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        // A missing argument falls back to 0 from getInt, not to the elvis default, so jumpType
        // and sceneType read as 0 when absent.
        quizId = arguments?.getInt(QUIZ_ID)?:0
        jumpType = arguments?.getInt(JUMP_TYPE)?:JUMP_TYPE_QUIZ_DETAIL
        sceneType = arguments?.getInt(SCENE_TYPE)?: SCENE_TYPE_QUIZ
        isQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        // A null or absent reply model leaves currentReplyModel uninitialised.
        injectReplyModel = arguments?.getSerializable(REPLY_MODEL) as QuizDetailReplyModel?
        injectReplyModel?.let {
            currentReplyModel = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d(TAG, "onDestroyView")
        // Recording is stopped before the view goes away, since stopRecord reads views through
        // requireView.
        stopRecord()
        transAnimator?.cancel()
        microRecordAnimator?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
    }


    private fun stopRecord() {
        microRecordController?.let {
            if(it.isRecording()) {
                it.stopRecord()
                requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false
            }
            // The countdown group is hidden whenever a controller exists, recording or not.
            requireView().findViewById<Group>(R.id.group_count_down).visibility = View.GONE
        }
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.d(TAG, "onDetach")
    }



    override fun initView() {
        super.initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading image's background must be an AnimationDrawable in the layout, or this cast
        // throws.
        mAnimation = requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        initRippleDrawable()
        initHandWritingView()
        initData()
        initListener()
        // The tag defaults to true only on first creation, so a tag already set on the view is
        // kept.
        if(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root).getTag() == null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root).setTag(true)
        }
    }

    private fun initRippleDrawable(){
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_back))
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_invite_tea))
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_reply))
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_like))
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_collect))
        RippleUtil.convertToRippleDrawable(requireView().findViewById<ImageView>(R.id.iv_forward))
    }
}
