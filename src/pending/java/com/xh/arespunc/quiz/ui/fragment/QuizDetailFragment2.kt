package com.xh.arespunc.quiz.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.helper.QuizQuestionViewModelHelper
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity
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
import com.pelnotor.xh_handwriting.HandWritingView
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fragment for one quiz, opened either from the question list (JUMP_TYPE_QUIZ_DETAIL) or as a
 * reply detail (JUMP_TYPE_QUIZ_REPLY_DETAIL), chosen by the JUMP_TYPE argument.
 */
class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    private var jumpType = JUMP_TYPE_QUIZ_DETAIL
    var quizId = 0
    private var injectReplyModel: QuizDetailReplyModel? = null
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    private lateinit var detailViewModel: QuizDetailViewModel
    /**
     * Only assigned in onCreate when a REPLY_MODEL argument is present. controlView reads it
     * through checkQuizReplyPermission, so a fragment created without that argument must not reach
     * controlView.
     */
    private lateinit var currentReplyModel: QuizDetailReplyModel
    private var teacherReplyModel: QuizDetailReplyModel? = null
    private var confirmFragment: EasyDialogFragment? = null
    private var courseProgress: Int = 0
    private var isUserVisible = false
    private var mAnimation: AnimationDrawable? = null
    private var transAnimator: ObjectAnimator? = null
    private var microRecordAnimator: ObjectAnimator? = null
    private var microRecordReply: MicroRecordReply? = null

    private var positionAddScreenStateMap = HashMap<Int, Boolean>()
    private var picPath = ""
    private var hwPath = ""
    private val addScreenLimitCount = 2
    private var previousStrokes = ""
    var isTeacher = RoleManager.isTeacher()
    var saveThumbnail = ""
    private var replyStrokesMap = mutableMapOf<Long, StrokesWithStatus>()
    private val postReplyMap = mutableMapOf<Long, QuizDetailReplyModel>()

    var quizIsPortrait = false

    /**
     * 是否能回复
     */
    val canReply: Boolean by lazy {
        // Replying is allowed unless the caller passes CAN_REPLY = false. A fragment with no
        // arguments also allows it.
        arguments?.getBoolean(CAN_REPLY, true) ?: true
    }

    /**
     * 是否收藏
     */
    val isCollect: Boolean by lazy {
        arguments?.getBoolean(IS_COLLECT, false) ?: false
    }

    fun showView(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows either the question layout (action bar, public/lock icon) or the reply layout (send
     * button, handwriting tools), based on jumpType. Requires the view to exist, and
     * currentReplyModel to be set.
     */
    private fun controlView(jumpType: Int, quizDetailModel: QuizDetailModel) {
        val jumpQuestion = jumpType == JUMP_TYPE_QUIZ_DETAIL
        val jumpQuizDetail = jumpType == JUMP_TYPE_QUIZ_REPLY_DETAIL
        val isPublic = quizDetailModel.isPublic()
        val hasReplyPermission =
            checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)
        val quizDetailReplySize = quizDetailReplyList.size
        // 题目
        if (jumpQuestion) {
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), true)
            showView(requireView().findViewById<ImageView>(R.id.iv_reply), jumpQuestion && hasReplyPermission)
            showView(requireView().findViewById<ImageView>(R.id.iv_invite_tea), false)
            showView(requireView().findViewById<Group>(R.id.action_group), jumpQuestion)

            // Reads back the visibility set just above, so these calls must stay before this line.
            // The bar also stays hidden unless hasQuizActionPermission passes.
            val showActionLayout = (requireView().findViewById<ImageView>(R.id.iv_reply).isVisible
                    || requireView().findViewById<ImageView>(R.id.iv_invite_tea).isVisible
                    || requireView().findViewById<Group>(R.id.action_group).isVisible)
                    && hasQuizActionPermission(quizDetailModel)
            showView(requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout), showActionLayout)
            val publicImageRes =
                if (quizDetailModel.getGradeCircleId() != 0 && PermissionUtil.isHasQuizGrade()) {
                    R.drawable.quiz_ic_public_grade_selected
                } else {
                    if (quizDetailModel.isPublic()) {
                        R.drawable.quiz_ic_public_mine_selected
                    } else {
                        R.drawable.quiz_ic_lock_normal
                    }
                }
            requireView().findViewById<ImageView>(R.id.iv_public)
                .setImageResource(publicImageRes)
            showView(requireView().findViewById<LinearLayout>(R.id.ll_hand_writing_tools), false)
        } else {
            // 回复
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), true)
            showView(requireView().findViewById<TextView>(R.id.btn_open), false)
            // For a teacher viewing a non-public quiz, the send button gets an 8dp right margin
            // instead of 32dp.
            val isOpen = !isPublic && isTeacher
            showView(requireView().findViewById<TextView>(R.id.btn_send), jumpQuizDetail)
            requireView().findViewById<TextView>(R.id.btn_send).setSelected(true)
            if (jumpQuizDetail) {
                (requireView().findViewById<TextView>(R.id.btn_send).layoutParams as ConstraintLayout.LayoutParams).let {
                    it.rightMargin =
                        ScreenUtils.dipToPX(if (isOpen) 8f else 32f)
                    requireView().findViewById<TextView>(R.id.btn_send).layoutParams = it
                }
            }
            showView(requireView().findViewById<LinearLayout>(R.id.ll_hand_writing_tools), true)
            showView(requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout), false)
        }
        initReplyListStatus()
        // Both handwriting views are always shown with drawing disabled. Only the reply-detail
        // branch below re-enables drawing and touch on hand_write_view.
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(false)

        if (jumpQuestion && isPublic) {
            requireView().findViewById<ImageView>(R.id.iv_like).isSelected = quizDetailModel.isLike()
            requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = quizDetailModel.isInvite()
            if (isTeacher) {
                // For teachers, a non-null invite count replaces the isInvite() flag: any count
                // above 0 selects the icon.
                quizDetailModel.getInviteNum()?.toLong()?.let {
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).setSelected(it > 0)
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = quizDetailModel.isCollect()
        } else {
            if (jumpQuizDetail) {
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(true)
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(true)
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setMarkVisible(false)
            }
        }

        val questionViewModel = QuizQuestionViewModelHelper.getQuestionViewModel()
        // Scene type 5 shows the position among similar questions. The last entry whose id equals
        // quizId sets the index; with no match it stays 0. Example: a match at index 2 of 5
        // questions reads "相似提问(3/5)".
        if (questionViewModel != null && questionViewModel.getMSceneType() == 5) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_index).showView(true)
            var currentIndex = 0
            questionViewModel.getTotalQuestions().forEachIndexed { index, quizQuestionsModel ->
                if (quizQuestionsModel.getId() == quizId) {
                    currentIndex = index
                }
            }
            requireView().findViewById<WidthDensityTextView>(R.id.tv_index).text =
                "相似提问(${currentIndex + 1}/${questionViewModel.getTotalSize()})"
        }
    }

    /**
     * && binds tighter than ||, so this is true for a teacher who owns the quiz, or for any
     * student.
     */
    private fun hasQuizActionPermission(quizDetailModel: QuizDetailModel) =
        isTeacher && quizDetailModel.getTeacherId() == UserInfo.getUserId().toLong()
                || RoleManager.isStudent()

    /**
     * Applies the activity's current reply-list state at once, then follows later changes. Does
     * nothing if the host is not QuizDetailViewPagerActivity.
     */
    private fun initReplyListStatus() {
        val activity = activity
        if (activity != null && activity is QuizDetailViewPagerActivity) {
            val isShow = activity.getReplyLayoutStatus().value
            if (isShow != null) {
                showReplyList(isShow)
            }
            // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
            // destroyed.
            activity.getReplyLayoutStatus().observe(this) {
                if (it != null) {
                    showReplyList(it)
                }
            }
        }
    }

    private var isQuizDetail = true

    private var sceneType = SCENE_TYPE_QUIZ
    var startWidth = 0

    /**
     * 回复列表
     */
    private lateinit var replyAdapter: QuizDetailReplyAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subscribes before the arguments are read. onDestroyView holds the matching unregister.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        quizId = arguments?.getInt(QUIZ_ID) ?: 0
        jumpType = arguments?.getInt(JUMP_TYPE) ?: JUMP_TYPE_QUIZ_DETAIL
        sceneType = arguments?.getInt(SCENE_TYPE) ?: SCENE_TYPE_QUIZ
        // Any jump type other than JUMP_TYPE_QUIZ_DETAIL counts as a reply view.
        isQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        injectReplyModel =
            arguments?.getSerializable(REPLY_MODEL) as QuizDetailReplyModel?
        injectReplyModel?.let {
            currentReplyModel = it
        }
        // Full screen width in pixels at creation. It is not updated on rotation.
        startWidth = ScreenUtils.getScreenWidth(requireContext())
    }


    class MicroRecordReply(
        val duration: Int,
        val url: String
    )

    class StrokesWithStatus(
        val strokes: String?,
        val isMake: Boolean?,
        val isDelete: Boolean?,
        val isErase: Boolean?
    )

    /**
     * 刷新列表的数据
     */
    override fun onMsgEvent(action: String?, t: Any?) {
        super.onMsgEvent(action, t)
        /**
         * The payload is cast to String, so a DIFFICULTY_CHANGE event must carry the new
         * difficulty name. Only rows of the original-quiz type are updated and redrawn.
         */
        if (action == DIFFICULTY_CHANGE) {
            quizDetailReplyList.forEachIndexed { index, quizDetailReplyModel ->
                if (quizDetailReplyModel.getType() == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) {
                    quizDetailReplyModel.setDifficultyName(t as String)
                    replyAdapter.notifyItemChanged(index)
                }
            }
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
        //销毁时停止录音
        stopRecord()
        transAnimator?.cancel()
        microRecordAnimator?.cancel()
        EventBus.getDefault().unregister(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.d(TAG, "onDetach")
    }

    private fun stopRecord() {
        microRecordController?.let {
            // The countdown group is hidden even when nothing was recording. Nothing happens when
            // there is no controller.
            if (it.isRecording()) {
                it.stopRecord()
                requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false
            }
            requireView().findViewById<Group>(R.id.group_count_down).isVisible = false
        }
    }

    override fun initView() {
        super.initView()
    }

    private fun startRecord() {
        microRecordController?.let {
            requireView().findViewById<Group>(R.id.group_count_down).isVisible = true
            requireView().findViewById<TextView>(R.id.tv_count_down)
                .text = "${MAX_RECORD_TIME_LIMIT / 60}:00"
            // The bar starts full, with progress equal to max at MAX_RECORD_TIME_LIMIT.
            requireView().findViewById<ProgressBar>(R.id.progress_cwp_record).progress =
                MAX_RECORD_TIME_LIMIT
            requireView().findViewById<ProgressBar>(R.id.progress_cwp_record).max =
                MAX_RECORD_TIME_LIMIT
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
            it.startRecord()
            Toast("${requireContext()}开始录音")
        }
    }

    private fun hasReplyActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        // Stricter than hasQuizActionPermission: only the teacher who owns the quiz, never a
        // student.
        return isTeacher && quizDetailModel.getTeacherId() == UserInfo.getUserId().toLong()
    }

    companion object {
        private val DIFFICULTY_CHANGE = "DIFFICULTY_CHANGE"

        /**
         * 题目列表跳入的详情页
         */
        const val JUMP_TYPE_QUIZ_DETAIL = 1

        /**
         * 跳入的回复详情页
         */
        const val JUMP_TYPE_QUIZ_REPLY_DETAIL = 2

        /**
         * 题目
         */
        const val REPLY_TYPE_QUIZ_DETAIL = 1

        /**
         * 回复
         */
        const val REPLY_TYPE_QUIZ_REPLY = 2

        /**
         * 学生页面
         */
        const val SCENE_TYPE_QUIZ = 0

        /**
         * 一对一页面
         */
        const val SCENE_TYPE_SESSION = 1

        /**
         * 跳转类型
         */
        const val JUMP_TYPE = "jumpType"
        const val QUIZ_ID = "quizId"

        const val SCENE_TYPE = "sceneType"
        const val REPLY_MODEL = "replyModel"
        const val REPLY_TYPE = "replyType"

        /**
         * 是否可回答
         */
        const val CAN_REPLY = "CAN_REPLY"

        /**
         * 是否已经收藏，默认没有收藏
         */
        const val IS_COLLECT = "IS_COLLECT"
        private val TAG = "QuizDetailFragment"

        /**
         * 最大录制时间限制
         */
        const val MAX_RECORD_TIME_LIMIT = 360 // 秒

        /**
         * 最小录制时间限制
         */
        const val MIN_RECORD_TIME_LIMIT = 3 // 秒

    }

    private fun showReplyList(isShow: Boolean) {
        showView(requireView().findViewById<RecyclerView>(R.id.recycler_view), isShow)
    }

    /**
     * Teachers in a one-to-one session never reply. Other teachers need canReply, must not be the
     * reply's own teacher, and the list must be empty or hold exactly one TARGET_TYPE_SCENE entry.
     * Students reply except real students in a session.
     */
    private fun checkQuizReplyPermission(
        replyModel: QuizDetailReplyModel,
        quizDetailReplyList: MutableList<QuizDetailReplyModel>
    ): Boolean {
        // 一对一老师页面不让点回复
        if (sceneType == SCENE_TYPE_SESSION && isTeacher) {
            return false
        } else if (RoleManager.isTeacher()) {
            // 只有没有被答疑的题目才可以回复
            return canReply
                    && replyModel.getTeacherId().toLong() != UserInfo.getUserId().toLong()
                    && (quizDetailReplyList.size == 0 || (quizDetailReplyList.size == 1 && quizDetailReplyList[0].getType() == QuizRepository.PostReplyReq.TARGET_TYPE_SCENE))
        } else {
            // 一对一学生页面不让点回复
            return if (sceneType == SCENE_TYPE_SESSION && isRealStudent) {
                false
            } else {
                return true
            }
        }
    }

    private var jumpQuestionFromSceneEvent = -1
    private var otherShowWidth = 0
    private var otherShowHeight = 0
    var saveBitmap: Bitmap? = null
    var microRecordController: MicroRecordController? = null
    private var scale = 1f
    private val LEVEL_HEIGHT_ONE = 1
    private val LEVEL_HEIGHT_TWO = 2
    private val LEVEL_HEIGHT_THREE = 3
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)

}
