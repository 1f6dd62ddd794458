/*
 * Shows one quiz question, its picture and hand-written strokes, next to a slide-out list of
 * replies, and lets the user like, collect, forward, publish or reply to it; in reply mode (jump
 * type 2) the user draws on an editable canvas, can record one micro-record, and posts the result.
 * Control starts in onCreate, which reads the arguments. onViewCreated then wires the views,
 * builds the reply adapter and the view-model observers, and requests the detail. When the reply
 * list arrives, handleReplyList puts an entry built from the quiz itself at index 0, picks the
 * current reply, and runs controlView and checkoutReply, which load the strokes into the two
 * canvases. Edited strokes are cached per replyId in replyStrokesMap and postReplyMap.
 * checkCurrentReplyChanged fills these caches before a switch or a post, and postReplyRequest
 * uploads the files and sends one request per changed entry. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroyView.
 */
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
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.player.widget.ZoomLayout
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File
import kotlinx.android.synthetic.main.quiz_fragment_detail.*
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.ui.adapter.OnItemClickListener
import com.xh.arespunc.quiz.ui.adapter.OnLongClickListener
import com.xh.arespunc.quiz.ui.fragment.UserInfoDialogFragment
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.microrecord.widget.RecordScrollView
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuizDetailErrorCode
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.ui.fragment.QuizTeaListForStuFragment
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.arespunc.quiz.data.repository.MaterialRepository
import com.xh.common.http.DataCallback
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils
import kotlin.math.roundToInt
import com.xh.arespunc.bean.event.QuizVisibleToUserEvent
import com.xh.arespunc.quiz.data.constants.QuizConstants
import com.xh.arespunc.quiz.data.event.DeletePreviewMicroRecordEvent
import com.xh.arespunc.quiz.data.event.ReplyQuizSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.ui.view.QuizPublicDialogFragment
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.TimeUtil
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.util.BitmapUtils
import com.xh.microrecord.lisener.MicroRecordListener
import com.xh.arespunc.quiz.data.model.ReplySubReplyModel
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
import kotlinx.android.synthetic.main.quiz_layout_view_pager_detail.*

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener{
    // Last whole second reported by the recorder's progress callback. It is compared against each
    // new tick so the timer text updates once per second, and startOrStopRecord refuses to stop a
    // recording while it is still at or below MIN_RECORD_TIME_LIMIT.
    private var courseProgress = 0
    // Assigned in initData during onViewCreated; every observer, loader and permission check below
    // reads it after that point.
    internal lateinit var detailViewModel: QuizDetailViewModel
    // Maps false to GONE rather than INVISIBLE, so hidden controls also give up their layout space
    // and neighbouring constraints close up.
    internal fun showView(view: View, show: Boolean): Unit {
        view.visibility = if(!show) View.GONE else View.VISIBLE

    }
    // True for the teacher whose id equals the quiz's teacherId, or for any student; the user id
    // string is parsed with toLong before the compare. controlView uses it to decide whether the
    // bottom action bar may appear.
    private fun hasQuizActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        return (isTeacher && quizDetailModel.teacherId == UserInfo.getUserId().toLong())
                || RoleManager.isStudent()
    }

    // Narrower than hasQuizActionPermission: only the owning teacher passes, students never do. It
    // gates the long-press reply menu, and together with the student role it sets the adapter's
    // like permission.
    private fun hasReplyActionPermission(quizDetailModel: QuizDetailModel): Boolean {
        return (isTeacher && quizDetailModel.teacherId == UserInfo.getUserId().toLong())
    }
    // Applies the host pager activity's current panel state at once and then follows later
    // changes, so every page of the pager opens or closes its reply list together. Nothing happens
    // when the host is any other activity.
    private fun initReplyListStatus(){
        activity?.let {
            if(it is QuizDetailViewPagerActivity) {
                it.replyLayoutStatus.value?.let { status->
                    showReplyList(status)
                }
                it.replyLayoutStatus.observe(this) {
                    it?.let {
                        showReplyList(it)
                    }
                }
            }
        }
    }

    // Sets which controls are visible for the current jump type. Jump type 1 shows the read-only
    // detail with like, collect, forward and reply actions. Jump type 2 shows the drawing tools
    // and the send and open buttons. It must run after handleReplyList has built
    // quizDetailReplyList and assigned currentReplyModel, because both are read here.
    private fun controlView(jumpType:Int, quizDetailModel: QuizDetailModel) {
        val onlyQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        val onlyQuizReply = jumpType == JUMP_TYPE_QUIZ_REPLY_DETAIL
        val isTeacherQuiz = quizDetailModel.isPublic
        // Holds the result of checkQuizReplyPermission; the lateinit currentReplyModel must
        // already be set, otherwise this read throws.
        val isEmptyReply = checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)
        // More than one entry is required because index 0 is the entry made from the quiz itself;
        // for example a quiz with 3 replies gives a list of 4 and shows the panel, while a quiz
        // with none gives 1 and hides it.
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
            // The action bar appears only if at least one of its three children is visible and the
            // user passes hasQuizActionPermission. In detail mode action_group was just made
            // visible, so in practice the permission decides.
            val isShowAction =
                (requireView().findViewById<ImageView>(R.id.iv_reply).visibility == View.VISIBLE
                        || requireView().findViewById<ImageView>(R.id.iv_invite_tea).visibility == View.VISIBLE
                        || requireView().findViewById<Group>(R.id.action_group).visibility == View.VISIBLE)
                        && hasQuizActionPermission(quizDetailModel)
            // 操作按钮，这里包括收藏、点赞、转发、授课
            showView(requireView().findViewById(R.id.csl_action_layout),  isShowAction)
            // A non-zero gradeCircleId shows the grade icon only to users who also hold the grade
            // permission; everyone else sees the public or lock icon, based on isPublic.
            if (quizDetailModel.gradeCircleId != 0 && PermissionUtil.isHasQuizGrade()) {
                requireView().findViewById<ImageView>(R.id.iv_public).setImageResource(R.drawable.quiz_ic_public_grade_selected)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_public).setImageResource(if(quizDetailModel.isPublic) R.drawable.quiz_ic_public_mine_selected else R.drawable.quiz_ic_lock_normal)
            }
            showView(requireView().findViewById(R.id.ll_hand_writing_tools), false)
        } else {
            // In reply mode only teachers get the reply list, and only when real replies exist
            // beyond entry 0.
            showView(requireView().findViewById<RelativeLayout>(R.id.rl_reply_list_root), hasReplyList && isTeacher)
            // The open button is offered to teachers while the quiz is still not public.
            val showBtnOpen = (!isTeacherQuiz && isTeacher)
            showView(requireView().findViewById<TextView>(R.id.btn_open), showBtnOpen)
            showView(requireView().findViewById<TextView>(R.id.btn_send), onlyQuizReply)
            // Send starts in the selected state; startOrStopRecord clears it while a recording
            // runs, and onPackageCourseComplete sets it again.
            requireView().findViewById<TextView>(R.id.btn_send).isSelected = true
            if(onlyQuizReply) {
                val params = requireView().findViewById<TextView>(R.id.btn_send).layoutParams as ConstraintLayout.LayoutParams
                // Send sits 8dp from the open button when that button is shown, otherwise 32dp
                // from the edge.
                params.rightMargin = ScreenUtils.dipToPX(if(showBtnOpen) 8f else 32f)
                requireView().findViewById<TextView>(R.id.btn_send).layoutParams = params
            }
            // 显示工具、隐藏操作栏
            showView(requireView().findViewById(R.id.ll_hand_writing_tools), true)
            showView(requireView().findViewById(R.id.csl_action_layout), false)
        }
        initReplyListStatus()
        // Both canvases are made visible with drawing turned off first; only the reply-mode branch
        // further down turns drawing and touch back on for the editable canvas.
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).visibility = View.VISIBLE
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(false)
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(false)
        // Like, invite and collect states are synced here only for public quizzes in detail mode.
        // For teachers, a non-null inviteNum greater than 0 overrides isInvite; for example
        // inviteNum 2 shows the invite icon selected even when isInvite is false.
        if(onlyQuizDetail && isTeacherQuiz){
            requireView().findViewById<ImageView>(R.id.iv_like).isSelected= quizDetailModel.isLike
            requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = quizDetailModel.isInvite
            if (isTeacher) {
                quizDetailModel.inviteNum?.let {
                    requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = it.toLong() > 0
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = quizDetailModel.isCollect
        } else if(onlyQuizReply) {
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(true)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setTouchEnable(true)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setMarkVisible(false)
        }
        // For scene type 5 the title shows position/total. If the quiz sits at index 2 of
        // totalQuestions and totalSize is 7, the title reads (3/7). If it is not found,
        // indexOfLast gives -1, which is coerced to 0 and shown as 1.
        QuizQuestionViewModelHelper.getQuestionViewModel()?.let {
            if(it.mSceneType == 5) {
                requireView().findViewById<WidthDensityTextView>(R.id.tv_index).showView(true)
                // 相似提问，title显示（x/y）；未找到当前题目时按第一题显示
                requireView().findViewById<WidthDensityTextView>(R.id.tv_index).text = "相似提问(${it.totalQuestions.indexOfLast { it.id == quizId }.coerceAtLeast(0) + 1 }/${it.totalSize})"
            }
        }
    }

    // Argument keys and mode values. newInstance writes the keys as literals that equal these
    // constants, and onCreate reads them back through the constants.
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
         * Recording limits in seconds: 360 is the countdown start and the automatic stop point,
         * and recordings shorter than 3 seconds are discarded in onPackageCourseComplete.
         */
        const val MAX_RECORD_TIME_LIMIT = 360
        const val MIN_RECORD_TIME_LIMIT = 3
        val TAG: String = QuizDetailFragment::class.java.simpleName

        /**
         * Packs the quiz id, jump type, scene type and optional reply into the arguments. A null
         * replyModel is stored as null, and onCreate then leaves currentReplyModel for
         * handleReplyList to choose.
         */
        fun newInstance(quizId: Int, jumpType: Int, sceneType: Int = 0, replyModel: QuizDetailReplyModel?=null): QuizDetailFragment{
            val fragment = QuizDetailFragment()
            val bundle = Bundle()
            bundle.putInt("quizId", quizId)
            bundle.putInt("jumpType", jumpType)
            bundle.putInt("sceneType", sceneType)
            bundle.putSerializable("replyModel", replyModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var sceneType = SCENE_TYPE_QUIZ
    var quizId = 0  //question id
    private var jumpType = JUMP_TYPE_QUIZ_DETAIL
    // This same list instance is handed to QuizDetailReplyAdapter, so the code changes it in place
    // and then calls a notify method. After handleReplyList runs, index 0 always holds the entry
    // built from the quiz.
    private val quizDetailReplyList = mutableListOf<QuizDetailReplyModel>()
    // 当前展示的回复
    private lateinit var currentReplyModel: QuizDetailReplyModel
    // A reply passed in through the arguments. It seeds currentReplyModel so handleReplyList can
    // find the same reply again by replyId after a reload.
    private var injectReplyModel: QuizDetailReplyModel? = null
    //当前正在批阅的老师的回复model
    private var teacherReplyModel: QuizDetailReplyModel? = null

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    // Adapter position mapped to whether that entry's canvas has been doubled in height.
    // addHandWritingHeight and restoreToImage write it, and restoreToImage reads it to choose the
    // canvas height.
    private var positionAddScreenStateMap = HashMap<Int, Boolean>()
    // Set by parseQuizModel from the quiz content: the first PIC material and the first HAND_WRITE
    // material, or "" when absent.
    private var picPath = ""
    private var hwPath = ""
    // The canvas may grow to at most this many multiples of initHeight; see maxHeight.
    private val addScreenLimitCount = 2
    private var previousStrokes = ""
    // Read once when the fragment is constructed; later role changes are not picked up.
    var isTeacher = RoleManager.isTeacher()
    var saveThumbnail = ""
    // Screenshot of the scroll area, taken in checkCurrentReplyChanged only for a teacher's
    // changed own or mock reply. postReplyRequest turns it into the thumbnail file.
    var saveBitmap: Bitmap? = null
    private var microRecordController: MicroRecordController? = null
    // Non-null from the start of a recording until the post succeeds or the preview is deleted.
    // targetId ties the recording to one reply, and a non-null value blocks a second recording.
    private var microRecordReply: MicroRecordReply? = null
    // Created on the first back press in reply mode and reused on later presses.
    private var confirmFragment: EasyDialogFragment? = null
    private var mAnimation: AnimationDrawable? = null
    // True only for jump type 1. Nearly every branch below splits on it: read-only detail versus
    // editable reply mode.
    private var isQuizDetail = true
    // Mirrors setUserVisibleHint. A null quiz detail finishes the activity only when this page is
    // the visible one.
    private var isUserVisible = false
    private var transAnimator: ObjectAnimator? = null
    private var microRecordAnimator: ObjectAnimator? = null
    private var otherShowHeight = 0
    private var otherShowWidth = 0
    // replyId mapped to the cached strokes and whether they were edited. Downloaded strokes enter
    // with isChange false; drawing, a recording or a new entry marks them true. Only true entries
    // are posted.
    private var replyStrokesMap = mutableMapOf<Long,StrokesWithStatus>()
    // Reply models with pending edits, keyed like replyStrokesMap. postReplyRequest skips any
    // changed stroke entry that has no model here.
    private val postReplyMap = mutableMapOf<Long, QuizDetailReplyModel>()
    // Ratio of this screen's width to the author's screen width from the extend JSON. For example
    // 1200 / 1600 gives 0.75. It keeps its last value when an extend carries no positive
    // screenWidth.
    private var scale = 1.0f
    private val LEVEL_HEIGHT_ONE = 1
    private val LEVEL_HEIGHT_TWO = 2
    private val LEVEL_HEIGHT_THREE = 3
    // Main-thread scope for the posting coroutine and the open-button flow, so views can be
    // touched directly inside launch.
    private val coroutineScope: CoroutineScope = MainScope()
    // Set from the sticky JumpQuestionFromSceneEvent; -1 until such an event is delivered.
    private var jumpQuestionFromSceneEvent = -1

    // Registers with EventBus before super.onCreate, so the sticky event can already be delivered
    // here. Bundle.getInt returns 0 for a missing key, so the elvis fallbacks apply only when
    // arguments is null. A bundle without jumpType yields 0, which is not detail mode.
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        quizId = arguments?.getInt(QUIZ_ID)?:0
        jumpType = arguments?.getInt(JUMP_TYPE)?:JUMP_TYPE_QUIZ_DETAIL
        sceneType = arguments?.getInt(SCENE_TYPE)?: SCENE_TYPE_QUIZ
        isQuizDetail = jumpType == JUMP_TYPE_QUIZ_DETAIL
        // The serializable is cast to a nullable type, so a missing reply model simply leaves
        // currentReplyModel unset.
        injectReplyModel = arguments?.getSerializable(REPLY_MODEL) as QuizDetailReplyModel?
        injectReplyModel?.let {
            currentReplyModel = it
        }
    }

    // Only delegates; the layout comes from layoutId through the base class.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Stops a running recording and cancels both slide animators, so their end listener does not
    // touch the torn-down view; it also unregisters the EventBus subscriber added in onCreate.
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d(TAG, "onDestroyView")
        stopRecord()
        transAnimator?.cancel()
        microRecordAnimator?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
    }


    // Does nothing until a controller exists. The countdown group is hidden whenever a controller
    // exists, even if it is not recording at the moment.
    private fun stopRecord() {
        microRecordController?.let {
            if(it.isRecording()) {
                it.stopRecord()
                requireView().findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false
            }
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
        // The panel root's tag records the last requested open state; it starts as true (open) so
        // showReplyList can tell a real change from a repeat.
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

    /**=== activity view ======================================================================*/

    private fun initHandWritingView() {
        // Binds the tool bar to the editable canvas and forwards the zoom layout's scale to
        // outScale, so strokes follow pinch zoom; scroll events are ignored.
        hand_writing_tools.setHandWritingView(hand_write_view)
        record_scroll_view.addOnGestureListener(object : ZoomLayout.SimpleZoomLayoutGestureListener(){

            override fun onScale(scale: Float, centerX: Float, centerY: Float) {
                hand_write_view.outScale = scale
            }

            override fun processScroll(scrollX: Int, scrollY: Int) {

            }
        })
    }

    // Plays a reply's micro-record. The file is cached as cwpCache/<name>.cwp, with the name taken
    // from the server path without its extension. An existing cached file plays at once; otherwise
    // the file is downloaded with a progress dialog and then played.
    private fun downloadMicroRecordFile(serverPath: String) {
        if (TextUtils.isEmpty(serverPath)) return
        val fileName = XHFileUtil.getFileNameNoExtension(serverPath)
        val filePath = FileUtil.getCachePath() + File.separator + "cwpCache/" + fileName + ".cwp"
        if (XHFileUtil.isFileExists(filePath)) {
            startPlayMicroRecord(0, filePath)
        } else {
            showProgressDialog("")
            QuizRepository.downloadFile(filePath, serverPath)
                .observe(this) { realPath ->
                    activity?.runOnUiThread {
                        hideProgress()
                        if (realPath != null) {
                            startPlayMicroRecord(0, realPath)
                        }
                    }
                }
        }
    }

    // Scans the content JSON of every entry, including the quiz entry at index 0, and returns true
    // at the first MICRO_RECORD material. startOrStopRecord uses it to allow only one micro-record
    // per list.
    private fun quizReplyListMicroRecordExists(quizDetailReplyList: List<QuizDetailReplyModel>): Boolean {
        for (reply in quizDetailReplyList) {
            val materialModels = GsonUtil.toObjectList(
                    reply.content,
                    MaterialContentModel::class.java
            )
            if (materialModels.isNotEmpty()) {
                for (model in materialModels) {
                    if (model.type == MaterialType.MICRO_RECORD.ordinal) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Opens the small action menu with its top-left corner at the given screen coordinates. The
    // attributes are written back after show() so the wrap-content size and the zero padding take
    // effect. Callers branch on the clicked view's tag, using the ids given in each MenuInfo.
    private fun createMenuByAction(
        locations: IntArray,
        menuInfos: List<ActionMenuDialog.MenuInfo>,
        listener: View.OnClickListener
    ) {
        val dialog = ActionMenuDialog(context)
        val window = dialog.window
        val lp = window!!.attributes
        window.setGravity(Gravity.TOP or Gravity.LEFT)

        lp.x = locations[0]
        lp.y = locations[1]
        dialog.show()
        window.decorView.setPadding(0, 0, 0, 0) //消除边距
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.window!!.setDimAmount(0f)//背景灰暗度
        dialog.setCanceledOnTouchOutside(true)
        dialog.setMenuInfos(menuInfos, listener)
    }

    // Scales a canvas's strokes to this screen. An empty extend leaves the canvas untouched. An
    // extend with no positive screenWidth reuses the last computed scale. Example: author width
    // 1600 on a 1200 px screen gives 0.75.
    private fun setHandWritingViewScaleByExtend(
        handWritingView: HandWritingView,
        extend: String
    ) {
        if (TextUtils.isEmpty(extend)) return
        val extendInfoModel = GsonUtil.fromJson(
                extend,
                ExtendInfoModel::class.java
        )
        if (extendInfoModel.screenWidth > 0) {
            scale = ScreenUtils.getScreenWidth(context) * 1f / extendInfoModel.screenWidth
        }
        handWritingView.strokesScaleOffset = scale
    }
    // Places the quiz picture. Without an image model the picture fills the width with FIT_CENTER
    // at initHeight. With one, the author's rectangle is scaled: imageLeft 100 at scale 0.75
    // becomes a 75 px left margin, and the width and height scale the same way.
    private fun initImageViewParams(extend: String) {
        val extendInfoModel = GsonUtil.fromJson(
                extend,
                ExtendInfoModel::class.java
        )
        if (extendInfoModel != null) {
            val extendImageModel = extendInfoModel.extendImageModel
            val layoutParams = image.layoutParams as FrameLayout.LayoutParams
            if (extendInfoModel.screenWidth > 0) {
                scale = ScreenUtils.getScreenWidth(context) * 1f / extendInfoModel.screenWidth
            }
            if (extendImageModel == null) {
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = initHeight()
            } else {
                image.scaleType = ImageView.ScaleType.FIT_XY
                layoutParams.leftMargin = (extendImageModel.imageLeft * scale).toInt()
                layoutParams.topMargin = (extendImageModel.imageTop * scale).toInt()
                layoutParams.width = (extendImageModel.imageWidth * scale).toInt()
                layoutParams.height = (extendImageModel.imageHeight * scale).toInt()
            }
            image.layoutParams = layoutParams

        }
    }

    // Sets the audit bars for the shown reply. In detail mode (jump type 1) there are three
    // states: passed or type 1 shows the action bar; under review shows the teacher's audit
    // buttons or the student's status line; not passed shows the student the reason and a delete
    // button. In reply mode only the record bar is toggled.
    private fun changeViewByReply(replyModel: QuizDetailReplyModel) {
        val isAnswerTab = jumpType == 1
        if (isAnswerTab) {
            if (replyModel.isPassed() || replyModel.type == 1) {
                //隐藏老师审批栏
                ctl_tea_op.visibility = View.GONE
                //隐藏学生审批栏
                ctl_stu_op.visibility = View.GONE

                //显示操作栏
                csl_action_layout.visibility = View.VISIBLE
            } else if (replyModel.underReview()) {
                //老师显示审批操作栏
                ctl_tea_op.visibility =
                    if (isTeacher) View.VISIBLE else View.GONE

                //学生显示审核中状态
                ctl_stu_op.visibility =
                    if (!isTeacher) View.VISIBLE else View.GONE

                //如果是显示老师审批，设置老师审批操作
                if (ctl_tea_op.visibility == View.VISIBLE) {
                    //删除
                    tv_delete.setOnClickListener {
                        // The audit listeners are re-bound on every checkoutReply, so each one
                        // captures the reply shown at that moment.
                        replyAuditOp(replyModel, ReplyBatchOpParam.onDelete(mutableListOf(replyModel.replyId), false))
                    }
                    //不通过，弹出原因弹窗
                    tv_not_passed.setOnClickListener {
                        // Rejection needs a reason first; replyAuditOp runs only from the dialog's
                        // callback.
                        EasyDialogFragment.showNotPassReasonDialog(childFragmentManager) { reason ->
                            replyAuditOp(replyModel, ReplyBatchOpParam.onReject(mutableListOf(replyModel.replyId), reason, false))
                        }
                    }
                    //通过
                    tv_passed.setOnClickListener {
                        //设置通过
                        replyAuditOp(replyModel, ReplyBatchOpParam.onPassed(mutableListOf(replyModel.replyId), false))
                    }
                }

                if (ctl_stu_op.visibility == View.VISIBLE) {
                    //显示为评论审核中
                    tv_view_status.text = "评论审核中"
                    tv_view_status.setTextColor(resources.getColor(R.color.color_quiz_under_review))
                    tv_view_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_audit, 0, 0, 0)
                    tv_stu_delete.visibility = View.GONE
                }

                //隐藏操作栏
                csl_action_layout.visibility = View.GONE
            } else if (replyModel.isNotPassed()) {
                //隐藏老师审批栏
                ctl_tea_op.visibility = View.GONE
                //显示学生审批操作栏
                ctl_stu_op.visibility =
                    if (!isTeacher) View.VISIBLE else View.GONE
                //如果是显示学生审批操作栏，设置审批操作
                if (ctl_stu_op.visibility == View.VISIBLE) {
                    // The student sees the server's rejection reason after the label and can
                    // delete the reply from here.
                    tv_view_status.text = "未通过:" + replyModel.reason
                    tv_view_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_warn, 0, 0, 0)
                    //显示未通过原因以及删除按钮
                    tv_stu_delete.onClick { deleteReply(replyModel) }
                }

                //隐藏操作栏
                csl_action_layout.visibility = View.GONE
            }
        } else {
            // In reply mode the record bar is shown to teachers on type 1 entries, or on type 0
            // entries they wrote themselves.
            val show = isTeacher && (replyModel.type == 1 ||
                    (replyModel.type == 0 && replyModel.userId == UserInfo.getUserId().toLong()))

            showView(ll_cwp_record_action, show)
        }
    }

    // Switches the canvases to another reply. currentReplyModel must be set before
    // setHandWritingViewCanDraw, which reads it. Both canvases are cleared before loadHandWrite so
    // strokes from the previous reply do not mix with the new ones.
    private fun checkoutReply(replyModel: QuizDetailReplyModel) {
        hand_writing_tools.resetUI()
        currentReplyModel = replyModel
        setHandWritingViewCanDraw()
        showView(iv_reply, checkQuizReplyPermission(replyModel, quizDetailReplyList)
                    && isQuizDetail)
        uneditable_hand_write_view.clear()
        hand_write_view.clear()
        previousStrokes = "";
        loadHandWrite(replyModel)
        changeViewByReply(replyModel)
        // When entry 0 is locked for this teacher, the record button and every touch on the canvas
        // only show a toast. On any other entry in reply mode the record click is restored, and
        // the touch listener returns false so drawing reaches the canvas.
        if (isReplyOriginUnEditable()) {
            iv_cwp_record.setOnClickListener {
                showUnEditableTip()
            }
            hand_write_view.setOnTouchListener { _, _ ->
                showUnEditableTip()
                true
            }
        } else {
            if (!isQuizDetail && replyAdapter.currentPos != 0) {
                iv_cwp_record.onClick { onClick(it) }
                hand_write_view.setOnTouchListener { v: View?, event: MotionEvent? -> false }
            }
        }
    }

    private fun showUnEditableTip() {
        ToastUtil.showToastMessage("此提问已回复过，请在原回复中修改")
    }

    // All four must hold: reply mode, entry 0 selected, teacher role, and some teacher reply
    // already in the list.
    private fun isReplyOriginUnEditable(): Boolean {
        return !isQuizDetail && replyAdapter.currentPos == 0 && isTeacher && teacherReplyModel != null
    }



    /**
     * 切换其他手写内容前判断手写答题内容是否发生变化
     */
    private fun checkCurrentReplyChanged(replyModel: QuizDetailReplyModel) {
        // Syncs the live canvas into the cache before a switch or a post. An empty canvas drops
        // the cache entry, so nothing is posted for it. A cached entry is marked changed when the
        // stroke string length differs: cached 120 characters against 180 now sets isChange and
        // queues the model in postReplyMap. With no cache entry, or for the mock reply, non-empty
        // strokes create a changed entry.
        val currentStrokes =
            view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
        if (currentStrokes.isEmpty()) {//笔迹被清空时移除缓存的笔迹
            replyStrokesMap.remove(replyModel.replyId)
        }
        var strokesWithStatus = replyStrokesMap[replyModel.replyId]
        if (null != strokesWithStatus && strokesWithStatus.strokes.length != currentStrokes.length) {
            strokesWithStatus.strokes = currentStrokes
            strokesWithStatus.isChange = true
            replyStrokesMap[replyModel.replyId] = strokesWithStatus
            postReplyMap[replyModel.replyId] = replyModel
        } else if ((null == strokesWithStatus || isQuizOriginMockReply(
                replyModel
            ))
            && !TextUtils.isEmpty(currentStrokes)
        ) {//一开始没有答案选择，那strokesWithStatus is null
            val model = StrokesWithStatus(currentStrokes, true)
            replyStrokesMap[replyModel.replyId] = model

            postReplyMap[replyModel.replyId] = replyModel
        }
        // For a teacher in reply mode, a changed entry that is their own reply or the mock reply
        // also gets a fresh screenshot of the scroll area at initHeight, later saved as the
        // thumbnail.
        var isStrokesChanged = false
        if (replyStrokesMap[replyModel.replyId] != null) {
            isStrokesChanged = replyStrokesMap[replyModel.replyId]!!.isChange
        }
        //老师模式下，自己的回答或原题模拟回答的笔迹有变化时保存手写区域截图
        if (!isQuizDetail && isTeacher //老师模式(非学生模式)
            && (replyModel.userId == UserInfo.getUserId().toLong() //自己的回答
                    ||
                    isQuizOriginMockReply(replyModel)) /*原题模拟回答*/
            && isStrokesChanged /*有变化才更改图片*/
        ) {
            saveBitmap = HandWritingUtil.getViewBitmap(
                view!!.findViewById<RecordScrollView>(R.id.record_scroll_view),
                initHeight()
            )
        }
    }


    // Builds the reply adapter and its click and long-press handlers, obtains the view model,
    // shows the loading animation, registers all observers and then starts the request. The
    // observers must be registered before loadData so the first results are not missed.
    private fun initData() {
        view!!.findViewById<RecyclerView>(R.id.rv_reply_list)?.let { rvReplyList ->
            rvReplyList.layoutManager = LinearLayoutManager(rvReplyList.context)
            replyAdapter = QuizDetailReplyAdapter(quizDetailReplyList)

            replyAdapter.setOnItemClickListener(object : OnItemClickListener {

                override fun onClick(itemView: View, position: Int, action: Int) {
                    //当前回答须已初始化
                    currentReplyModel
                    when (action) {
                        // Action 0 switches replies. In reply mode the current strokes are cached
                        // first, because checkoutReply clears the canvas. Both the old and the new
                        // position are redrawn to move the highlight.
                        0 -> {
                            //切换回答
                            if (replyAdapter.currentPos != position) {
                                if (!isQuizDetail) {
                                    checkCurrentReplyChanged(currentReplyModel)
                                }
                                replyAdapter.run {
                                    notifyItemChanged(currentPos)
                                    currentPos = position
                                    notifyItemChanged(currentPos)
                                }
                                checkoutReply(quizDetailReplyList[position])
                            }
                        }

                        // Action 2 plays a reply's recording. The loop does not stop at the first
                        // match, so the last MICRO_RECORD material's path is used.
                        2 -> {
                            //播放语音
                            val materials = quizDetailReplyList[position].content
                            val cModels = GsonUtil.toObjectList(
                                materials, MaterialContentModel::class.java
                            )
                            var path = ""
                            if (cModels.isNotEmpty()) {
                                for (cModel in cModels) {
                                    if (MaterialType.MICRO_RECORD.ordinal == cModel.type) {
                                        val numberRecord = GsonUtil.fromJson(
                                            cModel.content,
                                            MicroRecordModel::class.java
                                        )
                                        if (numberRecord != null) {
                                            path = numberRecord.path
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(path)) {
                                downloadMicroRecordFile(path)
                            }
                        }


                        // Action 1 likes a reply. An already-liked reply (isLike 1) is skipped.
                        // When the call emits, the reply is marked liked and its count is raised
                        // by one locally instead of reloading the list.
                        1 -> {
                            //点赞
                            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                                ToastUtil.showToastMessage(R.string.quiz_no_use)
                                return
                            }
                            val replyModel = quizDetailReplyList[position]
                            if (replyModel.isLike == 1) {
                                return
                            }
                            val postLikeReq = QuizRepository.UpdateReplyAction(
                                operateType = 1,
                                replyId = replyModel.replyId.toInt()
                            )
                            QuizRepository.updateReplyAction(postLikeReq)
                                .observe(this@QuizDetailFragment, Observer {
                                    replyModel.isLike = 1
                                    replyModel.likeCount = replyModel.likeCount + 1
                                    replyAdapter.notifyItemChanged(position)

                                    if (!isQuizDetail) {
                                        noticeRefreshReplyList()
                                    }
                                })
                        }
                    }
                }


            })
            replyAdapter.setOnLongClickListener(object : OnLongClickListener {

                override fun onLongClick(
                    itemView: View,
                    position: Int,
                    reply: QuizDetailReplyModel,
                    action: Int
                ) {
                    // Requires the quiz detail to be loaded (the !! throws otherwise). Only the
                    // owning teacher gets any long-press menu.
                    val quizDetailModel = detailViewModel.quizDetailModel?.value!!
                    if (!hasReplyActionPermission(quizDetailModel)) {
                        return
                    }

                    val posArray = intArrayOf(0, 0)
                    itemView.getLocationOnScreen(posArray)
                    when (action) {
                        // Action 0 opens the reply menu 32dp from the left and 32dp above the
                        // item. Top (1) or untop (2) is offered only for non-teacher authors,
                        // delete (3) always, and more (4) to teachers viewing a non-teacher reply.
                        // The original-quiz entry gets no menu.
                        0 -> {
                            /**
                             * 原文不允许进行操作
                             */
                            if (reply.type == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) return

                            posArray[0] = ScreenUtils.dipToPX(32f)
                            posArray[1] = posArray[1] - ScreenUtils.dipToPX(32f)

                            //长按事件
                            val items = mutableListOf<ActionMenuDialog.MenuInfo>().apply {
                                reply.contact?.let {
                                    if (!it.role.contains("teacher")) {
                                        if (reply.isTop == 1) {
                                            add(ActionMenuDialog.MenuInfo("取消置顶", 2))
                                        } else {
                                            add(ActionMenuDialog.MenuInfo("置顶", 1))
                                        }
                                    }
                                }

                                add(ActionMenuDialog.MenuInfo("删除", 3))
                                if (RoleManager.isTeacher()) {
                                    if (reply.contact != null && reply.contact?.role != null && !(reply.contact?.role!!.contains(
                                            "teacher"
                                        ))
                                    ) {
                                        add(ActionMenuDialog.MenuInfo("更多", 4))
                                    }
                                }
                            }
                            createMenuByAction(posArray, items) {
                                when (it.tag) {
                                    1, 2 -> {
                                        //置顶或取消置顶
                                        val type =
                                            if (reply.isTop == 1) 4 else 2
                                        val postReplyReq = QuizRepository.UpdateReplyAction(
                                            operateType = type,
                                            replyId = reply.replyId.toInt()
                                        )
                                        QuizRepository.updateReplyAction(postReplyReq).observe(
                                            this@QuizDetailFragment,
                                            Observer {
                                                detailViewModel.loadQuizDetailReplyList(quizId.toString())

                                                noticeRefreshReplyList()
                                            })
                                    }
                                    3 -> {
                                        //删除
                                        deleteReply(reply)
                                    }
                                    4 -> {
                                        if (RoleManager.isTeacher()) {
                                            UserInfoDialogFragment().setUserId(reply.userId.toString())
                                                .setSceneType(0)
                                                .show(
                                                    childFragmentManager,
                                                    "UserInfoDialogFragment"
                                                )
                                        }
                                    }
                                }
                            }

                        }
                        // Action 3 opens a delete menu 48dp above the reply's voice bar; choosing
                        // it strips the micro-record from that reply.
                        3 -> {
                            //长按语音，菜单显示在语音条上方
                            itemView.findViewById<View>(R.id.ll_micro).getLocationOnScreen(posArray)
                            posArray[1] = posArray[1] - ScreenUtils.dipToPX(48f)
                            createMenuByAction(
                                posArray,
                                mutableListOf<ActionMenuDialog.MenuInfo>().apply {
                                    add(ActionMenuDialog.MenuInfo("删除", 1))
                                }) {
                                deleteMicroRecord(reply)
                            }
                        }
                    }
                }


            })
            rvReplyList.adapter = replyAdapter
        }

        // The view model is scoped to this fragment, so each page of the pager loads its own quiz.
        detailViewModel = ViewModelProviders.of(this).get(QuizDetailViewModel::class.java)
        startLoading()
        detailViewModel.quizDetailModel?.observe(this, Observer { quizDetail ->
            initDataQuizDetail(this, quizDetail)
        })
        detailViewModel.quizDetailModelWrapper?.observe(this, Observer { quizDetailWrap ->
            handleLoadError(this, quizDetailWrap)
        })
        detailViewModel.quizDetailReplyList.observe(this, Observer {
            handleReplyList(this, it)
        })

        detailViewModel.showProgressDialog.observe(this, Observer {
            handleLoading(this, it)
        })

        // This LiveData is shared across screens; handleAction filters emissions by quizId.
        QuizCommonListViewModel.mActionLiveData.observe(this, Observer {
            handleAction(this, it)
        })

        loadData()
    }

    // Its first parameter is this fragment itself. A null detail finishes the activity only while
    // the page is visible. For scene type 1 a "watch" action is reported. The author label shows
    // the name to the owning teacher and to the asker, and an anonymous label to everyone else.
    private fun initDataQuizDetail(detailViewModel: QuizDetailFragment, chunk: QuizDetailModel?) {
        detailViewModel.stopLoading()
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
            // Order of checks: anonymous with the current user as owning teacher shows the name;
            // anonymous asked by someone else shows the anonymous label; every other case,
            // including the asker viewing their own anonymous question, shows the name.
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

    // The no-permission and not-found codes each show the error text with its own drawable above
    // it. setCompoundDrawables needs explicit bounds, hence setBounds. Any other code only shows a
    // toast, and only when a message exists.
    private fun handleLoadError(it: QuizDetailFragment, e: LiveDataWrapper<*>?) {
        e?.let { error ->
            if (error.code == QuizDetailErrorCode.NO_PERMISSION.code) {
                it.showView(it.requireView().findViewById(R.id.tv_error_msg), true)
                it.requireView().findViewById<TextView>(R.id.tv_error_msg).text = it.getString(R.string.quiz_detail_status_no_permission)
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
                if (!TextUtils.isEmpty(error.msg)) {
                    ToastUtil.showToastMessage(error.msg)
                }
            }
        }
    }


    // Rebuilds the list after each load. In detail mode every reply is kept; in reply mode only
    // passed ones. For example 3 replies with 2 passed give 2 in reply mode, and 2 is reported as
    // the "reply_update" count in either mode. Then the quiz entry is inserted at 0, the quiz
    // picture is shown, the current reply is chosen, and controlView and checkoutReply run.
    private fun handleReplyList(it: QuizDetailFragment, quizDetailReplyModel: QuizDetailReplyListModel?) {
        it.requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
        if (quizDetailReplyModel == null) return
        it.quizDetailReplyList.clear()
        it.quizDetailReplyList.addAll(quizDetailReplyModel.content.filter { item ->
            it.isQuizDetail || item.isPassed()
        })
        // Runs only when the quiz detail has already arrived; otherwise the list gets no entry 0
        // and the views are left as they were.
        it.detailViewModel.quizDetailModel?.value?.apply {
            it.replyAdapter.hasReplyLikePermission = it.hasReplyActionPermission(this)||RoleManager.isStudent()
        }
        val pass = quizDetailReplyModel.content.filter { it.isPassed() }
        QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(it.quizId, "reply_update",
            true, pass.size, "")
        it.detailViewModel.quizDetailModel?.value?.apply {
            val master = QuizDetailReplyModel(
                this.content, this.extend,
                this.thumbnail,
                ArrayList(),
                -1,
                this.fromId.toLong(),
                this.fromName,
                status = 1
            )
            it.quizDetailReplyList.add(0, master)
            // The quiz content must parse as a material list; if it does not, the page shows an
            // error toast and closes.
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
            // With real replies present, and for teachers or detail mode, a real reply is chosen.
            // A previously shown reply is matched by replyId and replaced by the fresh model. If
            // it has disappeared, for example after a delete, the first real reply at index 1 is
            // used.
            if (it.quizDetailReplyList.size > 1 && (it.isTeacher || it.isQuizDetail)) {
                if (!it::currentReplyModel.isInitialized) {
                    it.switchReplyIndex(1)
                } else {
                    //在列表中查找当前展示的回复
                    var currentIndex = -1
                    for ((index, quizDetailReplyModel) in it.quizDetailReplyList.withIndex()) {
                        if (it.currentReplyModel.replyId == quizDetailReplyModel.replyId) {
                            currentIndex = index
                            it.currentReplyModel = quizDetailReplyModel
                            break
                        }
                    }
                    it.switchReplyIndex(if (currentIndex == -1) 1 else currentIndex)
                }
            } else {
                // Students in reply mode, or a list with only the quiz entry, work on entry 0.
                // Strokes still on the canvas are cached for it before checkoutReply clears the
                // canvas.
                it.replyAdapter.currentPos = 0
                it.currentReplyModel = it.quizDetailReplyList[0]
                it.checkCurrentReplyChanged(it.quizDetailReplyList[0])
            }
            it.controlView(it.jumpType, this)
            it.checkoutReply(it.currentReplyModel)
        }
        it.requireView().findViewById<RecyclerView>(R.id.rv_reply_list).adapter?.notifyDataSetChanged()
    }

    // A true value opens the progress dialog. A false value closes it and also finishes the host
    // activity.
    private fun handleLoading(it: QuizDetailFragment, isLoading: Boolean?) {
        isLoading?.let { loading ->
            if (loading) {
                it.showProgressDialog("")
            } else {
                it.hideProgress()
                it.activity?.finish()
            }
        }
    }

    // Reacts only to successful actions for this quiz. "public" flips the cached flag and reruns
    // controlView; "like" and "invite" select their icons. Collect is handled directly in onClick.
    private fun handleAction(it: QuizDetailFragment, actionResponse: ActionResponseModel?) {
        actionResponse?.apply {
            if (success && questionId == it.quizId) {
                when (actionType) {
                    "public" -> {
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

    // When the delete call emits, the reply's cached edits are dropped, the canvas is cleared, the
    // list is reloaded and listeners are told to refresh.
    private fun deleteReply(item: QuizDetailReplyModel) {
        QuizRepository.deleteReply(item.replyId).observe(viewLifecycleOwner) {
            postReplyMap.remove(item.replyId)
            replyStrokesMap.remove(item.replyId)
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).clear()
            detailViewModel.loadQuizDetailReplyList(quizId.toString())
            noticeRefreshReplyList()
            noticeOutsideList(item)
        }
    }

    // 审核/拒绝/删除 当前展示回复
    internal fun replyAuditOp(replyModel: QuizDetailReplyModel, replyAuditParam: ReplyBatchOpParam) {
        QuizRepository.replyBatchOp(replyAuditParam).observe(viewLifecycleOwner) {
            if (it == null) {
                if (replyAuditParam.isPass) {
                    replyModel.status = 1
                    checkoutReply(replyModel)
                    replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                } else if (replyAuditParam.del) {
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

    // Only when a teacher deletes their own reply is a "refresh" action with question id 0
    // published for other list screens.
    private fun noticeOutsideList(reply: QuizDetailReplyModel) {
        val curUser = reply.userId
        if (reply.userId.toString() == UserInfo.getUserId() && RoleManager.isTeacher()){
            QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(0, "refresh", true)
        }
    }

    // Any non-null parse counts as valid, including an empty list.
    private fun isAvailable(contentJson: String?): Boolean {
        if (GsonUtil.toObjectList(contentJson,
                        MaterialContentModel::class.java) != null) {
            return true
        }
        return false
    }

    // Out-of-range positions are ignored and the current selection is kept; with only the quiz
    // entry in the list, asking for position 1 does nothing.
    private fun switchReplyIndex(currentPos: Int) {
        if (quizDetailReplyList.size > currentPos) {
            //切换当前adater
            replyAdapter.currentPos = currentPos
            currentReplyModel = quizDetailReplyList[currentPos]
        }
    }

    /**
     * 检查所选id是否有问答权限
     */
    private fun checkQuizReplyPermission(replyModel: QuizDetailReplyModel, quizDetailReplyList: MutableList<QuizDetailReplyModel>): Boolean {
        // Whether the reply button may open a reply. Scene 0: teachers always; students only on
        // someone else's type 1 entry, only when the quiz's teacher is in their circle or the
        // detail is not loaded, and only if they have not replied yet. Scene 1: the detail must be
        // loaded; students additionally need authType 0, and teachers must own the quiz. The final
        // && isQuizDetail makes the answer false in reply mode.
        return when (sceneType) {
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

    // Detail mode never draws. Teachers in reply mode always draw. Students draw only on type 1
    // entries.
    private fun setHandWritingViewCanDraw() {
        val canDraw = if (isQuizDetail) {
            false
        } else if (isTeacher) {
            true
        } else {
            currentReplyModel.type == 1
        }
        view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setCanDraw(canDraw)
    }

    // Slides the reply panel open or closed. The call acts only while the panel root is VISIBLE
    // and the requested state differs from the tag. While a micro-record is running the panel
    // stays put.
    private fun showReplyList(show: Boolean) {
        //repeat action
        if (view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root) == null) {
            return
        }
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

        // The tag is written before the posted block runs, so a second call with the same state
        // returns early even before the animation starts.
        view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag = show
        // Posted so the list's width is measured before it is used as the slide distance.
        view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).post {
            if (view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root) == null) {
                return@post
            }
            val target = view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root).tag
            if (target as Boolean) {
                // The panel slides by the full list width. The timer slides by the width minus
                // 32dp: with a 300 px list and 32dp equal to 64 px, the timer moves 236 px.
                transAnimator = ObjectAnimator.ofFloat(view!!.findViewById<RelativeLayout>(R.id.rl_reply_list_root), "translationX",
                        -view!!.findViewById<RecyclerView>(R.id.rv_reply_list).width.toFloat(), 0f)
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
                        // After a close, both animators are released, the timer's offset is reset
                        // to 0, and the panel is set to GONE.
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
        // The host pager is told the requested state right away, not when the animation ends.
        if (activity is QuizDetailViewPagerActivity) {
            (activity as QuizDetailViewPagerActivity).setReplyLayoutStatus(show)
        }
    }

    // Routes every button to onClick. The public button is wired only for teachers and the invite
    // button only for students. A long press on the recording timer offers to delete the local
    // preview, with the menu placed 8dp to the right of the timer.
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
            microRecordReply?.microRecordModel?.let { recordModel->
                val onClickListenerMicroRecord = View.OnClickListener { clicked ->
                    if (clicked.tag == 1){
                        LogUtils.d(TAG,"删除微录"+recordModel.path)
                        deletePreviewMicroRecord(recordModel.path)
                    }
                }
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

    // Opens the player route with the jump type and the file path: 0 for playback from the reply
    // list, 1 for the local preview.
    private fun startPlayMicroRecord(playJumpType: Int, path: String) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.d(TAG, "micro record path is empty!")
        }
        ARouter.getInstance().build("/app/quizCwpPlay")
            .withInt("jumpType", playJumpType)
            .withString("cwpPath", path)
            .navigation()
    }

    // Empties the list before requesting, so results arrive only through the observers registered
    // in initData.
    private fun loadData() {
        val id = quizId
        quizDetailReplyList.clear()
        detailViewModel.getQuizDetail(id.toString(), sceneType)
    }

    // targetId is the replyId the recording belongs to. microRecordModel is declared in the class
    // body, so the generated equals and hashCode use targetId only.
    data class MicroRecordReply(val targetId: Long){
        var microRecordModel: MicroRecordModel? =null

    }

    // Loads the picture as a bitmap into the view at the size the loader delivers. An empty path
    // leaves whatever image is already shown.
    private fun showImage(context: Context, imageView: ImageView?, picPath: String?) {
        if (!TextUtils.isEmpty(picPath) && imageView != null) {
            Glide.with(context).load(picPath).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    imageView.setImageBitmap(resource)
                }
            })
        }
    }

    // Keeps only the first PIC and the first HAND_WRITE material; a missing one becomes "".
    private fun parseQuizModel(content: String) {
        val mcList: List<MaterialContentModel> =
            GsonUtil.toObjectList(content, MaterialContentModel::class.java)
        picPath = mcList.firstOrNull { it.type == MaterialType.PIC.ordinal }?.content ?: ""
        hwPath = mcList.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
    }

    // The strokes start with "width,height,stroke_width,stroke_height" before the first '&'.
    fun getWidthAndHeight(strokes: String, scale: Float): Map<String, Int>? {
        if (TextUtils.isEmpty(strokes)) {
            return null
        }
        var map: MutableMap<String, Int>? = null
        val index = strokes.indexOf("&")
        if (index != -1) {
            val sizes = strokes.substring(0, index).split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sizes.size == 4) {
                val sizeMap = HashMap<String, Int>(4)
                map = sizeMap
                LogUtils.d(
                    TAG,
                    "origin width " + HandWritingCacheUtils.toInt(sizes[0]) + ",height " +
                        HandWritingCacheUtils.toInt(sizes[1]) + ",stroke_width " +
                        HandWritingCacheUtils.toInt(sizes[2]) + ",stroke_height " +
                        HandWritingCacheUtils.toInt(sizes[3])
                )
                sizeMap["width"] = (HandWritingCacheUtils.toInt(sizes[0]) * scale).roundToInt()
                sizeMap["height"] = (HandWritingCacheUtils.toInt(sizes[1]) * scale).roundToInt()
                sizeMap["stroke_width"] = (HandWritingCacheUtils.toInt(sizes[2]) * scale).roundToInt()
                sizeMap["stroke_height"] = (HandWritingCacheUtils.toInt(sizes[3]) * scale).roundToInt()
            }
        }
        return map
    }

    // Fills both canvases for a reply. For type 1 the quiz's HAND_WRITE strokes go to the
    // uneditable canvas with the quiz's extend. Otherwise the reply's uneditable material is used
    // with the reply's extend; if the reply has only editable material, the quiz's own strokes
    // (hwPath) are drawn underneath with the quiz's extend. The first sub-reply, when present,
    // supplies the editable path and the extend.
    private fun loadHandWrite(replyModel: QuizDetailReplyModel) {
        var uneditableHwPath = ""
        var editableHwPath = ""
        var extend = ""
        if (replyModel.type == 1) {
            val content = detailViewModel.quizDetailModel?.value?.content ?: ""
            extend = detailViewModel.quizDetailModel?.value?.extend ?: ""
            val mcList: List<MaterialContentModel> =
                GsonUtil.toObjectList(content, MaterialContentModel::class.java)
            mcList.firstOrNull { it.type == MaterialType.PIC.ordinal }?.content
            uneditableHwPath =
                mcList.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
            val handWritingViewUneditable: HandWritingView =
                requireView().findViewById(R.id.uneditable_hand_write_view)
            setHandWritingViewScaleByExtend(handWritingViewUneditable,extend)
            val uneditableStrokesView: HandWritingView =
                requireView().findViewById(R.id.uneditable_hand_write_view)
            downloadAndShowHandWrite(uneditableStrokesView, uneditableHwPath)
        } else {
            replyModel.content?.let { c ->
                val mcList: List<MaterialContentModel> =
                    GsonUtil.toObjectList(c, MaterialContentModel::class.java)
                uneditableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_UNEDITABLE.ordinal }?.content
                        ?: ""
                editableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal }?.content
                        ?: ""
                if (uneditableHwPath.isNotEmpty()) {
                    extend = replyModel.extend
                    val handWritingViewGoneable: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    setHandWritingViewScaleByExtend(handWritingViewGoneable,extend)
                    val grayStrokesView: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    downloadAndShowHandWrite(grayStrokesView, uneditableHwPath)
                }else if (editableHwPath.isNotEmpty()) {
                    extend = detailViewModel.quizDetailModel?.value?.extend ?: ""
                    val handWritingViewGoneable: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    setHandWritingViewScaleByExtend(handWritingViewGoneable,extend)
                    val grayStrokesView: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    downloadAndShowHandWrite(grayStrokesView, hwPath)
                }
            }
            if (replyModel.subList.isNotEmpty()) {
                val mcList: List<MaterialContentModel> =
                    GsonUtil.toObjectList(
                        replyModel.subList[0].content,
                        MaterialContentModel::class.java
                    )
                editableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal }?.content
                        ?: ""
                extend = replyModel.subList[0].extend
            } else {
                extend = replyModel.extend
            }
        }
        val handWriteStrokes: IntercepterMakerHandWritingView =
            requireView().findViewById(R.id.hand_write_view)
        setHandWritingViewScaleByExtend(handWriteStrokes, extend)

        // In reply mode, cached strokes are restored at offset 1.0 because they were read back
        // from this same canvas. Uncached strokes are downloaded and stored as unchanged, so
        // merely viewing a reply never posts it.
        if (!isQuizDetail) {
            val replyStrokes = replyStrokesMap[replyModel.replyId]
            if (replyStrokes != null) { // 已缓存
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setStrokesScaleOffset(1.0f)
                val str=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                restoreToImage(str,replyStrokes.strokes)
            } else {
                // 未缓存
                downloadAndShowHandWrite(
                    requireView().findViewById(R.id.hand_write_view),
                    editableHwPath,
                    object : DataCallback<String>() {
                        override fun onSuccess(e: String?) {
                            e?.let {
                                replyStrokesMap[replyModel.replyId] = StrokesWithStatus(it, false)
                            }
                        }
                    })
            }
        } else {
            downloadAndShowHandWrite(requireView().findViewById(R.id.hand_write_view), editableHwPath)
        }
    }

    // Restores strokes, then sizes all four canvas views. Width and height come from the stroke
    // header when it parses; otherwise the width is the canvas's own width and the height is
    // initHeight. Strokes at level two mark the current position expanded. Expanded positions get
    // twice initHeight (for example 900 becomes 1800); all others get initHeight.
    private fun restoreToImage(handWritingView: HandWritingView, strokes: String) {
        var width: Int
        var height: Int
        val whPair = initHeight()
        //用户可操作区域
        width = handWritingView.width
        LogUtils.d(TAG, "width $width, height $whPair, scale $scale, object $quizId")
        val scaledWidthHeight = HandWritingViewHelper.getWidthAndHeight(strokes)
        handWritingView.restoreToImage(strokes)
        height = if (scaledWidthHeight != null) {
            width = scaledWidthHeight["width"] ?: 0
            scaledWidthHeight["height"] ?: 0
        } else {
            whPair
        }

        if (listOf(width, height).filterNotNull().size == 2) {
            val isAvailable = isAddScreenAvailable(width, height)

            if (!isAvailable) {
                positionAddScreenStateMap[replyAdapter.currentPos] = true
            }
            height = whPair * 2
            val isExpand = positionAddScreenStateMap[replyAdapter.currentPos] ?: false
            // 灰色画廊
            var layoutParamsUneditable =
                requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams
            var layoutParamsUneditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams

            var layoutParamsHandWriteView =
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
            var layoutParamsHandWriteContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams

            if (isExpand) {
                layoutParamsUneditable.height = height
            } else {
                layoutParamsUneditable.height = whPair
            }
            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams = layoutParamsUneditable
            layoutParamsUneditableContainer.height = layoutParamsUneditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = layoutParamsUneditableContainer

            layoutParamsHandWriteContainer.height = layoutParamsUneditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = layoutParamsHandWriteContainer
            layoutParamsHandWriteView.height = layoutParamsUneditable.height
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParamsHandWriteView
        }
        val handWriteViewX=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
        // After layout, reply mode shows the add-area button only while the canvas is still at
        // level one and entry 0 is not locked.
        if (!isQuizDetail) {
            handWriteViewX.post {
                val hwView=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                val screenAvailable =
                    isAddScreenAvailable(hwView.width, hwView.height) && !isReplyOriginUnEditable()
                showView(requireView().findViewById<ImageView>(R.id.iv_add_screen), screenAvailable)
            }
        }
    }

    // With a non-empty path the strokes are downloaded under a progress dialog and passed through
    // handleDownloadedCallback, which also feeds the callback. With an empty path the download is
    // still requested, the result is shown without a dialog, and the callback is not used.
    private fun downloadAndShowHandWrite(
        handWritingView: HandWritingView,
        hwPath: String,
        callback: DataCallback<String>? = null
    ) {
        if (TextUtils.isEmpty(hwPath)) {
            MaterialRepository.downloadStroke(hwPath).observe(this, Observer { s ->
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        showStrokeOnUiThread(s, handWritingView, this@QuizDetailFragment)
                    }
                })
            })
            return
        }
        showProgressDialog("")
        MaterialRepository.downloadStroke(hwPath).observe(this@QuizDetailFragment, Observer {
            handleDownloadedCallback(this@QuizDetailFragment, callback, handWritingView, it)
        })
    }


    // Each time the page becomes visible it announces its quiz id. If the detail request already
    // finished and gave nothing, the activity is closed.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d(TAG, "setUserVisibleHint $isVisibleToUser, quizId $quizId")
        if (isVisibleToUser && quizId != 0) { // 当前 fragment 可见
            EventBus.getDefault().post(QuizVisibleToUserEvent(quizId))

            if (quizId != 0 && detailViewModel.quizDetailModel?.value == null &&
                detailViewModel._isDetailModelRequestDone
            ) {
                //加载数据为空
                activity?.finish()
            }
        }
        isUserVisible = isVisibleToUser
    }

    // Restarts the loading animation only while the detail has not yet arrived.
    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "onResume")
        if (detailViewModel.quizDetailModel?.value != null) return
        startLoading()
    }

    override fun onPause() {
        super.onPause()
        stopLoading()
    }

    // stopLoading drops the drawable reference, so it is fetched again from the view's background
    // before each start.
    private fun startLoading() {
        if (mAnimation == null) {
            mAnimation =
                requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        }
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.VISIBLE
        mAnimation?.start()
    }

    private fun stopLoading() {
        mAnimation?.stop()
        mAnimation = null
        requireView().findViewById<View>(R.id.layout_progress_loading).visibility = View.GONE
    }

    // The confirmation dialog is built once and reused; "yes" finishes the activity and "no" only
    // closes the dialog.
    private fun quitQuiz() {
        if (confirmFragment == null) {
            confirmFragment = EasyDialogFragment()
                .setButtonNegativeText("否")
                .setButtonPositiveText("是")
                .setTitle("是否直接退出")
                .setNegativeClickListener {
                }
                .setPositiveClickListener {
                    activity?.finish()
                }
        }
        activity?.supportFragmentManager?.let { confirmFragment?.showAllowingLoss(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplyQuizSuccessEvent(event: ReplyQuizSuccessEvent) {
        // noticeRefreshReplyList always posts jump type 1, so only detail-mode pages for the same
        // quiz reload. A reply-mode page ignores its own post.
        if (jumpType != event.jumpType || quizId != event.quizId) return
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePreviewMicroRecordEvent(event: DeletePreviewMicroRecordEvent) {
        // Removes the local preview only when the event names the same file that this page
        // recorded.
        if (microRecordReply?.microRecordModel?.path.equals(event.path)) {
            deletePreviewMicroRecord(event.path)
        }
    }


    // Clears the pending recording so a new one is allowed, hides the timer, and deletes the whole
    // folder that contains the recording file when it exists.
    private fun deletePreviewMicroRecord(cwpPath: String) {
        microRecordReply = null
        showView(
            requireView().findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper),
            false
        )
        if (XHFileUtil.isFileExists(cwpPath)) {
            XHFileUtil.deleteDir(XHFileUtil.getFileParentPath(cwpPath))
        }
    }


    // Adds one initHeight to the canvas's measured height, up to maxHeight. With initHeight 900, a
    // 900 px canvas becomes 1800, which reaches the cap and hides the button. The position is
    // marked expanded so restoreToImage keeps the larger height.
    private fun addHandWritingHeight() {
        val layoutParams = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
        if (layoutParams.height >= maxHeight()) {
            return
        }
        layoutParams.height = initHeight() + requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParams

        val containerLayoutParams = requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
        containerLayoutParams.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = containerLayoutParams

        val containerLayoutParams1 = requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
        containerLayoutParams1.height = layoutParams.height
        requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = containerLayoutParams1
        ToastUtil.showToastMessage("新区域已添加，请向下滑动")
        if (layoutParams.height >= maxHeight()) {
            requireView().findViewById<ImageView>(R.id.iv_add_screen).visibility = View.GONE
        }
        positionAddScreenStateMap[replyAdapter.currentPos] = true
    }

    // With addScreenLimitCount 2, the cap is twice initHeight.
    fun maxHeight() = initHeight() * addScreenLimitCount

    private fun checkIsAddScreenShow(paperWidth: Int, paperHeight: Int) =
        !isQuizDetail && isAddScreenAvailable(paperWidth, paperHeight) && !isReplyOriginUnEditable()

    // Extra space may be added only while the canvas is at level one.
    private fun isAddScreenAvailable(paperWidth: Int, paperHeight: Int) =
        getHandWritingViewLevelHeight(paperWidth, paperHeight) == LEVEL_HEIGHT_ONE

    // Level two when height divided by width exceeds QuizConstants.scale. A zero width with a
    // positive height gives Infinity and therefore level two; 0/0 gives NaN, the compare is false,
    // and the result is level one.
    private fun getHandWritingViewLevelHeight(paperWidth: Int, paperHeight: Int): Int = if (paperHeight * 1.0f / paperWidth > QuizConstants.scale) {
        LEVEL_HEIGHT_TWO
    } else {
        LEVEL_HEIGHT_ONE
    }

    private fun replyListExistsTeacher(list: List<QuizDetailReplyModel>) = list.firstOrNull {
        it.contact?.role?.contains("teacher") == true
    }

    private fun isQuizOriginMockReply(reply: QuizDetailReplyModel) = reply.replyId == -1L

    // Dispatches on view identity. Paths that return early record the analytics click themselves;
    // all others record it at the end.
    override fun onClick(v: View?) {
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
            // Publishes the quiz through the public dialog. On success, public type 2 and 5 get
            // their own icons and any other type shows the lock icon.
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
            // The open button first requires a valid reply. For a quiz that is not public yet,
            // users with the grade permission pick options in a dialog, the question is received,
            // and then the reply is posted publicly with the chosen grade settings. Everyone else
            // posts publicly at once.
            if (checkReplyValidity().not()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            detailViewModel.quizDetailModel?.value?.let { quiz ->
                if (quiz.isPublic.not()) {
                    if (PermissionUtil.isHasQuizGrade()) {
                        QuizPublicDialogFragment()
                            .initParams(context)
                            .setPositiveCallBack { params ->
                                coroutineScope.launch(Dispatchers.Main) {
                                    params.apply {
                                        //领取提问
                                        val receiveHomeworkQuestion = QuizRepository.receiveHomeworkQuestion(this@QuizDetailFragment.quizId)
                                        receiveHomeworkQuestion.observe(this@QuizDetailFragment) {
                                            if (it) {
                                                postReplyRequest(true, publicType == 5, grade, subject)
                                            }
                                        }
                                    }
                                }
                            }
                            .isUnPublicEnable(false)
                            .showAllowingLoss(requireFragmentManager())
                    } else {
                        if (checkReplyValidity().not()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                        postReplyRequest(true)
                    }
                }
            }
        } else if (v === view!!.findViewById<ImageView>(R.id.iv_forward)) {
            // Wraps the quiz summary, with its creation time formatted, as a QUESTION share
            // payload and opens the forward screen.
            detailViewModel.quizDetailModel?.value?.let {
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
            // Remembers the list position on the model and opens a separate reply page for it, in
            // jump type 2 and scene type 1.
            if (checkQuizReplyPermission(currentReplyModel, quizDetailReplyList)) {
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
            // Teachers' taps are ignored here. For students the invite result comes back through
            // handleAction, which selects the icon.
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
            // A like is sent only while the icon is not yet selected; the icon is updated later by
            // handleAction.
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
            // Toggles the collect state. Removing needs a non-null result with success set; adding
            // needs exactly true. On failure the icon is left as it was.
            if (selected) {
                showProgress("")
                QuizRepository.deleteCollect(quizId).observe(this) {
                    hideProgress()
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

    private fun showStrokeOnUiThread(strokes: String?, handWritingView: HandWritingView, fragment: QuizDetailFragment) =
        fragment.restoreToImage(handWritingView, strokes ?: "")

    /** Shows the downloaded strokes, hands them to [callback] and closes the progress dialog. */
    private fun handleDownloadedCallback(fragment: QuizDetailFragment, callback: DataCallback<String>?, handWritingView: HandWritingView, strokes: String?) {
        // A null download is treated as "", both when shown and when passed to the callback.
        fragment.restoreToImage(handWritingView, strokes ?: "")
        callback?.onSuccess(strokes ?: "")
        fragment.hideProgressDialog()
    }

    /** Drops the local reply edits once they are posted. */
    private fun cleanReplyData() {
        // Also clears the pending recording and the screenshot, so the next post starts with no
        // leftover files.
        replyStrokesMap.clear()
        postReplyMap.clear()
        microRecordReply = null
        saveBitmap = null
    }

    private fun postQuestionAction(action: String) {
        // The result arrives through QuizCommonListViewModel's shared LiveData and is applied in
        // handleAction.
        QuizCommonListViewModel.questionAction(quizId, action)
    }


    // Suspends until the upload emits. The i-th returned URL becomes the i-th file's serverPath;
    // for example files [strokes, picture] with URLs [u1, u2] give strokes u1 and picture u2. A
    // null or empty answer resumes with null, which makes the caller abort.
    private suspend fun uploadMultiFiles(fileList: List<UploadFileModel>) = suspendCoroutine<List<UploadFileModel>?> { cnt ->
        val urlList = mutableListOf<String>()
        fileList.forEach { item ->
            urlList.add(item.path)
        }
        QuizRepository.uploadMultiFiles(urlList).observe(this, object : Observer<List<String>?> {
            override fun onChanged(pictureUrlList: List<String>?) {
                if (pictureUrlList.isNullOrEmpty()) {
                    cnt.resume(null)
                    return
                }
                pictureUrlList.forEachIndexed { index, item ->
                    fileList[index].serverPath = item
                }
                cnt.resume(fileList)
            }
        })
    }

    // Suspends until the post emits. On true, the local edits are dropped, listeners are notified
    // and the panel reopens. A null result resumes as false.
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
                cnt.resume(result ?: false)
            }
        })
    }

    // Returns the first material of the requested type from the reply's content, or null when the
    // content is empty or has no match.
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

    // Jump type 1 makes every detail page for this quiz reload its list (see
    // onReplyQuizSuccessEvent).
    private fun noticeRefreshReplyList() {
        EventBus.getDefault().post(
            ReplyQuizSuccessEvent(
                1,
                quizId
            )
        )
    }

    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    // Removes only the first MICRO_RECORD material and re-posts the rest of the content under the
    // reply's id, with the current canvas extend. When the call emits, the local content is
    // updated and the list is refreshed. Replies with no content materials are left alone.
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
            QuizRepository.postReplyList(requests).observe(this) {
                replyModel.content = content
                replyAdapter.notifyDataSetChanged()
                noticeRefreshReplyList()
            }
        }
    }

    // Records the canvas size and the screen size. Readers use screenWidth in
    // setHandWritingViewScaleByExtend to rescale these strokes on other screens.
    private fun createExtendInfo(): String {
        return GsonUtil.toJsonStr(
            ExtendInfoModel(
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height,
                ScreenUtils.getScreenWidth(XHApplication.mContext),
                ScreenUtils.getScreenHeight(XHApplication.mContext)
            )
        )
    }

    /**
     * 开始或结束微课录制
     */
    private fun startOrStopRecord() {
        // Only one micro-record may exist in the list, so a new recording is refused while any
        // reply already has one.
        if (quizReplyListMicroRecordExists(quizDetailReplyList)) {
            ToastUtil.showToastMessage("请先删除原微录后再进行录制")
            return
        }
        // The controller and its listener are created on first use and kept for the rest of the
        // fragment's life.
        if (microRecordController == null) {
            microRecordController = MicroRecordController.Builder(context)
                .setCourseType("IMAGE")
                .setMicroRecordPath("${FileUtil.getCachePath()}${File.separator}cwpRecordCache")
                .build()

            microRecordController?.setRecordListener(object : MicroRecordListener {
                override fun onRecordProgress(time: Long) {
                    // The recorder counts upward and the timer shows the time left. At 354 s the
                    // timer shows 6 and the countdown overlay appears; at 360 s recording stops
                    // automatically.
                    val timeSec = TimeUtil.msToSec(time)
                    // 反向倒计时 倒计时10s提示，实际得到的progress正向递增，
                    val timeSecReversed = (MAX_RECORD_TIME_LIMIT - timeSec)
                    if (timeSec != courseProgress) {
                        courseProgress = timeSec
                        LogUtils.e(TAG, "onRecordProgress time:$timeSec s")
                        // 这里反向计数，因此在onPackageCourseComplete()回调中将设置text
                        view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                            TimeUtil.getFormatTimeBySecond(timeSecReversed)
                        if (timeSecReversed <= 10) {
                            view!!.findViewById<Group>(R.id.group_count_down).visibility = View.VISIBLE
                            view!!.findViewById<WidthDensityTextView>(R.id.tv_count_down).text = timeSecReversed.toString()
                        }
                        if (timeSec >= MAX_RECORD_TIME_LIMIT) {
                            // 倒计时完毕
                            stopRecord()
                            ToastUtil.showToastMessage("时长已达上限")
                        }
                    }
                }

                override fun onPackageCourseStart() {
                    LogUtils.e(TAG, "onPackageCourseStart")
                }

                // Recordings shorter than 3 seconds are discarded and the timer is reset. Longer
                // ones are stored on microRecordReply, and the target reply's cache entry, if one
                // exists, is marked changed so the recording is posted. Send becomes usable again.
                override fun onPackageCourseComplete(path: String, thumbnail: String, duration: Long) {
                    Log.e(TAG, "onPackageCourseComplete" + " path:" + path + " thumbnail:" + thumbnail + " duration:" + duration)

                    if (view!!.findViewById<ImageView>(R.id.iv_cwp_record) == null) {
                        return
                    }
                    view!!.findViewById<ImageView>(R.id.iv_cwp_record).isEnabled = true
                    view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false

                    val durationSec = TimeUtil.msToSec(duration)
                    if (durationSec < MIN_RECORD_TIME_LIMIT) {
                        showView(view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper), false)
                        view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text = "00:00"
                        ToastUtil.showToastMessage("录制时长过短，请重新录制")
                        return
                    }

                    view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                        TimeUtil.getFormatTimeBySecond(durationSec)

                    microRecordReply?.let {
                        it.microRecordModel = MicroRecordModel(path, durationSec)

                        // 本条回复产生了变化
                        replyStrokesMap[it.targetId]?.isChange = true
                    }

                    view!!.findViewById<TextView>(R.id.btn_send).isSelected = true
                    view!!.findViewById<TextView>(R.id.btn_send).isEnabled = true
                }

                override fun onPackageCourseProgress(progress: Int) {
                    // no op
                }
            })
        }

        microRecordController?.let {
            // Stopping needs both a running recording and the selected button, and more than 3
            // recorded seconds. The reply list slides back in afterwards.
            if (it.isRecording && view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected) {
                // 结束录制
                if (courseProgress <= MIN_RECORD_TIME_LIMIT) {
                    ToastUtil.showToastMessage("操作过快，请稍后重试")
                    return
                }
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = false
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isEnabled = false
                stopRecord()
                // 回复列表再展示
                showReplyList(true)
            } else {
                // Starting is refused while a previous recording is still pending. The list is
                // hidden and the recording is bound to the current reply's id, and send is
                // disabled until the recording completes.
                if (microRecordReply != null) {
                    ToastUtil.showToastMessage("仅允许录制一次")
                    return
                }

                // 回复列表不展示
                showReplyList(false)

                // 录制开始
                microRecordReply = MicroRecordReply(currentReplyModel.replyId)

                view!!.findViewById<TextView>(R.id.btn_send).isEnabled = false
                view!!.findViewById<TextView>(R.id.btn_send).isSelected = false
                view!!.findViewById<ImageView>(R.id.iv_cwp_record).isSelected = true
                view!!.findViewById<ConstraintLayout>(R.id.ll_cwp_record_time_wrapper).visibility = View.VISIBLE

                // The gray canvas container gets a temporary background so the saved screenshot is
                // opaque; the background is removed right after the shot.
                view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).background =
                    resources.getDrawable(R.drawable.quiz_detail_bg)
                val shot = HandWritingUtil.createShot(view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container))
                val imagePath = BitmapUtils.writeBitmap("${FileUtil.getCacheImagePath()}/${System.currentTimeMillis()}.png", shot)
                view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).background = null

                val bounds = Rect().apply {
                    view!!.findViewById<FrameLayout>(R.id.fl_uneditable_container).getHitRect(this)
                }
                // The screenshot is inserted into the recording at the container's hit rectangle,
                // posted so it runs after the image view's next layout pass.
                microRecordController?.apply {
                    view!!.findViewById<ImageView>(R.id.image).post {
                        this.insertImage(RectF(bounds), imagePath)
                    }
                }

                view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).visibility = View.VISIBLE
                view!!.findViewById<WidthDensityTextView>(R.id.tv_cwp_record_time).text =
                    TimeUtil.getFormatTimeBySecond(MAX_RECORD_TIME_LIMIT)

                // Strokes and scrolling are fed into the recorder before recording starts, so the
                // first strokes are captured.
                view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                    .setHandWritingListener(it.obtainHandWritingListener())
                view!!.findViewById<RecordScrollView>(R.id.record_scroll_view)
                    .setScrollRecorder(it.obtainScrollRecordListener())

                it.startRecord()
            }
        }
    }

    /**
     * 检查回复
     */
    private fun checkReplyValidity(): Boolean {
        // Students may post only on a type 1 entry of a quiz they did not ask. A running recording
        // with send deselected, an unsaved geometry shape, or an empty stroke cache each make the
        // check fail. Toasts are shown only for the geometry shape and the empty cache. The
        // current strokes are cached as a side effect.
        var validity = if (RoleManager.isStudent()) {
            val isChildAnswer = detailViewModel.quizDetailModel?.value?.let {
                it.fromId == UserInfo.getUserId().toInt()
            } ?: false
            !isChildAnswer && currentReplyModel.type == 1
        } else {
            true
        }

        if (!view!!.findViewById<TextView>(R.id.btn_send).isSelected && microRecordController?.isRecording == true) {
            validity = false
        }
        if (view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).isEditable) {
            ToastUtil.showToastMessage("有未保存的几何图形")
            validity = false
        }
        checkCurrentReplyChanged(currentReplyModel)
        if (replyStrokesMap.isEmpty()) {
            validity = false
            ToastUtil.showToastMessage("尚无回复内容")
        }
        return validity
    }

    /**
     * 检查回复，确认并调用接口
     */
    private fun postReply() {
        if (!checkReplyValidity()) {
            return
        }

        // Stays null unless the dialog's checkbox is toggled; the send callback reads it when
        // tapped, not when the dialog is built.
        var isPublic: Boolean? = null

        // true 表明是公开的，不允许重新编辑文案
        val isModelPublic = detailViewModel.quizDetailModel?.value?.isPublic ?: true
        // The public checkbox is editable only for teachers, on quizzes not yet public, and only
        // when they lack the grade permission.
        val canEditPublic =
            // 是老师
            RoleManager.isTeacher()
                    && !isModelPublic
                    // 尚未达到自由编辑年级
                    && !PermissionUtil.isHasQuizGrade()

        SelectDialogX.createSelectDialog(
            activity as BaseActivity<*, *>, canEditPublic,
            false, "是否发送", "是否公开",
            View.OnClickListener {
                postReplyRequest(isPublic)
            },
            { isChecked ->
                isPublic = isChecked
            })
    }

    // Posts every changed cache entry in one request. For each entry: collect the files to upload,
    // upload them, turn the server paths into materials, keep any micro-record already on the
    // reply, then choose the request type. A failed upload aborts the whole post. The progress
    // dialog always closes in finally.
    internal fun postReplyRequest(isPublic: Boolean? = null, isPublicToGradeCircle: Boolean? = null, grade: Int? = null, subject: String? = null, isNeedFinish: Boolean = true) {
        val extendInfo = createExtendInfo()
        val postReplyReqs = mutableListOf<QuizRepository.PostReplyReq>()

        coroutineScope.launch(Dispatchers.Main) {
            try {
                showProgressDialog("")
                for (entry in replyStrokesMap) {
                    if (entry.value.isChange) {
                        val replyModel = postReplyMap[entry.key] ?: continue
                        val uploadFiles = mutableListOf<UploadFileModel>()
                        saveThumbnail = ""
                        // For the mock reply with no cached strokes, the live canvas is saved
                        // instead. Teachers save editable strokes; students save uneditable ones.
                        if (isQuizOriginMockReply(replyModel) && TextUtils.isEmpty(entry.value.strokes)) {
                            if (isTeacher) {
                                val strokes = hand_write_view.getStrokes()
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokes)))
                            } else {
                                val saveStrokesPath = HandWritingAdapterView.saveStrokes(hand_write_view.getStrokes())
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, saveStrokesPath))
                            }
                        } else {
                            // Teachers upload editable strokes, plus the screenshot as a thumbnail
                            // only for a new reply or their own. Students upload their strokes
                            // merged with the gray strokes as one uneditable file, plus a
                            // thumbnail taken at initHeight.
                            if (isTeacher) {
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(entry.value.strokes)))
                                if (saveBitmap != null) {
                                    // Only a new reply or the user's own reply gets a fresh thumbnail
                                    if (replyModel.replyId == -1L || replyModel.userId == UserInfo.getUserId().toLong()) {
                                        saveThumbnail = HandWritingUtil.saveBitmap(saveBitmap!!)
                                    }
                                }
                            } else {
                                val saveStrokesPath = HandWritingAdapterView.saveStrokes(HandWritingViewHelper.mergeStrokes(arrayOf(entry.value.strokes, uneditable_hand_write_view.getStrokes())))
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, saveStrokesPath))
                                saveThumbnail = HandWritingUtil.saveThumbnail(record_scroll_view, initHeight())
                            }
                            // saveThumbnail is reset for each entry, so only a thumbnail saved
                            // for this reply is uploaded.
                            if (!TextUtils.isEmpty(saveThumbnail)) {
                                uploadFiles.add(UploadFileModel(MaterialType.PIC, saveThumbnail!!))
                            }
                        }
                        // The recording goes only with the reply it was made on.
                        microRecordReply?.let {
                            if (it.targetId == replyModel.replyId) {
                                if (!TextUtils.isEmpty(it.microRecordModel?.path)) {
                                    uploadFiles.add(UploadFileModel(MaterialType.MICRO_RECORD, it.microRecordModel?.path!!))
                                }
                            }
                        }
                        val uploadFileModelLists = uploadMultiFiles(uploadFiles) ?: run {
                            ToastUtil.showToastMessage("操作失败")
                            return@launch
                        }
                        var thumbnail = ""
                        val materialContentModelList = mutableListOf<MaterialContentModel>()
                        for (model in uploadFileModelLists) {
                            // The recording is stored as JSON holding the server path and the
                            // duration in seconds; the uploaded picture's path also becomes the
                            // request thumbnail.
                            val materialContentModel = if (model.type == MaterialType.MICRO_RECORD && microRecordReply != null) {
                                val microRecordModel = MicroRecordModel(model.serverPath, microRecordReply?.microRecordModel?.duration ?: 0)
                                MaterialContentModel(model.type.ordinal, GsonUtil.toJsonStr(microRecordModel))
                            } else {
                                MaterialContentModel(model.type.ordinal, model.serverPath)
                            }
                            if (model.type == MaterialType.PIC) {
                                thumbnail = model.serverPath
                            }
                            materialContentModelList.add(materialContentModel)
                        }
                        // A micro-record the reply already had is carried over, so re-posting
                        // edits does not drop it.
                        val microRecordModel = parseReplyHasMicroRecord(replyModel, MaterialType.MICRO_RECORD)
                        if (microRecordModel != null) {
                            materialContentModelList.add(microRecordModel)
                        }
                        val materialContentJson = GsonUtil.toJsonStr(materialContentModelList)
                        // A teacher on an existing reply updates their own sub-reply when
                        // sub-replies exist; no request is made if none of them is theirs.
                        // Otherwise the teacher updates their own reply, posts a new reply on the
                        // quiz for the mock entry, or posts a sub-reply targeting someone else's
                        // reply, for example targetId 42 with no thumbnail. Students, and the -1
                        // entry, always post on the quiz itself.
                        if (replyModel.replyId != -1L && isTeacher) {
                            if (replyModel.subList.isNotEmpty()) {
                                var mySelfReply: ReplySubReplyModel?
                                replyModel.subList.find {
                                    it.userId == UserInfo.getUserId().toLong()
                                }.let {
                                    mySelfReply = it
                                }
                                mySelfReply?.let { replySubReplyModel ->
                                    postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, "", replyId = replySubReplyModel.replyId))
                                }
                            } else if (replyModel.userId == UserInfo.getUserId().toLong() && RoleManager.isTeacher()) {
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, replyId = replyModel.replyId))
                            } else if (isQuizOriginMockReply(replyModel)) {
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, targetId = quizId.toLong(), targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                            } else {
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, "", targetId = replyModel.replyId, targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY))
                            }
                        } else {
                            postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, targetId = quizId.toLong(), targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                        }
                    }
                }
                if (postReplyReqs.isNullOrEmpty()) {
                    ToastUtil.showToastMessage("尚无回复内容")
                    return@launch
                }
                val postReplyRequests = PostReplyRequests(postReplyReqs, UserInfo.getSchoolId(), isPublic, isPublicToGradeCircle, grade, subject)
                // A rejected post has already shown the server's message; the page stays open.
                if (!postReply(postReplyRequests)) return@launch
                noticeRefreshReplyList()
                if (isNeedFinish) {
                    activity?.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToastMessage("操作失败")
            } finally {
                hideProgressDialog()
            }
        }
    }

    // Canvas base height: screen width times QuizConstants.scale, truncated. A 1200 px wide screen
    // with a ratio of 0.6 gives 720.
    private fun initHeight(): Int {
        return (ScreenUtils.getScreenWidth(activity) * QuizConstants.scale).toInt()
    }

    override fun layoutId(): Int {
        return R.layout.quiz_layout_view_pager_detail
    }
    private var playId = 0
    private var selectId = 0
    private var detailModel: QuizDetailModel? = null
    private var replyList: ArrayList<QuizDetailReplyModel> = ArrayList()
    private var currentFavoriteTopicReplyModel: HashSet<Int> = HashSet()
    private var isPreview: Boolean = false
    private var replyModel: QuizDetailReplyModel? = null
    private var answerId = -1
    private var tempAnswerId = -1
    private var illegalAlert: CenterAlert? = null
    private var newShare: Boolean = false

    // isChange is false for strokes just downloaded and true once the canvas, a new entry or a
    // recording has changed them.
    data class StrokesWithStatus(var strokes: String, var isChange: Boolean)

    // serverPath is empty until uploadMultiFiles fills it by index.
    data class UploadFileModel(val type: MaterialType, val path: String, var serverPath: String = "")

}
