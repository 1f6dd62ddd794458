package com.xh.arespunc.quiz.ui.fragment

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.constants.UserInfo
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.handwritingtool.weiget.HandWritingToolView
import com.xh.microrecord.widget.RecordScrollView
import com.xh.player.widget.ZoomLayout
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.launcher.common.util.RippleUtil
import com.pelnotor.xh_handwriting.HandWritingView
import java.io.File

class QuizDetailFragment2: CompactBaseFragment(), View.OnClickListener {

    private var mAnimation: AnimationDrawable? = null
    private lateinit var detailViewModel: QuizDetailViewModel
    private var jumpType = 1
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = mutableListOf()
    private var isTeacher = false
    var otherShowHeight = 0
    var otherShowWidth = 0
    var scale = 0f
    private var quizIsPortrait = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAnimation = requireView().findViewById<ImageView>(R.id.loadingIv).background as AnimationDrawable
        initRippleDrawable()
        initHandWritingView()
        initData()
        initListener()
        // The tag is set to true only on first creation, so a value already stored survives view
        // recreation.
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

    private fun downloadMicroRecordFile(microRecordFile: String, orientation: Int) {
        // An empty path does nothing: no dialog, no download and no playback.
        if (!microRecordFile.isNullOrEmpty()) {
            // Maps a remote micro-record path to a fixed cache file
            // "<cache>/cwpCache/<name-without-extension>.cwp", so the same source name always hits
            // the same local file and a second open plays from disk without downloading.
            val playPath = XHFileUtil.getFileNameNoExtension(microRecordFile)
            val localCwpPlayFile = FileUtil.getCachePath() + File.separator + "cwpCache/${playPath}.cwp"
            if (XHFileUtil.isFileExists(localCwpPlayFile)) {
                startPlayMicroRecord(0, localCwpPlayFile, orientation)
            } else {
                showProgressDialog("")
                QuizRepository.downloadFile(localCwpPlayFile,microRecordFile).observe(this@QuizDetailFragment2){
                    // The observer result is posted back onto the UI thread before the progress
                    // dialog is hidden; a null result only dismisses the dialog and nothing is
                    // played.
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

    private fun quizReplyListMicroRecordExists(list: List<QuizDetailReplyModel>): Boolean{
        list.forEach { reply ->
            val contents = GsonUtil.toObjectList(reply.content, MaterialContentModel::class.java)
            if (contents.isNotEmpty())
                contents.forEach{
                    // The type is compared with the enum ordinal, so reordering MaterialType
                    // constants changes which contents match.
                    if (it.type == MaterialType.MICRO_RECORD.ordinal) {
                        return true
                    }
                }
        }
        return false
    }

    private fun createMenuByAction(locations: IntArray, menuInfos: List<ActionMenuDialog.MenuInfo>,
                                   listener:View.OnClickListener  ) {
        val actionDialog =  ActionMenuDialog(context)
        val window = actionDialog.window!!
        val params = window.attributes
        // 设置弹窗位置
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        // x and y are read as offsets from the top-left corner because gravity is TOP|LEFT;
        // locations must hold at least two values.
        params.x = locations[0]
        params.y = locations[1]
        actionDialog.show()
        // Padding and size are applied after show(), once the window's decor view exists, so the
        // menu wraps its content with no inset.
        window.decorView.setPadding(0, 0, 0, 0)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // A dim amount of 0 keeps the screen behind the menu undimmed.
        actionDialog.window!!.setDimAmount(0f)
        actionDialog.setCanceledOnTouchOutside(true)
        actionDialog.setMenuInfos( menuInfos, listener)
    }

    private fun setHandWritingViewScaleByExtend(pageView: HandWritingView,  extend: String) {
            // An empty extend returns before any scaling, so the page keeps its current stroke
            // scale.
            if (TextUtils.isEmpty(extend)) return
            val extendInfo = GsonUtil.fromJson(extend, ExtendInfoModel::class.java)
            if (extendInfo.screenWidth > 0) {
                // For a portrait quiz the recorded width is taken as the shorter of the two
                // recorded sides, so a landscape-recorded extend still scales by its narrow edge.
                // Example: recorded 1600x2560 or 2560x1600 both give 1600; on a 1200-pixel-wide
                // screen the scale is 0.75.
                val mScreenWidth = if (quizIsPortrait) {
                    if (extendInfo.screenWidth < extendInfo.screenHeight) extendInfo.screenWidth else extendInfo.screenHeight
                } else extendInfo.screenWidth
                scale = ScreenUtils.getScreenWidth(context) * 1.0f / mScreenWidth
            }
            // When screenWidth is not positive, the previously stored scale field is applied
            // unchanged, which may be the value left by an earlier quiz or 0 before any was set.
            pageView.setStrokesScaleOffset(scale)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only while resumed: each LiveData is re-assigned its own current value so observers run
        // again and rebuild the layout for the new orientation.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // 重新设置当前数据以刷新界面
            (detailViewModel.quizDetailModel as MutableLiveData<QuizDetailModel>).value = detailViewModel.quizDetailModel?.value
            (detailViewModel.quizDetailModelWrapper as MutableLiveData<LiveDataWrapper<QuizDetailModel>>).value = detailViewModel.quizDetailModelWrapper?.value
            (detailViewModel.quizDetailReplyList as MutableLiveData<List<QuizDetailReplyModel>>).value = detailViewModel.quizDetailReplyList.value
        }
    }

    private fun initImageViewParams(extend: String) {
        val extendInfo = GsonUtil.fromJson(extend, ExtendInfoModel::class.java)
        extendInfo?.let {
            // quizIsPortrait must be set here before setHandWritingViewScaleByExtend runs, because
            // that method reads it to choose the reference width.
            quizIsPortrait = extendInfo.isPortrait
            val imageModel = it.extendImageModel
            val layoutParams = requireView().findViewById<ImageView>(R.id.image).layoutParams as FrameLayout.LayoutParams
            // Scale maps recorded screen pixels to this screen. Example: recorded width 1920 on a
            // 1280 screen gives 0.667, so an image at left 300 and width 900 becomes margin 200
            // and width 600.
            if (it.screenWidth > 0) {
                scale = ScreenUtils.getScreenWidth(context) * 1.0f / it.screenWidth
            }
            // Without image geometry the image spans the full width at a computed height and is
            // fitted; with geometry it is stretched to the exact scaled rectangle.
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
            // Re-assigning layoutParams is what makes the changed margins and size take effect.
            requireView().findViewById<ImageView>(R.id.image).layoutParams = layoutParams
        }
    }

    private fun changeViewByReply(replyModel: QuizDetailReplyModel) {
        // jumpType 1 selects the review-state layout; any other value shows the record-action row
        // only.
        val isScreenLibrary = jumpType == 1
        if (isScreenLibrary) {
            // Passed replies and type 1 replies show the normal action bar with forwarding hidden
            // and liking only when the quiz enables it.
            if (replyModel.isPassed || replyModel.type == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.csl_action_layout).visibility = View.VISIBLE
                showView(requireView().findViewById(R.id.iv_like), detailViewModel.quizDetailModel?.value?.enableLike ?: false)
                showView(requireView().findViewById(R.id.iv_forward), false)
            } else if (replyModel.underReview()){
                requireView().findViewById<ConstraintLayout>(R.id.ctl_tea_op).visibility = if (isTeacher) View.VISIBLE else View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.ctl_stu_op).visibility = if (isTeacher) View.GONE else View.VISIBLE

                // Review buttons are wired only when the teacher panel is visible, so students
                // never get delete or evaluate handlers.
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

            else if (replyModel.isNotPassed) {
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
            // The teacher sees record actions for every type 1 reply and for their own type 0
            // replies; && binds tighter than ||.
            val isTeaShow = isTeacher && (replyModel.type == 1 || replyModel.type == 0 && replyModel.userId == UserInfo.getUserId().toLong())
            showView(requireView().findViewById<LinearLayout>(R.id.ll_cwp_record_action), isTeaShow)
        }
    }
}
