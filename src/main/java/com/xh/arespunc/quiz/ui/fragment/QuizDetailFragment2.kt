/*
 * Shows one quiz and its replies, and lets teachers and students answer by drawing on the stored
 * handwriting and by attaching one micro recording. onResume calls loadData, which asks
 * QuizDetailViewModel for the quiz. The quizDetailModel observer fills the header and image, and
 * the reply-list observer runs handleReplyListLoaded. That puts the quiz itself at index 0 and
 * then drives controlView, checkoutReply and loadHandWrite. Edits are collected per reply id in
 * replyStrokesMap and postReplyMap by checkCurrentReplyChanged, which runs before every selection
 * change, rotation or send. postReplyRequest then uploads the files for every changed entry and
 * sends them in one batch request.
 */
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
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.handwritingtool.weiget.HandWritingToolView
import com.xh.microrecord.widget.RecordScrollView
import com.xh.player.widget.ZoomLayout
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.launcher.common.util.RippleUtil
import java.io.File
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.common.util.ToastUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.ui.adapter.OnItemClickListener
import com.xh.arespunc.quiz.ui.adapter.OnLongClickListener
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog.MenuInfo
import com.xh.arespunc.quiz.viewmodel.PraiseViewModel
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.common.widget.AlphaImageView
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.QuizDetailErrorCode
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import com.xh.arespunc.quiz.ui.fragment.tea.bean.defaultDiffcultyName
import android.animation.Animator
import android.content.pm.ActivityInfo
import com.alibaba.android.arouter.launcher.ARouter
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.arespunc.quiz.data.repository.MaterialRepository
import com.xh.common.http.DataCallback
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils
import kotlin.math.roundToInt
import android.app.Dialog
import com.xh.arespunc.bean.event.QuizVisibleToUserEvent
import com.xh.arespunc.quiz.data.event.DeletePreviewMicroRecordEvent
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import com.xh.common.util.DialogUtils
import com.xh.view.XHAlertDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.view.QuizPublicDialogFragment
import com.xh.common.util.TimeUtil
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.util.BitmapUtils
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.microrecord.lisener.MicroRecordListener
import java.util.ArrayList
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
import kotlinx.coroutines.MainScope
import android.view.MotionEvent
import com.xh.arespunc.quiz.data.constants.QuizConstants

/**
 * Fragment for one quiz, opened either from the question list (JUMP_TYPE_QUIZ_DETAIL) or as a
 * reply detail (JUMP_TYPE_QUIZ_REPLY_DETAIL), chosen by the JUMP_TYPE argument.
 * Hosts the quiz detail and reply screen; draws the stored handwriting on two stacked boards, a
 * locked board and an editable one.
 */
