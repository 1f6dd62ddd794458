package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.ExtendInfoModel
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.constants.UserInfo
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.player.widget.ZoomLayout
import com.xh.xhcore.common.util.XHFileUtil
import com.pelnotor.xh_handwriting.HandWritingView
import java.io.File
import kotlinx.android.synthetic.main.quiz_fragment_detail.*

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private lateinit var currentReplyModel: QuizDetailReplyModel

    var otherShowHeight = 0
    var otherShowWidth = 0

    private var teacherReplyModel: QuizDetailReplyModel? = null
    private var jumpType = 1
    private var isTeacher: Boolean = false

    private var isQuizDetail: Boolean = false
    private var previousStrokes: String? = null

    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = mutableListOf()

    /**=== activity view ======================================================================*/

    private fun initHandWritingView() {
        hand_writing_tools.setHandWritingView(hand_write_view)
        record_scroll_view.addOnGestureListener(object : ZoomLayout.SimpleZoomLayoutGestureListener(){

            override fun onScale(scale: Float, centerX: Float, centerY: Float) {
                hand_write_view.outScale = scale
            }

            override fun processScroll(scrollX: Int, scrollY: Int) {

            }
        })
    }

    private fun downloadMicroRecordFile(serverPath: String) {
        if (TextUtils.isEmpty(serverPath)) return
        val fileName = XHFileUtil.getFileNameNoExtension(serverPath)
        // The cache name is the server file name without its extension plus ".cwp", so the same
        // server path always maps to the same local file and is downloaded only once.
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

    // Returns true as soon as any material in any reply is a micro-record; an empty list gives
    // false.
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

    private fun createMenuByAction(
        locations: IntArray,
        menuInfos: List<ActionMenuDialog.MenuInfo>,
        listener: View.OnClickListener
    ) {
        val dialog = ActionMenuDialog(context)
        val window = dialog.window
        // Position is measured from the top-left corner because of this gravity, so x and y are
        // raw screen coordinates.
        val lp = window!!.attributes
        window.setGravity(Gravity.TOP or Gravity.LEFT)

        lp.x = locations[0]
        lp.y = locations[1]
        dialog.show()
        // Padding and size are set after show(), once the window's decor view exists.
        window.decorView.setPadding(0, 0, 0, 0) //消除边距
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.window!!.setDimAmount(0f)//背景灰暗度
        dialog.setCanceledOnTouchOutside(true)
        dialog.setMenuInfos(menuInfos, listener)
    }

    private fun setHandWritingViewScaleByExtend(
        handWritingView: HandWritingView,
        extend: String
    ) {
        // An empty extend leaves the stroke scale untouched.
        if (TextUtils.isEmpty(extend)) return
        val extendInfoModel = GsonUtil.fromJson(
                extend,
                ExtendInfoModel::class.java
        )
        if (extendInfoModel.screenWidth > 0) {
            // scale is a shared field: if extend has no positive screenWidth, the last value set
            // here or in initImageViewParams stays, and it starts at 0. Example: this screen 1080
            // wide, source 1440 gives 0.75.
            scale = ScreenUtils.getScreenWidth(context) * 1f / extendInfoModel.screenWidth
        }
        handWritingView.strokesScaleOffset = scale
    }

    var scale = 0f;
    private fun initImageViewParams(extend: String) {
        val extendInfoModel = GsonUtil.fromJson(
                extend,
                ExtendInfoModel::class.java
        )
        if (extendInfoModel != null) {
            val extendImageModel = extendInfoModel.getExtendImageModel()
            val layoutParams = image.layoutParams as FrameLayout.LayoutParams
            if (extendInfoModel.screenWidth > 0) {
                scale = ScreenUtils.getScreenWidth(context) * 1f / extendInfoModel.screenWidth
            }
            // With no image box, the image fills the width at a default height and keeps its
            // aspect ratio; with one, FIT_XY stretches it to the exact scaled box.
            if (extendImageModel == null) {
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = initHeight()
            } else {
                image.scaleType = ImageView.ScaleType.FIT_XY
                // Image box is stored in the source screen's pixels; each edge is scaled to this
                // screen. Example: imageLeft 400 at scale 0.75 gives a 300 px margin.
                layoutParams.leftMargin = (extendImageModel.imageLeft * scale).toInt()
                layoutParams.topMargin = (extendImageModel.imageTop * scale).toInt()
                layoutParams.width = (extendImageModel.imageWidth * scale).toInt()
                layoutParams.height = (extendImageModel.imageHeight * scale).toInt()
            }
            image.layoutParams = layoutParams

        }
    }

    private fun changeViewByReply(replyModel: QuizDetailReplyModel) {
        // jumpType 1 is the answer tab; other values only toggle the record action bar.
        val isAnswerTab = jumpType == 1
        if (isAnswerTab) {
            // Passed replies and type 1 skip review: both review bars hide and the normal action
            // bar shows.
            if (replyModel.isPassed || replyModel.type == 1) {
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
                        replyAuditOp(replyModel, ReplyBatchOpParam.onDelete(mutableListOf(replyModel.replyId), false))
                    }
                    //不通过，弹出原因弹窗
                    tv_not_passed.setOnClickListener {
                        EasyDialogFragment.showNotPassReasonDialog(childFragmentManager) { reason ->
                            replyAuditOp(replyModel, ReplyBatchOpParam.onNotPassed(mutableListOf(replyModel.replyId), reason, false))
                        }
                    }
                    //通过
                    tv_passed.setOnClickListener {
                        //设置通过
                        replyAuditOp(replyModel, ReplyBatchOpParam.onPassed(mutableListOf(replyModel.replyId), false))
                    }
                }

                // Students see only an "under review" status, and delete is hidden while the
                // review is pending.
                if (ctl_stu_op.visibility == View.VISIBLE) {
                    //显示为评论审核中
                    tv_view_status.text = "评论审核中"
                    tv_view_status.setTextColor(resources.getColor(R.color.color_quiz_under_review))
                    tv_view_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_audit, 0, 0, 0)
                    tv_stu_delete.visibility = View.GONE
                }

                //隐藏操作栏
                csl_action_layout.visibility = View.GONE
            } else if (replyModel.isNotPassed) {
                //隐藏老师审批栏
                ctl_tea_op.visibility = View.GONE
                //显示学生审批操作栏
                ctl_stu_op.visibility =
                    if (!isTeacher) View.VISIBLE else View.GONE
                //如果是显示学生审批操作栏，设置审批操作
                if (ctl_stu_op.visibility == View.VISIBLE) {
                    // Students see the rejection reason and can delete their own reply.
                    tv_view_status.text = "未通过:" + replyModel.reason
                    tv_view_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_warn, 0, 0, 0)
                    //显示未通过原因以及删除按钮
                    tv_stu_delete.onClick { deleteReply(replyModel) }
                }

                //隐藏操作栏
                csl_action_layout.visibility = View.GONE
            }
        } else {
            // Teachers get record actions for type 1 replies or for type 0 replies they wrote
            // themselves.
            val show = isTeacher && (replyModel.type == 1 ||
                    (replyModel.type == 0 && replyModel.userId == UserInfo.getUserId().toLong()))

            showView(ll_cwp_record_action, show)
        }
    }

    private fun checkoutReply(replyModel: QuizDetailReplyModel) {
        hand_writing_tools.resetUI()
        // Must be set before setHandWritingViewCanDraw and loadHandWrite, which work on the newly
        // selected reply.
        currentReplyModel = replyModel
        setHandWritingViewCanDraw()
        showView(iv_reply, checkQuizReplyPermission(replyModel, quizDetailReplyList)
                    && isQuizDetail)
        // Both pads and the stored stroke string are wiped so strokes from the previous reply
        // never carry over into this one.
        uneditable_hand_write_view.clear()
        hand_write_view.clear()
        previousStrokes = "";
        loadHandWrite(replyModel)
        changeViewByReply(replyModel)
        // When the teacher already answered, the first reply in the list is locked: both the
        // record button and pen touches only show a tip, and the touch listener returns true so no
        // stroke reaches the view.
        if (isReplyOriginUnEditable()) {
            iv_cwp_record.setOnClickListener {
                showUnEditableTip()
            }
            hand_write_view.setOnTouchListener { _, _ ->
                showUnEditableTip()
                true
            }
        } else {
            // Outside quiz-detail mode, only replies past the first adapter position get the
            // record click and an untouched-through pen pad; position 0 is left as is.
            if (!isQuizDetail && replyAdapter.currentPos != 0) {
                iv_cwp_record.onClick { onClick(it) }
                hand_write_view.setOnTouchListener { v: View?, event: MotionEvent? -> false }
            }
        }
    }

    private fun showUnEditableTip() {
        ToastUtil.showToastMessage("此提问已回复过，请在原回复中修改")
    }

    private fun isReplyOriginUnEditable(): Boolean {
        // True only for the first reply outside quiz-detail mode, when the viewer is a teacher who
        // already has a reply.
        return !isQuizDetail && replyAdapter.currentPos == 0 && isTeacher && teacherReplyModel != null
    }

}