class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    /**
     * Read from the JUMP_TYPE argument in onCreate. It chooses between the question layout and the
     * reply-editing layout in controlView; changeViewByReply compares it against the literal 1,
     * which equals JUMP_TYPE_QUIZ_DETAIL.
     */
    private var jumpType = JUMP_TYPE_QUIZ_DETAIL
    /**
     * 作业的ID
     */
    var quizId = 0
    /**
     * The reply passed in through the REPLY_MODEL argument. Its only use is to seed
     * currentReplyModel in onCreate; handleReplyListLoaded later swaps that for the list instance
     * with the same replyId.
     */
    private var injectReplyModel: QuizDetailReplyModel? = null
    /**
     * Backs the reply adapter. After handleReplyListLoaded, index 0 holds the quiz itself and
     * replies start at index 1, so list indexes and adapter positions match. loadData clears it,
     * and so does every reply-list load.
     */
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    /**
     * Assigned in initData, which runs from onViewCreated. Observers, click handlers and lifecycle
     * callbacks that read it rely on that order.
     */
    lateinit var detailViewModel: QuizDetailViewModel
    /**
     * Null until onCreate gets a REPLY_MODEL argument or the reply list selects one.
     */
    private var currentReplyModel: QuizDetailReplyModel? = null
    // 断点回复中老师的回复
    private var teacherReplyModel: QuizDetailReplyModel? = null
    private var confirmFragment: EasyDialogFragment? = null
    /**
     * The last whole second reported by onRecordProgress. A repeated tick for the same second is
     * dropped, and startOrStopRecord refuses to stop while this is still at or below
     * MIN_RECORD_TIME_LIMIT.
     */
    private var courseProgress: Int = 0
    /**
     * Set from setUserVisibleHint. The quizDetailModel observer finishes the activity on a null
     * model only while this page is the visible one.
     */
    private var isUserVisible = false
    /**
     * Frame animation taken from the background of loadingIv. stopLoading sets it to null, so
     * startLoading reads the drawable again before it restarts.
     */
    private var mAnimation: AnimationDrawable? = null
    /**
     * Both animators are kept in fields so that onDestroyView can cancel a slide of the reply
     * panel that is still running.
     */
    private var transAnimator: ObjectAnimator? = null
    private var microRecordAnimator: ObjectAnimator? = null
    /**
     * The single recording that has not been sent yet. It is created when recording starts and is
     * bound to the replyId that was selected then. A second recording is refused until this is
     * cleared by deletePreviewMicroRecord, and postReplyRequest attaches the file only to the item
     * whose replyId equals targetId.
     */
    private var microRecordReply: MicroRecordReply? = null

    // 看完我的回复  是否屏幕显示不下的状态， key 是  position
    private var positionAddScreenStateMap = HashMap<Int, Boolean>()
    /**
     * picPath and hwPath are filled by parseQuizModel from the quiz content. hwPath is also drawn
     * on the locked board for replies that carry only editable strokes.
     */
    private var picPath = ""
    private var hwPath = ""
    /**
     * Used by maxHeight. With an initHeight of 1500 px, for example, the editable board can grow
     * to 3000 px and no further.
     */
    private val addScreenLimitCount = 2
    // 记录上一次选中回复时回复板的笔迹
    private var previousStrokes = ""
    /**
     * 是否是老师
     */
    var isTeacher = RoleManager.isTeacher()
    /**
     * Local path of the thumbnail for the item being posted. postReplyRequest resets it to empty
     * for every item, so a thumbnail never carries over to the next one.
     */
    var saveThumbnail = ""
    // 回复板存储集合
    private var replyStrokesMap = mutableMapOf<Long, StrokesWithStatus>()
    /**
     * Maps replyId to the model for items whose strokes changed. postReplyRequest only posts ids
     * that are present here and whose replyStrokesMap entry has isChange set.
     */
    private val postReplyMap = mutableMapOf<Long, QuizDetailReplyModel>()

    /**
     * 横版竖板相关
     */
    var quizIsPortrait = false

    /**
     * 是否能回复
     */
    val canReply: Boolean by lazy {
        // A missing argument bundle or key counts as allowed. checkQuizReplyPermission requires
        // this flag to be true.
        arguments?.getBoolean(CAN_REPLY, true) ?: true
    }

    /**
     * 是否收藏
     */
    val isCollect: Boolean by lazy {
        // Passed to getQuizDetail on every loadData call.
        arguments?.getBoolean(IS_COLLECT, false) ?: false
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden buttons give up their layout space and the action
     * bar closes up.
     */
    fun showView(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Switches between the question layout (action bar and reply list) and the reply layout (send
     * button and drawing tools), then locks both boards. It is called after each reply-list load
     * and after a successful "public" action. currentReplyModel must already be set, which
     * handleReplyListLoaded ensures.
     */
    private fun controlView(jumpType: Int, quizDetailModel: QuizDetailModel) {
        val jumpQuestion = jumpType == JUMP_TYPE_QUIZ_DETAIL
        val jumpQuizDetail = jumpType == JUMP_TYPE_QUIZ_REPLY_DETAIL
        val isPublic = quizDetailModel.isPublic
        val hasReplyPermission =
            checkQuizReplyPermission(currentReplyModel!!, quizDetailReplyList)
        val quizDetailReplySize = quizDetailReplyList.size
        // 题目
        if (jumpQuestion) {
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), true)
            showView(requireView().findViewById<ImageView>(R.id.iv_reply), jumpQuestion && hasReplyPermission)
            showView(requireView().findViewById<ImageView>(R.id.iv_invite_tea), false)
            showView(requireView().findViewById<Group>(R.id.action_group), jumpQuestion)

            // Reads the visibilities that were set just above, so these showView calls must come
            // first. The bar also needs the permission check: the quiz's own teacher, or any
            // student.
            val showActionLayout = (requireView().findViewById<ImageView>(R.id.iv_reply).isVisible
                    || requireView().findViewById<ImageView>(R.id.iv_invite_tea).isVisible
                    || requireView().findViewById<Group>(R.id.action_group).isVisible)
                    && hasQuizActionPermission(quizDetailModel)
            showView(requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout), showActionLayout)
            // Icon precedence: a grade-circle id together with grade permission wins, then public,
            // otherwise the lock icon.
            val publicImageRes =
                if (quizDetailModel.gradeCircleId != 0 && PermissionUtil.isHasQuizGrade()) {
                    R.drawable.quiz_ic_public_grade_selected
                } else {
                    if (quizDetailModel.isPublic) {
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
            // For a teacher on a private quiz, the send button gets an 8dp right margin; in every
            // other case it gets 32dp.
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
        // Applies the host activity's current reply-panel state before the boards are configured.
        initReplyListStatus()
        // Both boards start visible and not drawable. Only the reply-detail branch below turns
        // drawing and touch back on for the editable board.
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(false)

        // In the question layout of a public quiz, the like, invite and collect icons mirror the
        // model. In reply detail, the editable board is opened for drawing and its markers are
        // hidden.
        if (jumpQuestion && isPublic) {
            requireView().findViewById<ImageView>(R.id.iv_like).isSelected = quizDetailModel.isLike
            requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = quizDetailModel.isInvite
            if (isTeacher) {
                // For a teacher, the invite icon follows inviteNum instead of isInvite: it is
                // selected whenever at least one invite exists.
                quizDetailModel.inviteNum?.toLong()?.let {
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).setSelected(it > 0)
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = quizDetailModel.isCollect
        } else {
            if (jumpQuizDetail) {
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(true)
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(true)
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setMarkVisible(false)
            }
        }

        val questionViewModel = QuizQuestionViewModelHelper.getQuestionViewModel()
        // In scene type 5 the label shows the quiz's place among totalQuestions. For example, a
        // quizId found at index 2 with totalSize 7 shows 3/7. When no id matches, currentIndex
        // stays 0 and the label shows 1.
        if (questionViewModel != null && questionViewModel.mSceneType == 5) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_index).showView(true)
            var currentIndex = 0
            questionViewModel.totalQuestions.forEachIndexed { index, quizQuestionsModel ->
                if (quizQuestionsModel.id == quizId) {
                    currentIndex = index
                }
            }
            requireView().findViewById<WidthDensityTextView>(R.id.tv_index).text =
                "相似提问(${currentIndex + 1}/${questionViewModel.totalSize})"
        }
    }

    /**
     * && binds tighter than ||, so this is true for the teacher who owns the quiz, or for any
     * student.
     */
    private fun hasQuizActionPermission(quizDetailModel: QuizDetailModel) =
        isTeacher && quizDetailModel.teacherId == UserInfo.getUserId().toLong()
                || RoleManager.isStudent()

    /**
     * Applies the replyLayoutStatus kept by the host pager activity, both at once and on every
     * later change, so each page shows the reply panel in the same state. Hosts of any other type
     * are ignored.
     */
    private fun initReplyListStatus() {
        val activity = activity
        if (activity != null && activity is QuizDetailViewPagerActivity) {
            val isShow = activity.replyLayoutStatus.value
            if (isShow != null) {
                showReplyList(isShow)
            }
            activity.replyLayoutStatus.observe(this) {
                if (it != null) {
                    showReplyList(it)
                }
            }
        }
    }

    /**
     * True when opened from the question list. Most checks use this instead of comparing jumpType
     * again.
     */
    private var isQuizDetail = true

    /**
     * Chooses the permission rules in checkQuizReplyPermission: 0 and 1 have rules, and any other
     * value denies replying.
     */
    private var sceneType = SCENE_TYPE_QUIZ
    var startWidth = 0

    /**
     * 回复列表
     */
    private lateinit var replyAdapter: QuizDetailReplyAdapter

    /**
     * Registers for EventBus before super so that sticky events such as JumpQuestionFromSceneEvent
     * are delivered right away. Missing arguments fall back to quiz id 0, the question layout and
     * scene 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        quizId = arguments?.getInt(QUIZ_ID) ?: 0
        jumpType = arguments?.getInt(JUMP_TYPE) ?: JUMP_TYPE_QUIZ_DETAIL
        sceneType = arguments?.getInt(SCENE_TYPE) ?: SCENE_TYPE_QUIZ
        isQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        injectReplyModel =
            arguments?.getSerializable(REPLY_MODEL) as QuizDetailReplyModel?
        injectReplyModel?.let {
            currentReplyModel = it
        }
        startWidth = ScreenUtils.getScreenWidth(requireContext())
    }

    /**
     * Links a pending recording to the replyId that was selected when recording started.
     * microRecordModel stays null until packaging finishes with a long enough clip.
     */
    class MicroRecordReply(val targetId: Long) {
        var microRecordModel: MicroRecordModel? = null

        /**
         * 如果用户在回复时没去录制微课，保存SessionId到Reply
         * */
        var sessionId: String? = null

        override fun toString(): String {
            return "MicroRecordReply(targetId=$targetId, microRecordModel=$microRecordModel)"
        }
    }

    /**
     * The serialized strokes of one board, and whether they differ from what was loaded.
     */
    data class StrokesWithStatus(var strokes: String, var isChange: Boolean)

    /**
     * 刷新列表的数据
     */
    override fun onMsgEvent(action: String?, t: Any?) {
        /**
         * For DIFFICULTY_CHANGE the payload is cast to String. It is written into every entry of
         * the quiz-original type, and only those rows are redrawn.
         */
        super.onMsgEvent(action, t)
        if (action == DIFFICULTY_CHANGE) {
            quizDetailReplyList.forEachIndexed { index, quizDetailReplyModel ->
                if (quizDetailReplyModel.type == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) {
                    quizDetailReplyModel.difficultyName = t as String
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

    /**
     * Stops any running recording and cancels the panel animations before the fragment unregisters
     * from EventBus.
     */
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

    /**
     * Does nothing until startOrStopRecord has built a controller. With a controller, the
     * countdown group is hidden even when no recording is running.
     */
    private fun stopRecord() {
        microRecordController?.let {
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

    /**
     * Resets the countdown display to the full limit before recording starts. With 360 seconds,
     * the label reads 6:00 and the progress bar is full.
     */
    private fun startRecord() {
        microRecordController?.let {
            requireView().findViewById<Group>(R.id.group_count_down).isVisible = true
            requireView().findViewById<TextView>(R.id.tv_count_down)
                .text = "${MAX_RECORD_TIME_LIMIT / 60}:00"
            requireView().findViewById<ProgressBar>(R.id.progress_cwp_record).progress =
                MAX_RECORD_TIME_LIMIT
            requireView().findViewById<ProgressBar>(R.id.progress_cwp_record).max =
                MAX_RECORD_TIME_LIMIT
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
            it.startRecord()
            ToastUtil.showToastMessage("开始录音")
        }
    }

    /**
     * Only the teacher who owns the quiz passes. This gates the long-press menus and the
     * reply-like permission.
     */
    private fun hasReplyActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        return isTeacher && quizDetailModel.teacherId == UserInfo.getUserId().toLong()
    }

    companion object {
        /**
         * Action key checked in onMsgEvent; its payload is the new difficulty name.
         */
        val DIFFICULTY_CHANGE = "DIFFICULTY_CHANGE"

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
        /**
         * The newInstance bundle keys repeat these values as literals, so a change here must be
         * made there too.
         */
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
        /**
         * Log tag used by every LogUtils call in this class.
         */
        val TAG = QuizDetailFragment2::class.java.simpleName

        /**
         * 最大录制时间限制
         */
        const val MAX_RECORD_TIME_LIMIT = 360 // 秒

        /**
         * 最小录制时间限制
         */
        const val MIN_RECORD_TIME_LIMIT = 3 // 秒

        /**
         * Tags for long-press menu items; the click listener in initData compares the tapped
         * item's tag against these.
         */
        private const val ACTION_TOP = 1
        private const val ACTION_TOP_CANCEL = 2
        private const val ACTION_DELETE = 3
        private const val ACTION_USER_INFO = 4

        /**
         * Builds the fragment's argument bundle. replyModel may be null, and onCreate then leaves
         * currentReplyModel unset until the reply list loads.
         */
        fun newInstance(
            quizId: Int,
            jumpType: Int,
            sceneType: Int = 0,
            replyModel: QuizDetailReplyModel? = null,
            canReply: Boolean = true,
            isCollect: Boolean = false
        ): QuizDetailFragment2 {
            val fragment = QuizDetailFragment2()
            val bundle = Bundle()
            bundle.putInt("quizId", quizId)
            bundle.putInt("jumpType", jumpType)
            bundle.putInt("sceneType", sceneType)
            bundle.putBoolean("CAN_REPLY", canReply)
            bundle.putBoolean("IS_COLLECT", isCollect)
            bundle.putSerializable("replyModel", replyModel)
            fragment.arguments = bundle
            return fragment
        }

        /*
         * 控制事件的传递
         */
        private fun checkoutReplyTouch(view: View, event: MotionEvent): Boolean {
            return false
        }
    }

    /**
     * Set from the sticky JumpQuestionFromSceneEvent; -1 until such an event arrives.
     */
    private var jumpQuestionFromSceneEvent = -1
    private var otherShowWidth = 0
    private var otherShowHeight = 0
    /**
     * Snapshot of the record scroll view, taken when a teacher's own reply or the quiz entry
     * changed. postReplyRequest saves it as the thumbnail.
     */
    var saveBitmap: Bitmap? = null
    /**
     * Built on first use in startOrStopRecord. Many checks treat null as "not recording".
     */
    var microRecordController: MicroRecordController? = null
    /**
     * Ratio of this screen's width to the width recorded in the quiz extend JSON. It stays 1 until
     * initImageViewParams sees a positive screenWidth.
     */
    private var scale = 1f
    /**
     * getHandWritingViewLevelHeight only ever returns ONE or TWO.
     */
    private val LEVEL_HEIGHT_ONE = 1
    private val LEVEL_HEIGHT_TWO = 2
    private val LEVEL_HEIGHT_THREE = 3
    /**
     * Launches in this class pass Dispatchers.Main, so their UI calls run on the main thread.
     * Nothing in this class cancels this scope.
     */
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)


    /**
     * initHandWritingView binds the drawing tools before initData sets up the view model and
     * observers, and listeners are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAnimation = requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        initRippleDrawable()
        initHandWritingView()
        initData()
        initListener()
        // The panel tag holds the last requested panel state. Starting at true means the panel
        // counts as shown, so an early showReplyList(true) returns at once.
        if (requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag == null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag = true
        }
    }

    private fun initRippleDrawable() {
        //设置动画
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_back))
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_invite_tea))
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_reply))
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_like))
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_collect))
        RippleUtil.convertToRippleDrawable(requireView().findViewById(R.id.iv_forward))
    }

    /**
     * The tool view drives the editable board. Pinch scale from the record scroll view is
     * forwarded as outScale so the board can place touches on the zoomed content.
     */
    private fun initHandWritingView() {
        requireView().findViewById<HandWritingToolView>(R.id.hand_writing_tools)
            .setHandWritingView(requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view) as HandWritingView)
        // 初始化微课浏览界面
        requireView().findViewById<RecordScrollView>(R.id.record_scroll_view).addOnGestureListener(object: ZoomLayout.SimpleZoomLayoutGestureListener() {
            override fun onScale(scale: Float, centerX: Float, centerY: Float) {
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).outScale = scale
            }

            override fun processScroll(scrollX: Int, scrollY: Int) {

            }
        })
    }

    /**
     * Recordings are cached as cwpCache/<name>.cwp under the cache path. For example, a server
     * file dir/abc.mp4 maps to <cache>/cwpCache/abc.cwp. A cached file plays at once; otherwise a
     * progress dialog shows during the download and the returned local path is played. Both cases
     * play with jump type 0.
     */
    private fun downloadMicroRecordFile(microRecordFile: String, orientation: Int) {
        if (!microRecordFile.isNullOrEmpty()) {
            val playPath = XHFileUtil.getFileNameNoExtension(microRecordFile)
            val localCwpPlayFile = FileUtil.getCachePath() + File.separator + "cwpCache/${playPath}.cwp"
            if (XHFileUtil.isFileExists(localCwpPlayFile)) {
                startPlayMicroRecord(0, localCwpPlayFile, orientation)
            } else {
                showProgressDialog("")
                QuizRepository.downloadFile(localCwpPlayFile,microRecordFile).observe(this@QuizDetailFragment2){
                    activity?.runOnUiThread {
                        hideProgress()
                        if (it != null) {
                            startPlayMicroRecord(0, it, orientation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any reply's content holds a MICRO_RECORD item. startOrStopRecord
     * uses this to allow at most one recording across the whole list.
     */
    private fun quizReplyListMicroRecordExists(list: List<QuizDetailReplyModel>): Boolean{
        list.forEach { reply ->
            val contents = GsonUtil.toObjectList(reply.content, MaterialContentModel::class.java)
            if (contents.isNotEmpty())
                contents.forEach{
                    if (it.type == MaterialType.MICRO_RECORD.ordinal) {
                        return true
                    }
                }
        }
        return false
    }

    /**
     * locations holds absolute screen coordinates, placed from the top-left through the window
     * gravity. The attributes are set again after show() so the zero padding and wrap-content size
     * take effect on the shown window, and the dim is removed.
     */
    private fun createMenuByAction(locations: IntArray, menuInfos: List<ActionMenuDialog.MenuInfo>,
                                   listener:View.OnClickListener  ) {
        val actionDialog =  ActionMenuDialog(context)
        val window = actionDialog.window!!
        val params = window.attributes
        // 设置弹窗位置
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        params.x = locations[0]
        params.y = locations[1]
        actionDialog.show()
        window.decorView.setPadding(0, 0, 0, 0)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        actionDialog.window!!.setDimAmount(0f)
        actionDialog.setCanceledOnTouchOutside(true)
        actionDialog.setMenuInfos( menuInfos, listener)
    }

    /**
     * Empty extend text leaves the board untouched. For a portrait quiz the shorter recorded side
     * counts as width: a recording of 1920x1200 with a device width of 1080 gives 1080/1200 = 0.9.
     * With no positive screenWidth, the previous scale field is applied.
     */
    private fun setHandWritingViewScaleByExtend(pageView: HandWritingView,  extend: String) {
            if (TextUtils.isEmpty(extend)) return
            val extendInfo = GsonUtil.fromJson(extend, ExtendInfoModel::class.java)
            if (extendInfo.screenWidth > 0) {
                val mScreenWidth = if (quizIsPortrait) {
                    if (extendInfo.screenWidth < extendInfo.screenHeight) extendInfo.screenWidth else extendInfo.screenHeight
                } else extendInfo.screenWidth
                scale = ScreenUtils.getScreenWidth(context) * 1.0f / mScreenWidth
            }
            pageView.setStrokesScaleOffset(scale)
    }

    /**
     * Posts each LiveData's current value again so that the observers lay out the image, the list
     * and the boards for the new width. This only happens while resumed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // 重新设置当前数据以刷新界面
            (detailViewModel.quizDetailModel as MutableLiveData<QuizDetailModel>).value = detailViewModel.quizDetailModel?.value
            (detailViewModel.quizDetailModelWrapper as MutableLiveData<LiveDataWrapper<QuizDetailModel>>).value = detailViewModel.quizDetailModelWrapper?.value
            (detailViewModel.quizDetailReplyList as MutableLiveData<QuizDetailReplyListModel>).value = detailViewModel.quizDetailReplyList.value
        }
    }

    /**
     * Also sets quizIsPortrait, which changes getRealScale and so every board height. Without an
     * image model the image is fitted inside one board height. With one, its recorded box is
     * scaled: imageLeft 100 at scale 0.5 gives a 50 px margin.
     */
    private fun initImageViewParams(extend: String) {
        val extendInfo = GsonUtil.fromJson(extend, ExtendInfoModel::class.java)
        extendInfo?.let {
            quizIsPortrait = extendInfo.isPortrait
            val imageModel = it.extendImageModel
            val layoutParams = requireView().findViewById<ImageView>(R.id.image).layoutParams as FrameLayout.LayoutParams
            if (it.screenWidth > 0) {
                scale = ScreenUtils.getScreenWidth(context) * 1.0f / it.screenWidth
            }
            if (imageModel == null) {
                requireView().findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = initHeight()
            } else {
                requireView().findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_XY
                layoutParams.leftMargin = (imageModel.imageLeft * scale).toInt()
                layoutParams.topMargin = (imageModel.imageTop * scale).toInt()
                layoutParams.width = (imageModel.imageWidth * scale).toInt()
                layoutParams.height = (imageModel.imageHeight * scale).toInt()
            }
            requireView().findViewById<ImageView>(R.id.image).layoutParams = layoutParams
        }
    }

    private fun changeViewByReply(replyModel: QuizDetailReplyModel) {
        // jumpType 1 is the question layout. Passed replies and the quiz entry get the normal
        // action bar. An under-review reply shows audit buttons to teachers and a status line to
        // students. A failed reply shows the reason and a delete button to students.
        val isScreenLibrary = jumpType == 1
        if (isScreenLibrary) {
            if (replyModel.isPassed() || replyModel.type == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout).visibility = View.VISIBLE
                showView(requireView().findViewById(R.id.iv_like), detailViewModel.quizDetailModel?.value?.enableLike ?: false)
                showView(requireView().findViewById(R.id.iv_forward), false)
            } else if (replyModel.underReview()){
                // Audit listeners are rebound on every call so that they act on the reply being
                // shown, not an earlier one.
                requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility = if (isTeacher) View.VISIBLE else View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility = if (isTeacher) View.GONE else View.VISIBLE

                if (requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility == View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                        deleteReply(replyModel)
                    }
                    requireView().findViewById<TextView>(R.id.tv_not_passed).setOnClickListener {
                        evaluateReply(false, replyModel)
                    }
                    requireView().findViewById<TextView>(R.id.tv_passed).setOnClickListener {
                        evaluateReply(true, replyModel)
                    }
                }

                if (requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility == View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tv_view_status).text = "评论审核中"
                    requireView().findViewById<TextView>(R.id.tv_view_status).setTextColor(resources.getColor(R.color.color_quiz_under_review))
                    requireView().findViewById<TextView>(R.id.tv_view_status).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.quiz_ic_audit, 0, 0, 0
                    )
                    requireView().findViewById<TextView>(R.id.tv_stu_delete).visibility = View.GONE
                }

                requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout).visibility = View.GONE
            }

            else if (replyModel.isNotPassed()) {
                requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility = if (isTeacher) View.GONE else View.VISIBLE

                if (requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility == View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tv_view_status).text = "未通过:${replyModel.reason}"
                    requireView().findViewById<TextView>(R.id.tv_view_status).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.quiz_ic_warn, 0, 0, 0
                    )
                    requireView().findViewById<TextView>(R.id.tv_stu_delete).onClick {
                        deleteReply(replyModel)
                    }
                }

                requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout).visibility = View.GONE
            }

        } else {
            // Parsed as type 1, or type 0 owned by the current user. Only teachers get the record
            // action, and only for those entries.
            val isTeaShow = isTeacher && (replyModel.type == 1 || replyModel.type == 0 && replyModel.userId == UserInfo.getUserId().toLong())
            showView(requireView().findViewById<LinearLayout>(R.id.ll_cwp_record_action), isTeaShow)
        }
        //我的回复才可以删除
        val isMyReply = replyModel.userId == UserInfo.getUserId().toLong()

        if (isMyReply) {
            requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                replyAuditOp(
                    replyModel, ReplyBatchOpParam.onDelete(
                        mutableListOf(replyModel.replyId), false
                    )
                )
            }
        }
        //别人的回复
        if (isTeacher && !isQuizDetail) {
            requireView().findViewById<TextView>(R.id.tv_okay).setOnClickListener {
                evaluateReply(true, replyModel)
            }
            requireView().findViewById<TextView>(R.id.tv_not_correct).setOnClickListener {
                evaluateReply(false, replyModel)
            }
        }
    }

    /**
     * Order matters here. Tools are reset and currentReplyModel is set before the draw permission
     * is computed from it, and both boards are cleared before loadHandWrite draws into them. The
     * status views are updated before the lock check, which may return early.
     */
    private fun checkoutReply(replyModel: QuizDetailReplyModel) {
        requireView().findViewById<HandWritingToolView>(R.id.hand_writing_tools).resetUI()
        currentReplyModel = replyModel


        setHandWritingViewCanDraw()
        // 有回复权限且在提问详情中时显示回复按钮
        showView(
            requireView().findViewById<ImageView>(R.id.iv_reply),
            checkQuizReplyPermission(
                replyModel, quizDetailReplyList
            ) && isQuizDetail
        )
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).clear()
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).clear()
        //加载笔迹
        previousStrokes = ""

        loadHandWrite(replyModel)

        //处理状态相关view
        changeViewByReply(replyModel)

        // 断点回复提问时的回复老师的断点回复不能修改
        if (isReplyOriginUnEditable()) {
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).setOnClickListener { v ->
                showUnEditableTip()
            }
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setOnTouchListener { _, _ ->
                    showUnEditableTip()
                    true
                }
            return
        }

        // Positions other than 0 restore the record button and release the touch block set by the
        // locked branch. Position 0 that is not locked keeps whatever listeners it already had.
        if (!isQuizDetail && replyAdapter.currentPos != 0) {
            // 非第一条回复时恢复录制按钮的点击和笔迹板的触摸
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).onClick {
                onClick(it)
            }
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setOnTouchListener { _, _ ->
                    false
                }
        }
    }

    private fun showUnEditableTip() {
        ToastUtil.showToastMessage("此提问已回复过，请在原回复中修改")
        return
    }

    /**
     * True in reply detail when a teacher has the quiz entry selected and the list already holds a
     * teacher's reply.
     */
    private fun isReplyOriginUnEditable(): Boolean {
        return !isQuizDetail && replyAdapter.currentPos == 0 && isTeacher && teacherReplyModel != null
    }

    // 检查当前笔迹是否发生变化
    private fun checkCurrentReplyChanged(replyModel: QuizDetailReplyModel) {
        // Change detection compares string lengths only. A cached 120-character stroke string
        // against 150 now marks the entry changed. Without a cache entry, any non-empty strokes
        // create a changed one. The quiz entry is always recaptured when non-empty.
        val currentStrokes =
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
        // 清屏后删除相应的map中的缓存，防止清屏前和清屏后都有透明笔迹板时得到错误的状态结果
        if (currentStrokes.isEmpty()) {
            replyStrokesMap.remove(replyModel.replyId)
        }
        val prevSw = replyStrokesMap[replyModel.replyId]
        // 一切笔迹板发生变化的判断依据
        if (prevSw != null && prevSw.strokes.length != currentStrokes.length) {
            prevSw.strokes = currentStrokes
            prevSw.isChange = true
            replyStrokesMap[replyModel.replyId] = prevSw
            postReplyMap[replyModel.replyId] = replyModel
        } else if ((prevSw == null || isQuizOriginMockReply(replyModel)) && !TextUtils.isEmpty(currentStrokes)) {
            val sw = StrokesWithStatus(currentStrokes, true)
            replyStrokesMap[replyModel.replyId] = sw
            postReplyMap[replyModel.replyId] = replyModel
        }
        // The snapshot is taken only in reply detail, by a teacher, for their own reply or the
        // quiz entry, and only after a change.
        val isChanged = replyStrokesMap[replyModel.replyId]?.isChange ?: false
        if (!isQuizDetail && isTeacher && (replyModel.userId == UserInfo.getUserId().toLong() || isQuizOriginMockReply(
                replyModel
            )) && isChanged
        ) {
            val view = requireView().findViewById<RecordScrollView>(R.id.record_scroll_view)
            saveBitmap = HandWritingUtil.getViewBitmap(view, initHeight())
        }
    }


    private fun initData() {

        val rvReplyList: RecyclerView? = requireView().findViewById(R.id.rv_reply_list)
        rvReplyList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // The adapter starts from a copy; handleReplyListLoaded later hands it the live list
            // through setList.
            replyAdapter = QuizDetailReplyAdapter(ArrayList(quizDetailReplyList))

            replyAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onClick(itemView: View, position: Int, action: Int) {
                    //当前回复未初始化时直接抛出异常
                    currentReplyModel!!
                    // Action 0 selects a row, 1 likes it and 2 plays its recording.
                    when (action) {
                        0 -> {
                            // In reply detail, edits on the outgoing reply are saved before
                            // switching. Both the old and the new position are redrawn so the
                            // highlight moves.
                            if (replyAdapter.currentPos != position) {
                                if (!isQuizDetail) {
                                    checkCurrentReplyChanged(currentReplyModel!!)
                                }
                                replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                                replyAdapter.currentPos = position
                                replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                                checkoutReply(quizDetailReplyList[position])
                            }
                        }
                        1 -> {
                            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                                ToastUtil.showToastMessage(R.string.quiz_no_use)
                                return
                            }
                            val replyModel = quizDetailReplyList[position]
                            // Likes only a reply that is not yet liked. A new PraiseViewModel is
                            // observed for each tap, and on success the count and the row are
                            // updated locally without a reload.
                            if (replyModel.isLike != 1) {
                                val praiseModel = PraiseViewModel()
                                praiseModel.praiseSuccess.observe(requireActivity()) {
                                    replyModel.isLike = 1
                                    replyModel.likeCount += 1
                                    replyAdapter.notifyItemChanged(position)
                                    if (!isQuizDetail) {
                                        noticeRefreshReplyList()
                                    }
                                }
                                praiseModel.praizeOrNot(
                                    quizId,
                                    true,
                                    replyModel.replyId.toInt(),
                                    2,
                                    RoleManager.isTeacher(),
                                )
                            }
                        }
                        2 -> {
                            val content = quizDetailReplyList[position].content

                            val data = GsonUtil.toObjectList(content, MaterialContentModel::class.java)

                            var serverPath: String? = ""
                            var orientation = 0
                            // Every MICRO_RECORD item is read, so the last one's path and
                            // orientation win. An empty path means nothing is played.
                            if (data.isNotEmpty()) {
                                data.forEach { model ->
                                    if (model.type == MaterialType.MICRO_RECORD.ordinal) {
                                        GsonUtil.fromJson(model.content, MicroRecordModel::class.java)?.let {
                                            serverPath = it.path
                                            orientation = it.orientation
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(serverPath)) {
                                downloadMicroRecordFile(serverPath!!, orientation)
                            }
                        }
                    }
                }
            })

            replyAdapter.setOnLongClickListener(object : OnLongClickListener {
                override fun onLongClick(itemView: View, position: Int, reply: QuizDetailReplyModel, action: Int) {
                    // Long press is limited to the teacher who owns the quiz. Action 0 is the
                    // reply row and 3 is its recording chip.
                    val quizDetailModel = detailViewModel.quizDetailModel?.value!!
                    if (!hasReplyActionPermission(quizDetailModel)) {
                        return
                    }

                    var location = intArrayOf(0, 0)
                    itemView.getLocationOnScreen(location)
                    when (action) {
                        0 -> {
                            // The quiz-original entry has no menu. The menu is pinned 32dp from
                            // the left edge and 32dp above the row.
                            if (reply.type == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) {
                                return
                            }

                            //下面处理长按回复区条目相应
                            location[0] = ScreenUtils.dipToPX(32f)
                            location[1] -= ScreenUtils.dipToPX(32f)
                            val menuInfoList: ArrayList<MenuInfo> = arrayListOf()
                            //处理置顶
                            val contact = reply.contact
                            // Pin and unpin are offered only for replies whose author is not a
                            // teacher, and only when the quiz enables them. Delete depends on
                            // enableDelete.
                            if (contact != null && !contact.role.contains("teacher")) {
                                if (detailViewModel.quizDetailModel?.value?.enableTop == true) {
                                    if (reply.isTop == 1) {
                                        menuInfoList.add(MenuInfo("取消置顶", ACTION_TOP_CANCEL))
                                    } else {
                                        menuInfoList.add(MenuInfo("置顶", ACTION_TOP))
                                    }
                                }
                            }

                            //处理删除
                            if (detailViewModel.quizDetailModel?.value?.enableDelete == true) {
                                menuInfoList.add(MenuInfo("删除", ACTION_DELETE))
                            }

                            if (menuInfoList.isNotEmpty()) {
                                createMenuByAction(location, menuInfoList, View.OnClickListener {
                                    // Pinning sends the opposite of the current isTop, then
                                    // reloads the list and tells other pages to refresh.
                                    val action = it.tag
                                    //取消置顶或者置顶
                                    if (action == ACTION_TOP || action == ACTION_TOP_CANCEL) {
                                        QuizRepository.topReply(
                                            reply.isTop != 1,
                                            reply.replyId.toInt()
                                        ).observe(requireActivity(), {
                                            detailViewModel.loadQuizDetailReplyList(quizId.toString())
                                            noticeRefreshReplyList()
                                        })
                                    } else if (action == ACTION_DELETE) {
                                        deleteReply(reply)
                                    } else if (action == ACTION_USER_INFO) {
                                        if (RoleManager.isTeacher()) {
                                            UserInfoDialogFragment()
                                                .setUserId(reply.userId.toString())
                                                .setSceneType(0)
                                                .show(childFragmentManager, "UserInfoDialogFragment")
                                        }
                                    }
                                })
                            }
                        }
                        3 -> {
                            // The menu sits 48dp above the recording chip. It has one item, so the
                            // listener deletes without checking the tag.
                            val micro = itemView.findViewById<View>(R.id.ll_micro)
                            micro.getLocationOnScreen(location)
                            location[1] -= ScreenUtils.dipToPX(48f)
                            val menuInfoList: ArrayList<MenuInfo> = arrayListOf()
                            menuInfoList.add(MenuInfo("删除", 1))
                            createMenuByAction(location, menuInfoList, View.OnClickListener {
                                deleteMicroRecord(reply)
                            })
                        }
                    }
                }
            })
            it.adapter = replyAdapter
        }

        // Scoped to this fragment, so each pager page keeps its own quiz data.
        detailViewModel = ViewModelProviders.of(this).get(QuizDetailViewModel::class.java)
        startLoading()

        // A null model closes the activity only when this page is the visible one. Otherwise the
        // page stays open with the loading animation stopped.
        detailViewModel.quizDetailModel?.observe(this, { quizDetailModel ->
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.VISIBLE
            stopLoading()
            if (quizDetailModel == null) {
                if (isUserVisible) {
                    activity?.finish()
                }
            }
            quizDetailModel?.let { model ->
                val sceneType = sceneType
                requireView().findViewById<ImageView>(R.id.iv_like).isSelected = model.isLike
                showView(
                    requireView().findViewById<ImageView>(R.id.iv_like),
                    model.enableLike,
                )
                requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = (model.isInvite)
                requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = model.isCollect

                requireView().findViewById<AlphaImageView>(R.id.iv_public_manager).isSelected = model.isPublic
                requireView().findViewById<AlphaImageView>(R.id.iv_public_manager).isEnabled =
                    model.isTeamPublic ?: false

                // The visibility manager appears only for teachers, and only when the quiz's
                // teacher is not also its author.
                showView(
                    requireView().findViewById<ImageView>(R.id.iv_public_manager),
                    RoleManager.isTeacher() && model.teacherId != model.fromId.toLong(),
                )
                requireView().findViewById<ImageView>(R.id.iv_anonymous_status).visibility =
                    if (model.isAnonymous) View.VISIBLE else View.GONE

                // An anonymous quiz shows the author's name to its owning teacher and to the
                // author; everyone else sees the anonymous label.
                val quizFrom = if (model.isAnonymous) {
                    //老师端 发帖人是当前老师时显示发帖人名字
                    if (isTeacher && model.teacherId == UserInfo.getUserId().toLong()) {
                        context?.getString(R.string.quiz_post_name, model.fromName)
                    } else {
                        if (model.fromId != UserInfo.getUserId().toInt()) {
                            //判断id不同时，发帖人显示匿名
                            "匿名提问"
                        } else {
                            context?.getString(R.string.quiz_post_name, model.fromName)
                        }
                    }
                } else {
                    context?.getString(R.string.quiz_post_name, model.fromName)
                }
                requireView().findViewById<WidthDensityTextView>(R.id.tv_quiz_open_user).setText(quizFrom)
                requireView().findViewById<WidthDensityTextView>(R.id.tv_quiz_open_user).onClick { }
                initImageViewParams(model.extend)
            }
        })
        detailViewModel.quizDetailModelWrapper?.observe(this, { wrapper ->
            handleErrorState(wrapper)
        })
        detailViewModel.quizDetailReplyList.observe(this, { model ->
            handleReplyListLoaded(model)
        })
        detailViewModel.showProgressDialog.observe(this, { b ->
            if (b) startLoading() else stopLoading()
        })

        // Shared with other screens. handleActionResponse ignores failed actions and actions for
        // other quiz ids.
        QuizCommonListViewModel.mActionLiveData.observe(this) { actionModel ->
            handleActionResponse(actionModel)
        }
    }


    /**
     * Missing-permission and not-found codes show a full-page message with an icon; any other code
     * with a message shows a toast.
     */
    private fun handleErrorState(wrapper: LiveDataWrapper<*>?) {
        wrapper?.let {
            when (wrapper.code) {
                QuizDetailErrorCode.NO_PERMISSION.code -> {
                    showView(requireView().findViewById(R.id.tv_error_msg), true)
                    requireView().findViewById<TextView>(R.id.tv_error_msg).text = getString(R.string.quiz_detail_status_no_permission)
                    val drawable = resources.getDrawable(R.drawable.quiz_status_no_permission)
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

    /**
     * Question pages list every reply, while reply pages keep only passed ones. passCount counts
     * passed replies in the full list, before this filter, and goes out as a reply_update action.
     */
    private fun handleReplyListLoaded(replyListDataModel: QuizDetailReplyListModel?) {
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
        replyListDataModel?.let {
            quizDetailReplyList.clear()

            val allReplyList = replyListDataModel.content
            val filterList = arrayListOf<QuizDetailReplyModel>()
            allReplyList.forEach {
                if (isQuizDetail || it.isPassed()) {
                    filterList.add(it)
                }
            }
            quizDetailReplyList.addAll(filterList)
            replyAdapter.setList(quizDetailReplyList)
            detailViewModel.quizDetailModel?.value?.let { detail ->
                replyAdapter.hasReplyLikePermission = hasReplyActionPermission(detail) || RoleManager.isStudent()
            }

            val passCount = allReplyList.count { item -> item.isPassed() }
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(quizId, "reply_update", true, passCount, "")
            detailViewModel.quizDetailModel?.value?.let {
                // The quiz itself is shown as the first entry of the reply list
                val quizDetailReplyModel = QuizDetailReplyModel(it.content, it.extend, it.thumbnail, arrayListOf(), -1, it.fromId.toLong(), it.fromName, 0, 0, 0, 0, 1, null, 0, 0, quizId, it.difficultyName
                        ?: defaultDiffcultyName())

                // Inserted after filtering, so the quiz always takes position 0 and shifts every
                // reply down by one.
                quizDetailReplyList.add(0, quizDetailReplyModel)

                replyAdapter.setList(quizDetailReplyList)

                // A failed content parse shows an error toast and closes the activity before any
                // board is drawn.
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
                // A teacher, or anyone on a question page, returns to the reply selected before,
                // found by replyId, or else the first real reply at 1. For example, list [quiz,
                // r10, r11] with current id 11 selects 2. A student on a reply page, or a list
                // with only the quiz, stays on 0.
                if (quizDetailReplyList.size > 1) {
                    if (isTeacher || (!isTeacher && isQuizDetail)) {
                        if (currentReplyModel != null) {
                            var hitIndex = -1
                            loop@ for ((index, reply) in quizDetailReplyList.withIndex()) {
                                if (currentReplyModel!!.replyId == reply.replyId) {
                                    hitIndex = index
                                    currentReplyModel = reply
                                    break@loop
                                }
                            }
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
                // Runs after the selection is settled, because controlView and checkoutReply both
                // read currentReplyModel.
                controlView(jumpType, it)
                checkoutReply(currentReplyModel!!)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_reply_list)?.adapter?.notifyDataSetChanged()
        }
    }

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

    /**
     * "public" changes the cached model and reruns controlView so the icons match. "invite" and
     * "like" only select their icons.
     */
    private fun handleActionResponse(actionResponseModel: ActionResponseModel?) {
        actionResponseModel?.let {
            if (!actionResponseModel.success) return@let
            if (it.questionId != quizId) return@let
            when (it.actionType) {
                "invite" -> {
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = true
                }
                "public" -> {
                    detailViewModel.quizDetailModel?.value?.isPublic = true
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
        // Drops the cached and pending strokes for this reply and clears the editable board, then
        // reloads the list, refreshes other pages and may refresh the outside list.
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
        // The outside list refreshes only when a teacher deleted their own reply. The ids are
        // compared as strings.
        if (reply.userId.toString() == UserInfo.getUserId() && RoleManager.isTeacher()) {
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(0, "refresh", true)
        }
    }

    /** Passes the reply, or asks for a reason and rejects it. */
    private fun evaluateReply(pass: Boolean, replyModel: QuizDetailReplyModel) {
        if (pass) replyAuditOp(replyModel, ReplyBatchOpParam.onPassed(mutableListOf(replyModel.replyId), false))
        else EasyDialogFragment.showNotPassReasonDialog(childFragmentManager, ReplyRejectCallback(this, replyModel))
    }

    internal fun replyAuditOp(replyModel: QuizDetailReplyModel, replyBatchOpParam: ReplyBatchOpParam) {
        // A null result is taken as success here. Pass sets status 1 and reject sets -1, and both
        // redraw the selected row. Delete removes the model and selects the previous position, so
        // deleting at 3 selects 2; this relies on the removed reply being the selected one.
        QuizRepository.replyBatchOp(replyBatchOpParam).observe(viewLifecycleOwner, { data ->
            if (data == null) {
                if (replyBatchOpParam.isPass) {
                    replyModel.status = 1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                } else if (replyBatchOpParam.del) {
                    val currentPos = replyAdapter.currentPos
                    quizDetailReplyList.remove(replyModel)
                    replyAdapter.notifyItemRemoved(replyAdapter.currentPos)
                    replyAdapter.currentPos = (currentPos - 1)
                    currentReplyModel = quizDetailReplyList[replyAdapter.currentPos]
                    checkoutReply(currentReplyModel!!)
                } else {
                    replyModel.status = -1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                }
            }
        })
    }

    private fun isAvailable(content: String): Boolean {
        // Returns true whenever the parse result is non-null.
        val availableData = GsonUtil.toObjectList<MaterialContentModel>(content, MaterialContentModel::class.java)
        availableData?.let {
            return true
        }
        return false
    }

    /**
     * An index out of range leaves the selection unchanged. The adapter is not notified here,
     * because handleReplyListLoaded refreshes the whole list afterwards.
     */
    private fun switchReplyIndex(index: Int) {
        if (quizDetailReplyList.size > index) {
            replyAdapter.currentPos = index
            currentReplyModel = quizDetailReplyList[index]
        }
    }


    private fun checkQuizReplyPermission(replyModel: QuizDetailReplyModel, quizDetailReplyList: List<QuizDetailReplyModel>): Boolean {
        // Scene 0: any teacher, or a user who has no reply yet and is looking at the quiz entry of
        // someone else. Scene 1: the same for students but also requires authType 0, plus the
        // teacher who owns the quiz. Both scenes also need canReply and replyOn.
        val hasPermission = when (sceneType) {
            0 -> {
                isTeacher || (replyModel.userId != UserInfo.getUserId().toLong() && replyModel.type == 1 && quizDetailReplyList.firstOrNull { it.userId == UserInfo.getUserId().toLong() } == null)
            }
            1 -> {
                var flag = false
                detailViewModel.quizDetailModel?.value?.run {
                    flag = (!isTeacher && replyModel.userId != UserInfo.getUserId().toLong() && replyModel.type == 1 && authType == 0 && quizDetailReplyList.firstOrNull { it.userId == UserInfo.getUserId().toLong() } == null) || (isTeacher && teacherId == UserInfo.getUserId().toLong())
                }
                flag
            }
            else -> false
        }
        return canReply && detailViewModel.quizDetailModel?.value?.replyOn == true && hasPermission
    }

    private fun setHandWritingViewCanDraw() {
        // Only reply pages allow drawing: teachers on any entry, students only on the quiz entry.
        view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).canDraw =
            !isQuizDetail && (isTeacher || currentReplyModel!!.type == 1)
    }

    /**
     * Skipped when the tag already equals the requested state or while recording, so the panel
     * cannot move mid-recording. The slide is posted so that widths are measured first.
     */
    private fun showReplyList(show: Boolean) {
        val rlReplyListRoot: RelativeLayout? = view!!.findViewById(R.id.rl_reply_list_root)
        if (rlReplyListRoot != null && rlReplyListRoot.visibility == View.VISIBLE) {
            if((rlReplyListRoot.tag!=null) && rlReplyListRoot.tag==show){
                return
            }
            if(microRecordController != null && microRecordController!!.isRecording){
                return
            }
            rlReplyListRoot.tag = show
            rlReplyListRoot.post {
                val rvReplyList = view!!.findViewById<RecyclerView>(R.id.rv_reply_list)
                val llCwpRecordTimeWrapper = view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                if (rlReplyListRoot.tag as Boolean) {// 滑入
                    transAnimator = ObjectAnimator.ofFloat(
                        rlReplyListRoot,
                        "translationX",
                        -rvReplyList.width.toFloat(), 0f
                    )
                    // The recording chip moves by the list width less 32dp. For a 300 px list at
                    // density 2, it moves 300-64 = 236 px, so 64 px of it stays in view.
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
                microRecordAnimator?.run {
                    duration = 250L
                    start()
                }
                transAnimator?.run {
                    // When sliding in, the preview float window is shown as the slide starts and
                    // hidden when it ends.
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) = Unit

                        override fun onAnimationEnd(animation: Animator?) {
                            if (show) {
                                microRecordController?.hidePreviewFloatWindow()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) = Unit

                        override fun onAnimationStart(animation: Animator?) {
                            if (show) {
                                microRecordController?.showPreviewFloatWindow()
                            }
                        }

                    })
                    duration = 250L
                    start()
                }
            }
            // Reports the state to the pager activity, whose LiveData then moves the panel on the
            // other pages too.
            if (activity is QuizDetailViewPagerActivity) {
                (activity as QuizDetailViewPagerActivity).setReplyLayoutStatus(show)
            }
        }
    }

    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.iv_back).onClick { onClick(it) }
        // The publish button reacts only for teachers, and invite only for students.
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
            // Saves the current edits into replyStrokesMap before the orientation flips, so the
            // redraw after rotation restores them.
            checkCurrentReplyChanged(currentReplyModel!!)
            // Toggle between portrait and landscape
            activity?.let {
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
        // Long press on the recording chip offers to delete the unsent clip, but only after
        // packaging has produced a model. The menu sits 8dp to the right of the chip.
        llCwpRecordTimeWrapper.setOnLongClickListener {
            microRecordReply?.apply {
                microRecordModel?.apply {
                    val location = IntArray(2)
                    llCwpRecordTimeWrapper.getLocationOnScreen(location)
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
        // An empty path is only logged; navigation still happens. Landscape recordings open the
        // landscape player and every other orientation opens the portrait one.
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

    /**
     * 获取题目
     */
    private fun loadData() {
        // quizId is a non-null Int, so this always runs. It clears the list and asks for the quiz
        // again on every resume and on a matching ReplyQuizSuccessEvent.
        quizId?.let {
            quizDetailReplyList.clear()
            detailViewModel?.getQuizDetail(it.toString(), sceneType, isCollect)
        }
    }

    /**
     * 加载图片
     */
    private fun showImage(context: Context, targetSet: ImageView?, picPath: String?) {
        picPath?.let { path ->
            if (!TextUtils.isEmpty(path) and (targetSet != null)) {
                Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            glideAnimation: GlideAnimation<in Bitmap>?
                        ) {
                            targetSet?.setImageBitmap(resource)
                        }
                    })
            }
        }
    }

    /**
     * 解析模型
     */
    private fun parseQuizModel(content: String) {
        // Takes the first PIC and the first HAND_WRITE item; a missing item leaves an empty
        // string.
        val list = GsonUtil.toObjectList(content, MaterialContentModel::class.java)
        // 图片列表
        picPath = list.firstOrNull {
            it.type == MaterialType.PIC.ordinal
        }?.content ?: ""
        // 笔迹文件地址
        hwPath = list.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
    }


    /**
     * 1. 能正确解析-> 获取json内的宽高并按 scale 缩放
     * 2. 不能解析-> null
     */
    fun getWidthAndHeight(strokes: String, scale: Float): Map<String, Int>? {
        // The header is the text before the first '&', with four comma-separated numbers. For
        // example, "800,600,780,560&..." at scale 1.5 gives 1200, 900, 1170 and 840, each rounded.
        // Any other count, or no '&', returns null.
        if (TextUtils.isEmpty(strokes)) return null
        var end = strokes.indexOf("&")
        if (end != -1) {
            val map = HashMap<String, Int>(4)
            val id = strokes.substring(0, end)
            val groupWithWH: List<String> = id.split(",").dropLastWhile { it.isEmpty() }
            if (groupWithWH.size == 4) {
                LogUtils.d(
                    TAG,
                    "origin width ${HandWritingCacheUtils.toInt(groupWithWH[0])},height ${
                        HandWritingCacheUtils.toInt(
                            groupWithWH[1]
                        )
                    },stroke_width ${HandWritingCacheUtils.toInt(groupWithWH[2])}" +
                            ",stroke_height ${HandWritingCacheUtils.toInt(groupWithWH[3])}"
                )
                /*
                笔迹点坐标是相对笔迹的,也就是手写画板大小,我们如果希望笔迹缩放某个比例那么绘制区域也同样需要缩放同比例
                 */
                map["width"] = Math.round(HandWritingCacheUtils.toInt(groupWithWH[0]) * scale)
                map["height"] = Math.round(HandWritingCacheUtils.toInt(groupWithWH[1]) * scale)
                map["stroke_width"] =
                    Math.round(HandWritingCacheUtils.toInt(groupWithWH[2]) * scale)
                map["stroke_height"] =
                    Math.round(HandWritingCacheUtils.toInt(groupWithWH[3]) * scale)
                // 配置好的手写板宽高
                return map
            }
        }
        return null
    }

    /**
     * 加载回复的手写笔迹
     * 1. 原图不可编辑笔迹显示到 uneditable_hand_write_view
     * 2. 可编辑笔迹显示到 hand_write_view，已缓存的笔迹直接还原
     */
    private fun loadHandWrite(replyModel: QuizDetailReplyModel) {
        // The quiz entry (type 1) puts the quiz's HAND_WRITE strokes on the locked board and
        // leaves the editable path empty. A reply prefers its own locked strokes and falls back to
        // the quiz strokes when it has only editable ones. The first sub-reply's editable strokes
        // replace the reply's own.
        val handWriteUnEditablePath: String?
        var handWriteEditablePath: String? = ""
        // 回复显示
        when (replyModel.type) {
            1 -> {
                val content =
                    detailViewModel.quizDetailModel?.value?.content ?: ""
                val extend =
                    detailViewModel.quizDetailModel?.value?.extend
                val list =
                    GsonUtil.toObjectList(content, MaterialContentModel::class.java)
                // 图片列表
                val picPath = list.firstOrNull {
                    it.type == MaterialType.PIC.ordinal
                }?.content ?: ""
                // 笔迹文件地址
                handWriteUnEditablePath = list.firstOrNull {
                    it.type == MaterialType.HAND_WRITE.ordinal
                }?.content ?: ""
                // 原图不可编辑笔迹
                downloadAndShowHandWrite(
                    requireView().findViewById(R.id.uneditable_hand_write_view),
                    handWriteUnEditablePath
                )
            }
            else -> {
                if (replyModel.content != null) {
                    val list =
                        GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
                    // 笔迹文件地址
                    handWriteUnEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_UNEDITABLE.ordinal
                    }?.content ?: ""
                    handWriteEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal
                    }?.content ?: ""
                    if (handWriteUnEditablePath.isNotEmpty()) {
                        replyModel.extend
                        // 原图不可编辑笔迹
                        downloadAndShowHandWrite(
                            requireView().findViewById(R.id.uneditable_hand_write_view),
                            handWriteUnEditablePath
                        )
                    } else if (handWriteEditablePath.isNotEmpty()) {
                        detailViewModel.quizDetailModel?.value?.extend
                        // 题目笔迹
                        downloadAndShowHandWrite(
                            requireView().findViewById(R.id.uneditable_hand_write_view),
                            hwPath
                        )
                    }
                }
                if (replyModel.subList.isNotEmpty()) {
                    val list =
                        GsonUtil.toObjectList(
                            replyModel.subList[0].content,
                            MaterialContentModel::class.java
                        )
                    // 笔迹文件地址
                    handWriteEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal
                    }?.content ?: ""
                    replyModel.subList[0].extend
                } else {
                    replyModel.extend
                }
            }
        }

        // On reply pages, strokes already cached for this reply are restored instead of
        // downloaded, so unsent edits survive a change of selection. A download is cached as
        // unchanged.
        if (!isQuizDetail) {
            replyStrokesMap.get(replyModel.replyId)?.also { strokes ->
                restoreToImage(
                    requireView().findViewById(
                        R.id.hand_write_view
                    ), strokes.strokes
                )
            } ?: downloadAndShowHandWrite(
                requireView().findViewById(
                    R.id.hand_write_view
                ), handWriteEditablePath, object : DataCallback<String>() {
                    override fun onSuccess(response: String?) {
                        response?.let {
                            replyStrokesMap.put(
                                replyModel.replyId,
                                StrokesWithStatus(it, false)
                            )
                        }
                    }
                }
            )
        } else {
            downloadAndShowHandWrite(
                requireView().findViewById(R.id.hand_write_view),
                handWriteEditablePath
            )
        }
    }

    /**
     * Returns the first header field, rounded, or the screen width when there is no header. It is
     * used as a divisor: a 1080 px screen over a header width of 720 gives a stroke scale of 1.5.
     */
    fun getWidth(strokes: String?) =
        if (TextUtils.isEmpty(strokes)) {
            ScreenUtils.getScreenWidth(requireContext())
        } else {
            var end = strokes!!.indexOf("&")
            if (end != -1) {
                val id = strokes.substring(0, end)
                val groupWithWH: List<String> =
                    id.split(",").dropLastWhile { it.isEmpty() }
                HandWritingCacheUtils.toFloat(groupWithWH[0]).roundToInt()
            } else {
                ScreenUtils.getScreenWidth(requireContext())
            }
        }


    // 还原笔迹并根据笔迹宽高调整手写板高度
    private fun restoreToImage(
        canvasHandwrite: HandWritingView,
        handWriteEditablePath: String
    ) {
        // Heights come from the stroke header when there is one, otherwise from initHeight.
        // Strokes that do not fit the one-screen ratio mark the position, and a marked position
        // gets twice initHeight.
        val height = initHeight()
        var width = canvasHandwrite.width
        LogUtils.d(TAG, "width $width, height $height, scale $scale, object $quizId")
        val widthAndHeight = HandWritingViewHelper.getWidthAndHeight(handWriteEditablePath)
        canvasHandwrite.setStrokesScaleOffset(
            ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(handWriteEditablePath)
        )
        canvasHandwrite.restoreToImage(handWriteEditablePath)
        // 回复手写内容的宽高
        var replyHandWriteHeight = height
        // 回显后需要判断控件区域不够展示
        widthAndHeight?.let { wh ->
            //更新回复手写板内容宽高
            width = wh["width"] ?: 0
            replyHandWriteHeight = wh["height"] ?: 0
        }
        val screenListWithWidth = listOfNotNull<Int>(width, replyHandWriteHeight)
        if (screenListWithWidth.size == 2) {
            val availableScreen =
                isAddScreenAvailable(width, replyHandWriteHeight)
            if (!availableScreen) {
                // 显示不下
                positionAddScreenStateMap[replyAdapter.currentPos] = true
            }
            val onePageHeight = height * 2
            val isOutOfScreen = positionAddScreenStateMap[replyAdapter.currentPos] ?: false

            // 重置可编辑高度
            val layoutParamsUnEditable =
                requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams
            val layoutParamsUnEditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
            val layoutParamsEditable =
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
            val layoutParamsEditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
            if (isOutOfScreen) {
                // 超出屏幕时使用两屏高度
                layoutParamsUnEditable.height = onePageHeight
            } else {
                layoutParamsUnEditable.height = height
            }
            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams =
                layoutParamsUnEditable
            // The locked board, its container, the editable container and the editable board all
            // take the same height, so both layers stay aligned when scrolled.
            layoutParamsUnEditableContainer.height = layoutParamsUnEditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams =
                layoutParamsUnEditableContainer
            layoutParamsEditableContainer.height = layoutParamsUnEditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams =
                layoutParamsEditableContainer
            layoutParamsEditable.height = layoutParamsUnEditable.height
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams =
                layoutParamsEditable
        }

        // 根据手写板大小显示加屏按钮
        if (!isQuizDetail) {
            // Posted so that the measured size after the height change decides whether the
            // add-screen button shows; it stays hidden on a locked quiz entry.
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).post {
                val addScreenAvailable =
                    isAddScreenAvailable(
                        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
                    ) && !isReplyOriginUnEditable()
                val addScreen = requireView().findViewById<ImageView>(R.id.iv_add_screen)
                showView(addScreen, addScreenAvailable)
            }
        }
    }

    /**
     * With an empty path, strokes are drawn through drawFromChaos without a progress dialog and
     * the callback never runs. Otherwise a progress dialog covers the download, the strokes are
     * scaled and restored, and the callback gets them before the dialog hides.
     */
    private fun downloadAndShowHandWrite(
        handWritingView: HandWritingView,
        hwPath: String?,
        callback: DataCallback<String>? = null
    ) {
        if (TextUtils.isEmpty(hwPath)) {
            MaterialRepository.downloadStroke(hwPath ?: "").observe(this) { strokes ->
                handWritingView.setStrokesScaleOffset(
                    ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                )
                handWritingView.drawFromChaos(strokes)
            }
        } else {
            showProgressDialog("")
            MaterialRepository.downloadStroke(hwPath ?: "").observe(this) { strokes ->
                if (TextUtils.isEmpty(strokes)) {
                    handWritingView.setStrokesScaleOffset(
                        ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                    )
                    handWritingView.restoreToImage(strokes)
                    callback?.onSuccess(strokes)
                } else {
                    handWritingView.setStrokesScaleOffset(
                        ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                    )
                    handWritingView.restoreToImage(strokes)
                    callback?.onSuccess(strokes)
                }
                hideProgressDialog()
            }
        }
    }

    /**
     * Each time the page becomes visible it posts its quiz id. If the detail request already
     * finished without a model, the activity is closed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleToUser + ", quizId " + quizId)
        if (isVisibleToUser && quizId != 0) {
            EventBus.getDefault().post(QuizVisibleToUserEvent(quizId))
            if (quizId != 0 && detailViewModel.quizDetailModel?.getValue() == null && detailViewModel._isDetailModelRequestDone) {
                this.activity?.finish()
            }
        }

        this.isUserVisible = isVisibleToUser
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on the reply page show up when the user comes
        // back.
        loadData()
        LogUtils.d(TAG, "onResume")
        if (detailViewModel.quizDetailModel?.getValue() == null) {
            startLoading()
        }
    }

    override fun onPause() {
        super.onPause()
        stopLoading()
    }

    /**
     * Reads the drawable again when stopLoading has cleared it.
     */
    private fun startLoading() {
        if (mAnimation == null) {
            mAnimation = requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        }
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.VISIBLE
        mAnimation?.start()
    }

    private fun stopLoading() {
        mAnimation?.stop()
        mAnimation = null
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
    }

    /**
     * Asks for confirmation before leaving a reply page, and refuses to leave while a recording is
     * running.
     */
    private fun quitQuiz() {
        DialogUtils.showDoubleClickDialog(requireActivity(), "是否直接退出", "是", "否", object : XHAlertDialog.DialogActionListener {
            override fun onPositiveAction(dialog: Dialog?) {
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
        // noticeRefreshReplyList posts jump type 1, so this reloads question pages of the same
        // quiz.
        if (jumpType == event.jumpType && quizId == event.quizId) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePreviewMicroRecordEvent(event: DeletePreviewMicroRecordEvent) {
        val previewPath = microRecordReply?.microRecordModel?.path
        // The comparison is exact and case-sensitive; a null preview path never matches.
        if (previewPath.equals(event.path, ignoreCase = false)) {
            deletePreviewMicroRecord(event.path)
        }
    }

    /**
     * Deletes the whole parent directory of the clip, and hides the chip.
     */
    private fun deletePreviewMicroRecord(cwpPath: String) {
        microRecordReply = null
        showView(requireView().findViewById(R.id.ll_cwp_record_time_wrapper) as ConstraintLayout, false)
        if (XHFileUtil.isFileExists(cwpPath)) {
            XHFileUtil.deleteDir(XHFileUtil.getFileParentPath(cwpPath))
        }
    }
    /**
     * Adds one initHeight to the measured board height and gives both containers the same height.
     * With initHeight 1500 and a board of 1500, it becomes 3000, reaches maxHeight and hides the
     * button.
     */
    private fun addHandWritingHeight() {
        val layoutParams = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
        if (layoutParams.height >= maxHeight()) {
            return
        }
        layoutParams.height = initHeight() + requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParams
        val uneditLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
        uneditLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = uneditLayoutParams
        val allHandWriteLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
        allHandWriteLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = allHandWriteLayoutParams
        ToastUtil.showToastMessage("新区域已添加，请向下滑动")
        if (layoutParams.height >= maxHeight()) {
            requireView().findViewById<ImageView>(R.id.iv_add_screen).visibility = View.GONE
        }
        positionAddScreenStateMap.put(replyAdapter.currentPos, true)
    }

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
        // A height-to-width ratio above the real scale is level two. For example, with a limit of
        // 1.5, 1200/1000 = 1.2 is level one, so more screen can still be added.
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
        // Returns the first entry whose contact role contains "teacher", or null.
        replyList.forEach {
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
        return replyModel.replyId == -1L
    }

    override fun onClick(v: View?) {
        // Picks a branch by comparing the tapped view with each view looked up from the root; the
        // first match wins.
        when (v) {
            view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper) -> {
                // The unsent clip is played with jump type 1; the orientation must be set once a
                // model exists.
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
                // On success, the publish icon follows the chosen publicType: 2 gives the
                // mine-selected icon, 5 the grade-selected icon, and anything else the lock.
                val publicParams = QuizPublicDialogFragment().initParams(context)
                        .setPositiveCallBack { params ->
                            showProgressDialog("")
                            val data = QuizRepository.publicQuestion(quizId, params)
                            data.observe(this) {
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
                publicParams.showAllowingLoss(requireFragmentManager())
            }
            view!!.findViewById<TextView>(R.id.btn_open) -> {
                if (!checkReplyValidity()) return
                // Only a private quiz is published with the reply. With grade permission the user
                // first picks a publicType, then the post runs on the main dispatcher.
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
                    // Sends a question message as a serialized share bean to the forwarding
                    // screen.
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

                // Opens the reply page with jump type 2 and scene 1, and stores the selected
                // position on the reply model so it travels with it.
                if (checkQuizReplyPermission(currentReplyModel!!, quizDetailReplyList)) {
                    currentReplyModel!!.currentPos = replyAdapter.currentPos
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
                if (!view!!.findViewById<ImageView>(R.id.iv_like).isSelected) postQuestionAction("like")
            }
            view!!.findViewById<ImageView>(R.id.iv_collect) -> {
                if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                    ToastUtil.showToastMessage(R.string.quiz_no_use)
                    return
                }
                // Toggles the collect state. The icon changes only after the server confirms.
                val selected = view!!.findViewById<ImageView>(R.id.iv_collect).isSelected
                LogUtils.d("收藏状态  $selected")
                if (selected) {
                    showProgress("")
                    QuizRepository.deleteCollect(quizId).observe(this) {
                        hideProgress()
                        if (it != null) {
                            if (it.success) view!!.findViewById<ImageView>(R.id.iv_collect).isSelected = false
                        }
                    }
                } else {
                    showProgress("")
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
            requireView().findViewById<RadioButton>(R.id.rb_eraser_path) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_eraser_path).isChecked) {
                    curEraserType = "PATH"
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_eraser_pixel) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_eraser_pixel).isChecked) {
                    curEraserType = "PIXEL"
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_pen) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_pen).isChecked) {
                    requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                        .changePaintColor(Color.BLACK)
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_double) -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_double).isChecked) {
                    requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                        .changePaintColor(Color.RED)
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_close_record) -> {
                // Acts only when the pending recording belongs to the selected reply. It stops
                // recording, clears the strokes, and leaves send enabled only if some strokes are
                // cached.
                if (microRecordReply?.targetId != currentReplyModel!!.replyId) {
                    return
                }
                val viewWrapper = requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                if (viewWrapper.visibility == View.VISIBLE) {
                    showView(viewWrapper, false)
                }
                stopRecord()
                HandWritingUtil.clearStrokes(
                    requireView().findViewById<IntercepterMakerHandWritingView>(
                        R.id.hand_write_view
                    )
                )
                requireView().findViewById<TextView>(R.id.btn_send).apply {
                    isEnabled = replyStrokesMap.isNotEmpty()
                    isSelected = false
                }
                //只在回放时显示录制预览，录制中不显示
                requireView().findViewById<RecordScrollView>(R.id.record_scroll_view).visibility =
                    View.GONE

                requireView().findViewById<ImageView>(R.id.iv_close_record).visibility =
                    View.GONE
            }
        }
    }

    private fun showManageDialog() {
        // The local isPublic is updated only in the success callback. The dialog closes at once,
        // without waiting for the request.
        val detail = detailViewModel.quizDetailModel?.value ?: return
        val mBottomSheetDialog = Dialog(requireContext())
        mBottomSheetDialog.setContentView(R.layout.dialog_quiz_manage)
        mBottomSheetDialog.findViewById<TextView>(com.lzy.imagepicker.R.id.tv_cancel)?.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        val rbOpen = mBottomSheetDialog.findViewById<RadioButton>(R.id.rb_open)
        rbOpen.isChecked = detail.isPublic
        mBottomSheetDialog.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            val public = rbOpen.isChecked
            Log.d("xhhyj", "选中了${if (public) "公开" else "不公开"}")
            // Applies the chosen visibility to this quiz only
            val reqBean = PublicReqBean(null, public, mutableListOf(quizId.toLong()))
            TeaQuizListRepository.managePublic(reqBean, object : DataCallback<String>() {
                override fun onSuccess(data: String?) {
                    detail.isPublic = public
                }
            })
            mBottomSheetDialog.dismiss()
        }
        val window = mBottomSheetDialog.window
        window?.setBackgroundDrawable(ColorDrawable(0))
        mBottomSheetDialog.show()
    }

    private fun postQuestionAction(action: String) {
        // The result comes back through mActionLiveData to handleActionResponse.
        QuizCommonListViewModel.questionAction(quizId, action)
    }


    // Uploads all file paths at once and resumes when the upload result is observed
    private suspend fun uploadMultiFiles(fileList: List<UploadFileModel>): List<UploadFileModel> = suspendCoroutine { continuation ->
        val list = mutableListOf<String>()
        // Server URLs are matched to files by index. Extra URLs are ignored, and files without a
        // URL keep an empty serverPath.
        fileList.forEachIndexed { _, model ->
            list.add(model.path)
        }
        QuizRepository.uploadMultiFiles(list).observe(this, object : Observer<List<String>?> {
            override fun onChanged(urls: List<String>?) {
                urls?.forEachIndexed { index, url ->
                    if (index < fileList.size) fileList[index].serverPath = url
                }
                continuation.resume(fileList)
            }
        })
    }


    /**
     * Sticky, so an event posted before this fragment registered is still delivered.
     */
    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    fun getPageSimpleName(): String? = "PR03-3v2"

    /**
     * Removes the first MICRO_RECORD item and reposts the remaining content for the same replyId,
     * with extend info taken from the current board size. The local content and list are updated
     * when any result arrives.
     */
    private fun deleteMicroRecord(replyModel: QuizDetailReplyModel) {
        val requests = ArrayList<QuizRepository.PostReplyReq>()
        val contents =
            GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
        if (contents.isEmpty()) {
            return
        }
        val iterator = contents.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().type == MaterialType.MICRO_RECORD.ordinal) {
                iterator.remove()
                break
            }
        }
        val content = GsonUtil.toJsonStr(contents)
        val postReq = QuizRepository.PostReplyReq(
            content, createExtendInfo(), "", replyId = replyModel.replyId
        )
        requests.add(postReq)
        val postRequests = PostReplyRequests(requests)
        QuizRepository.postReplyList(postRequests).observe(this, Observer {
            replyModel.content = content
            replyAdapter.notifyDataSetChanged()
            noticeRefreshReplyList()
        })
    }


    private fun noticeRefreshReplyList() {
        EventBus.getDefault().post(ReplyQuizSuccessEvent(1, quizId))
    }

    /**
     * Returns the first item of the given type from the reply content, or null for empty content.
     */
    private fun parseReplyHasMicroRecord(
        replyModel: QuizDetailReplyModel,
        type: MaterialType
    ): MaterialContentModel? {
        var findModel: MaterialContentModel? = null
        if (!TextUtils.isEmpty(replyModel.content)) {
            val list = GsonUtil.toObjectList(
                replyModel.content, MaterialContentModel::class.java
            )
            if (list.isNotEmpty()) {
                run outside@{
                    list.forEach {
                        if (it.type == type.ordinal) {
                            findModel = it
                            return@outside
                        }
                    }
                }
            }
        }
        return findModel
    }

    /**
     * Refuses while any reply already has a recording. The controller and its listener are built
     * once. A second tap stops recording, and a first tap snapshots the locked board and starts
     * recording.
     */
    private fun startOrStopRecord() {
        if (quizReplyListMicroRecordExists(quizDetailReplyList)) {
            ToastUtil.showToastMessage("请先删除原微录后再进行录制")
            return
        }
        if (microRecordController == null) {
            microRecordController = MicroRecordController.Builder(context).apply {
                setCourseType("IMAGE")
                setMicroRecordPath(FileUtil.getCachePath() + File.separator + "cwpRecordCache")
            }.build()
            microRecordController?.setRecordListener(object : MicroRecordListener {
                override fun onRecordProgress(time: Long) {
                    val recordTime = TimeUtil.msToSec(time)
                    val countDown = MAX_RECORD_TIME_LIMIT - recordTime
                    // A tick that repeats the last second is ignored. In the last 10 seconds the
                    // countdown number shows, and at 360 seconds recording stops by itself.
                    if (recordTime == courseProgress) {
                        return
                    }
                    courseProgress = recordTime
                    LogUtils.e(TAG, "onRecordProgress time:${recordTime} s")
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                        .setText(TimeUtil.getFormatTimeBySecond(countDown))
                    if (countDown <= 10) {
                        requireView().findViewById<Group>(R.id.group_count_down).visibility = View.VISIBLE
                        requireView().findViewById<WidthDensityTextView>(R.id.tv_count_down)
                            .setText(countDown.toString())
                    }
                    if (recordTime >= MAX_RECORD_TIME_LIMIT) {
                        stopRecord()
                        ToastUtil.showToastMessage("时长已达上限")
                    }
                }

                override fun onPackageCourseProgress(progress: Int) {

                }

                override fun onPackageCourseStart() {
                    LogUtils.e(TAG, "onPackageCourseStart")
                }

                override fun onPackageCourseComplete(
                    path: String,
                    thumbnail: String,
                    duration: Long
                ) {
                    Log.e(
                        TAG,
                        "onPackageCourseComplete path:$path thumbnail:$thumbnail duration:$duration"
                    )

                    // The callback can arrive after the view is gone, so it returns early when the
                    // record button cannot be found.
                    if (view?.findViewById<ImageView>(R.id.iv_cwp_record) == null) return
                    requireView().findViewById<ImageView>(R.id.iv_cwp_record).let {
                        it.isEnabled = true
                        it.isSelected = false
                    }
                    val recordTime = TimeUtil.msToSec(duration)
                    // Clips shorter than MIN_RECORD_TIME_LIMIT are dropped and the chip is reset.
                    // A valid clip marks the target reply's cached strokes as changed so
                    // postReplyRequest includes it; this needs an existing cache entry.
                    if (recordTime < MIN_RECORD_TIME_LIMIT) {
                        showView(requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper), false)
                        requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                            .setText("00:00")
                        ToastUtil.showToastMessage("录制时长过短，请重新录制")
                        return
                    }
                    requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                        .setText(TimeUtil.getFormatTimeBySecond(recordTime))
                    microRecordReply?.let {
                        it.microRecordModel =
                            MicroRecordModel(path, recordTime, activity?.requestedOrientation!!)
                        val replyStrokesWithStatus = replyStrokesMap[it.targetId]
                        replyStrokesWithStatus?.isChange = true
                    }

                    requireView().findViewById<TextView>(R.id.btn_send).isSelected = true
                    requireView().findViewById<TextView>(R.id.btn_send).isEnabled = true
                }
            })
        }
        val controller = microRecordController ?: return
        if (controller.isRecording && requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected) {
            // Stopping within the first MIN_RECORD_TIME_LIMIT seconds is refused.
            if (courseProgress <= MIN_RECORD_TIME_LIMIT) {
                ToastUtil.showToastMessage("操作过快，请稍后重试")
                return
            }
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).let {
                it.isSelected = false
                it.isEnabled = false
            }
            stopRecord()
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.VISIBLE
            //显示回复列表
            showReplyList(true)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.GONE
            //有未保存的微录时不让重复录制
            if (microRecordReply != null) {
                ToastUtil.showToastMessage("仅允许录制一次")
                return
            }
            //隐藏回复列表
            showReplyList(false)

            microRecordReply = MicroRecordReply(currentReplyModel!!.replyId)
            requireView().findViewById<TextView>(R.id.btn_send).isEnabled = false
            requireView().findViewById<TextView>(R.id.btn_send).isSelected = false
            requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
            requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper)
                .visibility = View.VISIBLE
            // The background is set only while the snapshot is taken, so the PNG inserted into the
            // recording has it and the live board does not.
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .background = resources.getDrawable(R.drawable.quiz_detail_bg)
            val bitmap =
                HandWritingUtil.createShot(requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container))
            val path = BitmapUtils.writeBitmap(
                FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png",
                bitmap
            )
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .background = null
            // 截图插入到微录中的位置取图形编辑区域范围
            val rect = Rect()
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container)
                .getHitRect(rect)
            // The image goes in at the container's hit rectangle; it is posted so the position
            // comes from the laid-out view.
            microRecordController?.let { microRecordController ->
                requireView().findViewById<ImageView>(R.id.image)
                    .post {
                        microRecordController.insertImage(
                            RectF(rect), path
                        )
                    }
            }

            requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                .visibility = View.VISIBLE
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time)
                .setText(TimeUtil.getFormatTimeBySecond(MAX_RECORD_TIME_LIMIT))

            // The board's strokes and the scroll view's movement feed the recorder.
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                .setHandWritingListener(controller.obtainHandWritingListener())
            requireView().findViewById<RecordScrollView>(R.id.record_scroll_view)
                .setScrollRecorder(controller.obtainScrollRecordListener())
            controller.startRecord()
        }
    }

    /**
     * Set by the eraser radio buttons in onClick.
     */
    private var curEraserType = "PATH"

    /**
     * Records the board's current size, so a board grown by add-screen is saved at its real
     * height, together with the screen size and portrait flag.
     */
    private fun createExtendInfo(): String {
        return GsonUtil.toJsonStr(
            ExtendInfoModel(
                showWidth = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                showHeight = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height,
                screenWidth = ScreenUtils.getScreenWidth(XHApplication.mContext),
                screenHeight = ScreenUtils.getScreenHeight(XHApplication.mContext),
                isPortrait = quizIsPortrait
            )
        )
    }

    /**
     * 发送回复前校验是否合法
     * 1.若为学生回复则判断当前回复是否同属于本人
     * 2.验证是否有编辑未完成
     * 3.校验Record的形态的回复是否有录过微课
     * 4.判断回复列表中的数据是否有改动过
     * 5.判断回复Map中是否有数据
     *
     * */
    private fun checkReplyValidity(): Boolean {
        // Every check runs, so several toasts can appear. A student who wrote the quiz, or one not
        // on the quiz entry, is rejected without a message. So is a running recording while send
        // is not selected.
        var validity = true
        if (RoleManager.isStudent() && (detailViewModel.quizDetailModel?.value?.let {
                it.fromId == Integer.parseInt(UserInfo.getUserId())
            } == true || currentReplyModel!!.type != 1)
        ) {
            validity = false
        }
        if (requireView().findViewById<TextView>(R.id.btn_send).isSelected.not()) {
            if (microRecordController?.isRecording == true) {
                validity = false
            }
        }
        if (requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).isEditable) {
            validity = false
            ToastUtil.showToastMessage("有未保存的几何图形")
        }
        // Saves the current board into the maps before checking whether anything is pending.
        checkCurrentReplyChanged(currentReplyModel!!)

        if (replyStrokesMap.isEmpty()) {
            validity = false
            ToastUtil.showToastMessage("尚无回复内容")
        }
        return validity
    }

    /**
     * Resumes with true only when the request returns exactly true.
     */
    private suspend fun postReply(requests: PostReplyRequests): Boolean =
        suspendCoroutine {
            QuizRepository.postReplyList(requests).observe(
                this,
                Observer { result -> it.resume(result == true) }
            )
        }

    /**
     * The public toggle is offered only to teachers on a private quiz without grade permission.
     * isShareOpen stays null unless the user touches it.
     */
    private fun postReply() {
        if (checkReplyValidity().not()) {
            return
        }
        val shareOpen = detailViewModel.quizDetailModel?.value?.isPublic ?: true
        var isShareOpen: Boolean? = null
        SelectDialogX.createSelectDialog(
            activity as BaseActivity<*, *>,
            RoleManager.isTeacher() && !shareOpen && !PermissionUtil.isHasQuizGrade(),
            false,
            "是否发送",
            "是否公开",
            { _ ->
                stopRecord()
                postReplyRequest(isShareOpen)
            },
            {
                isShareOpen = it
            }
        )
    }

    internal fun postReplyRequest(isPublic: Boolean? = null, isPublicToGradeCircle: Boolean? = null, grade: Int? = null, subject: String? = null, isNeedFinish: Boolean = true) {
        val extendInfo = createExtendInfo()
        val postReplyReqList = mutableListOf<QuizRepository.PostReplyReq>()
        // The extend info is read once, before uploads start, so every request in the batch shares
        // the same board size.
        coroutineScope.launch(Dispatchers.Main) {
            try {
                showProgressDialog("")
                replyStrokesMap.forEach { (itemId, strokesWithStatus) ->
                    if (strokesWithStatus.isChange) {
                        val quizDetailReplyModel = postReplyMap[itemId]
                        if (quizDetailReplyModel != null) {
                            val fileList = mutableListOf<UploadFileModel>()
                            saveThumbnail = ""
                            // An unchanged quiz entry is read from the live board. Teachers save
                            // it as editable strokes, and students merge nothing and save it as
                            // locked strokes.
                            if (isQuizOriginMockReply(quizDetailReplyModel) && TextUtils.isEmpty(strokesWithStatus.strokes)) {
                                //1. 模拟题原题，未更改笔迹，直接保存原始笔迹即可。
                                if (isTeacher) {
                                    val strokes = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokes)))
                                } else {
                                    val strokes = HandWritingAdapterView.saveStrokes(requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).getStrokes())
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, strokes))
                                }
                            } else {
                                //2. 不是模拟题原题，或者修改了笔迹
                                if (isTeacher) {
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokesWithStatus.strokes)))
                                    if (saveBitmap != null) {
                                        // A thumbnail is saved only for a new reply (replyId -1)
                                        // or the teacher's own reply; otherwise saveThumbnail
                                        // stays empty for this item.
                                        if (quizDetailReplyModel.replyId == -1L || quizDetailReplyModel.userId == UserInfo.getUserId().toLong()) {
                                            //如果不是原题笔迹，需要保存缩略图。或者这是老师本人的笔迹就保存一张黑板图
                                            saveThumbnail = HandWritingUtil.saveBitmap(saveBitmap!!)
                                        }
                                    }
                                } else {
                                    // A student's reply merges the edits with the locked board
                                    // into one locked layer, and the thumbnail is taken from both
                                    // layers.
                                    val strokes = HandWritingAdapterView.saveStrokes(HandWritingViewHelper.mergeStrokes(arrayOf(
                                            strokesWithStatus.strokes,
                                            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).strokes)))
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, strokes))
                                    //如果需要保存缩略图，这里要取白板+底板
                                    saveThumbnail = HandWritingUtil.saveThumbnail(requireView().findViewById<RecordScrollView>(R.id.record_scroll_view), initHeight())
                                }
                                // saveThumbnail is reset for each item, so only a thumbnail
                                // saved for this item is uploaded as a PIC.
                                if (!TextUtils.isEmpty(saveThumbnail)) {
                                    fileList.add(UploadFileModel(MaterialType.PIC, saveThumbnail!!))
                                }
                            }

                            //3. 处理需要发送的语音文件
                            if (microRecordReply != null && microRecordReply?.targetId == quizDetailReplyModel.replyId
                                    && !TextUtils.isEmpty(microRecordReply?.microRecordModel?.path)) {
                                fileList.add(UploadFileModel(MaterialType.MICRO_RECORD, microRecordReply!!.microRecordModel!!.path!!))
                            }

                            val list = uploadMultiFiles(fileList)
                            var thumbnail = ""
                            val contentList = mutableListOf<MaterialContentModel>()
                            list.forEach {
                                val contentModel = if (it.type == MaterialType.MICRO_RECORD && microRecordReply != null) {
                                    MaterialContentModel(it.type.ordinal, GsonUtil.toJsonStr(MicroRecordModel(it.serverPath,
                                            microRecordReply?.microRecordModel?.duration ?: 0, microRecordReply?.microRecordModel?.orientation!!)))
                                } else {
                                    MaterialContentModel(it.type.ordinal, it.serverPath)
                                }
                                if (it.type == MaterialType.PIC) {
                                    thumbnail = it.serverPath
                                }
                                contentList.add(contentModel)
                            }
                            // A recording already stored on the reply is appended again, so
                            // posting new strokes keeps it.
                            val microRecordContent = parseReplyHasMicroRecord(quizDetailReplyModel, MaterialType.MICRO_RECORD)
                            if(microRecordContent != null) {
                                contentList.add(microRecordContent)
                            }
                            val targetMaterialJson = GsonUtil.toJsonStr(contentList)
                            // A teacher editing a real reply updates their own sub-reply if one
                            // exists, or their own reply, or else answers the reply. Students, and
                            // the quiz entry with no sub-replies, post on the quiz itself.
                            if (quizDetailReplyModel.replyId != -1L && isTeacher) {
                                if (quizDetailReplyModel.subList.isNotEmpty()) {
                                    val targetReplyId = quizDetailReplyModel.subList.firstOrNull() { it.userId == UserInfo.getUserId().toLong() }?.replyId
                                    if (targetReplyId != null)
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, "", replyId = targetReplyId))
                                } else {
                                    if (quizDetailReplyModel.userId == UserInfo.getUserId().toLong() && RoleManager.isTeacher())
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail = thumbnail, replyId = quizDetailReplyModel.replyId))
                                    else if (isQuizOriginMockReply(quizDetailReplyModel))
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail, quizId.toLong(), QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                                    else
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, "", quizDetailReplyModel.replyId, QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY))
                                }
                            } else {
                                postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail, quizId.toLong(), QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                            }
                        }
                    }
                }
                if (postReplyReqList.isEmpty()) {
                    ToastUtil.showToastMessage("尚无回复内容")
                } else {
                    val postReplyRequest = PostReplyRequests(postReplyReqList, UserInfo.getSchoolId(),
                            isPublic, isPublicToGradeCircle, grade, subject)
                    // All changed items go to the server in one batch request, and the list
                    // refresh follows it when it succeeds; a rejected post has already shown the
                    // server's message and the page stays open.
                    if (postReply(postReplyRequest)) {
                        noticeRefreshReplyList()
                        if (isNeedFinish)
                            activity?.finish()
                    }
                }
            } catch (e: Exception) {
                // Any failure during upload or posting shows a generic failure toast; the finally
                // block always hides the progress dialog.
                e.printStackTrace()
                ToastUtil.showToastMessage("操作失败")
            } finally {
                hideProgressDialog()
            }
        }
    }
    /**
     * Portrait quizzes use the portrait ratio, so the same screen width gives a different board
     * height after rotation.
     */
    private fun getRealScale(): Float =
        if (quizIsPortrait) QuizConstants.portraitScale else QuizConstants.scale

    /**
     * One board height is the screen width times the ratio. With a hypothetical width of 1080 and
     * a ratio of 1.5, it is 1620 px.
     */
    private fun initHeight(): Int {
        return (ScreenUtils.getScreenWidth(activity) * getRealScale()).toInt()
    }

    /**
     * serverPath is filled by uploadMultiFiles; it stays empty when no URL came back for that
     * file.
     */
    data class UploadFileModel(
        val type: MaterialType,
        val path: String,
        var serverPath: String = ""
    )
    override fun layoutId(): Int {
        return R.layout.quiz_layout_view_pager_detail
    }

}
