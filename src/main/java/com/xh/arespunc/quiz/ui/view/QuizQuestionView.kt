/*
 * Binds one question model into an inflated list-item layout and turns taps on that item into
 * string action codes for a registered callback. setData stores the model and the type code, fills
 * the name, time, avatar, counters, reward and visibility badges, then runs a branch per type
 * code. That branch toggles the swipe menu, the status cover and the inline delete button.
 * updateEditModel must run before setData, because setData reads editModel to show the selection
 * box and to turn swiping off. onClick, the swipe-menu images and the inline delete buttons all
 * send their codes through actionCallBack, and each of those click paths also reports the view to
 * SensorsDataAutoTrackHelper.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.model.QuizQuestionsModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.utils.avatar.UserCacheManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.ToastUtil
import com.xh.common.widget.RoundImageView
import com.xh.common.widget.WidthDensityTextView
import com.xh.common.widget.swipe.SwipeItemLayout
import com.xh.xhcore.common.util.DensityUtil

/**
 * Acts as its own click listener: every listener attached through the onClick extension calls back
 * into onClick, so one method decides what each tap means.
 */
class QuizQuestionView : FrameLayout, View.OnClickListener {
    /**
     * Holds -1 until setData runs; fromName and onClick compare it against type codes such as 4, 6
     * and 10.
     */
    private var mType: Int = -1 //查看状态停留的页面

    /**
     * Assigned only by setData. isCreateBySelf, onClick and actionCallBack read it, so using them
     * before the first setData throws because the property is lateinit.
     */
    private lateinit var mCurrentQuestion: QuizQuestionsModel
    /**
     * Public, and also set through setOnQuestionActionCallBack; while null, every action is
     * dropped silently.
     */
    var mActionCallBack: OnQuestionActionCallBack? = null
    /**
     * The value 1 means edit mode, and any other value means normal mode. Only setData and onClick
     * read it, so a change takes effect in the layout only at the next setData.
     */
    private var editModel: Int = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflates into this view, so the later findViewById calls find the item's children
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_question, this)
    }

    /**
     * Fills the item in a fixed order: common fields, listeners, badges, the branch for the type,
     * then the edit-mode overrides. Later steps may overwrite earlier ones, such as visibility,
     * listeners and the swipe state.
     */
    fun setData(type: Int, questionsModel: QuizQuestionsModel) {
        mType = type
        mCurrentQuestion = questionsModel

        // Hidden by default and shown again below only for anonymous questions outside type 10.
        findViewById<WidthDensityTextView>(R.id.tv_anonymous_status).visibility = View.GONE
        questionsModel.apply {
            //姓名
            this@QuizQuestionView.fromName(questionsModel)

            // Runs after fromName, so the name fromName set is replaced by the anonymous label.
            // This happens only when the viewer is neither the author nor a teacher.
            if (mCurrentQuestion.isAnonymous && type != 10) {
                findViewById<WidthDensityTextView>(R.id.tv_anonymous_status).visibility = View.VISIBLE
                if (!isCreateBySelf() && !RoleManager.isTeacher())
                    findViewById<TextView>(R.id.tv_name).text = "匿名"
            }

            //时间
            findViewById<TextView>(R.id.tv_time).text = createdDate

            //头像
            if (!TextUtils.isEmpty(thumbnail)) {
                // Loads the remote avatar with the placeholder shown meanwhile; an empty thumbnail
                // shows the placeholder directly.
                GlideImageLoaderUnits.getInstance().loadImage(context, thumbnail,
                    findViewById<RoundImageView>(R.id.iv_thumb), R.drawable.placeholder_icon)
            } else {
                findViewById<RoundImageView>(R.id.iv_thumb).setImageResource(R.drawable.placeholder_icon)
            }

            //点赞，回复，请教，查看
            val tvLike = findViewById<TextView>(R.id.tv_like)
            val tvInvite = findViewById<TextView>(R.id.tv_invite)
            val tvReply = findViewById<TextView>(R.id.tv_reply)
            val tvRead = findViewById<TextView>(R.id.tv_read)

            // Pairs each counter view by index with its label and count, so the like, invite,
            // reply and read arrays must stay in the same order.
            arrayOf(tvLike, tvInvite, tvReply, tvRead).forEachIndexed { index, textView ->
                val title = arrayOf("点赞", "请师", "回复", "查看")
                val number = arrayOf(likeNum, inviteNum, replyNum, watchNum)
                // A count of zero shows the label instead of a number, for example 0 likes shows
                // 点赞 and 42 shows 42.
                textView.text = getNum(number[index], title[index])
            }
            // Re-attaches all base listeners on every bind. The later steps that set
            // v_image_state's listener to null therefore have to come after this call.
            setListener()
            // The like button's selected state mirrors whether the viewer has already liked the
            // question.
            findViewById<LinearLayout>(R.id.ll_like).isSelected = mCurrentQuestion.isLike
            findViewById<LinearLayout>(R.id.ll_invite).apply {
                // For students, the invite button is selected when they have invited. For other
                // roles, it is selected when any invite exists, for example inviteNum 2.
                if (RoleManager.isStudent())
                    findViewById<LinearLayout>(R.id.ll_invite).isSelected =
                            mCurrentQuestion.isInvite
                else
                    findViewById<LinearLayout>(R.id.ll_invite).isSelected =
                            mCurrentQuestion.inviteNum > 0
            }

            //设置赏金位置
            val isOpen = settle > 0
            //当前是已赏金的
            display(findViewById<LinearLayout>(R.id.cl_open), isOpen)
            //当前是未赏金的
            display(findViewById<ConstraintLayout>(R.id.cl_un_open), !isOpen)


            // Shows the public badge. Type 10 hides it again later, so this line must stay before
            // the type branch.
            findViewById<WidthDensityTextView>(R.id.tv_public_status).showView(true)
            // A question that is not public gets the lock icon. A public question with
            // gradeCircleId above 0, when the quiz grade permission is held, gets the grade icon.
            // Any other public question gets the own-item icon.
            val resId =
                if (!isPublic) R.drawable.quiz_ic_public_lock_disable
                else if (gradeCircleId > 0 && PermissionUtil.isHasQuizGrade()) R.drawable.quiz_ic_list_public_grade
                else R.drawable.quiz_ic_list_public_mine
            findViewById<WidthDensityTextView>(R.id.tv_public_status).setBackgroundResource(resId)

            // Students never see ll_un_open, whatever the reward state.
            if (RoleManager.isStudent())
                display(findViewById<LinearLayout>(R.id.ll_un_open), false)

            // Type codes not listed here, such as 6, keep only the common setup above and leave
            // the swipe state as it was.
            when (type) {
                // Type 4 turns swiping off and bases the red dot on newReply. A question that is
                // no longer visible gets a full cover, and its reward blocks are hidden.
                4 -> {
                    findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(false)
                    redTip(mCurrentQuestion.newReply)
                    if (!questionsModel.isVisit) {
                        findViewById<LinearLayout>(R.id.cl_open).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_un_open).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_view_status).apply {
                            text = "提问已被老师关闭"
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_close_w, 0, 0, 0)
                        }
                        // Clears the listener that setListener attached earlier in this bind, so
                        // tapping the image on a closed question does nothing.
                        findViewById<View>(R.id.v_image_state).setOnClickListener(null)
                    } else {
                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.GONE
                    }
                }
                2 -> {
                    findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(false)
                }
                8 -> {
                    findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(false)
                }
                // Clears the menu before adding to it, because binding again would otherwise stack
                // duplicate menu images.
                7 -> {
                    findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(true)
                    findViewById<LinearLayout>(R.id.llRightMenu).removeAllViews()
                    addMenu(
                        findViewById<LinearLayout>(R.id.llRightMenu),
                            listOf(ScrollMenuInfo(R.drawable.quiz_ic_public, QUIZ_ACTION_PUBLIC))
                    )
                }

                // Type 10 hides both badges and the un-rewarded block. It chooses the cover in
                // this order: deleted, then replyStatus -1 (rejected, with a red delete button and
                // the reason), then 1 (no cover). Any other status shows the under-review cover.
                10 -> {
                    findViewById<WidthDensityTextView>(R.id.tv_anonymous_status).visibility = View.GONE
                    findViewById<WidthDensityTextView>(R.id.tv_public_status).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_un_open).visibility = View.GONE
                    if (questionsModel.deleted) {
                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_stu_delete).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_view_status).apply {
                            text = resources.getString(R.string.quiz_had_been_deleted)
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_question_del, 0, 0, 0)
                        }
                    } else if (questionsModel.replyStatus == -1) {
                        findViewById<TextView>(R.id.tv_stu_delete).apply {
                            visibility = View.VISIBLE
                            text = "删除"
                            setBackgroundResource(R.drawable.selector_corners_ff483f)
                            // This delete button sends its own action code directly rather than
                            // going through onClick, so the edit-mode and type-6 checks in onClick
                            // do not apply to it.
                            setOnClickListener {
                                actionCallBack(QUIZ_ACTION_STU_REPLY_DELETE)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                            setTextColor(resources.getColor(R.color.white))
                        }

                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_view_status).apply {
                            text = "未通过:" + questionsModel.replyReason
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_warn_w, 0, 0, 0)
                        }
                    } else if (questionsModel.replyStatus == 1) {
                        findViewById<TextView>(R.id.tv_stu_delete).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_stu_delete).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_view_status).apply {
                            text = "评论审核中"
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_audit_w, 0, 0, 0)
                        }
                    }
                }

                // Type 3 offers one swipe action that removes the question from the collection. It
                // never sets the swipe state itself.
                3 -> {
                    findViewById<LinearLayout>(R.id.llRightMenu).removeAllViews()
                    addMenu(
                        findViewById<LinearLayout>(R.id.llRightMenu),
                            listOf(
                                ScrollMenuInfo(
                                    R.drawable.quiz_ic_remove,
                                    QUIZ_ACTION_COLLECTION_DELETE
                                )
                            )
                    )
                    if (RoleManager.isStudent()) {
                        //公开或自己创建、未删除且未关闭的提问不显示遮罩
                        if ((questionsModel.isPublic || isCreateBySelf()) && !questionsModel.deleted && questionsModel.isVisit) {
                            findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_stu_delete).visibility = View.GONE
                        } else {
                            // Covered items lose the image tap, and the cover's own button offers
                            // the uncollect action instead.
                            findViewById<View>(R.id.v_image_state).setOnClickListener(null)

                            findViewById<LinearLayout>(R.id.cl_open).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_un_open).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.fl_status_cover).visibility = View.VISIBLE

                            findViewById<TextView>(R.id.tv_stu_delete).apply {
                                visibility = View.VISIBLE
                                text = "取消收藏"
                                setBackgroundResource(R.drawable.selector_corners_33000000)
                                setOnClickListener {
                                    actionCallBack(QUIZ_ACTION_COLLECTION_DELETE)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                }
                                setTextColor(resources.getColor(R.color.color_60_000000))
                            }
                            // The cover text is checked in order: deleted, then not public, then
                            // closed. A private question that is also closed therefore shows the
                            // not-public text.
                            if (questionsModel.deleted) {
                                findViewById<TextView>(R.id.tv_view_status).apply {
                                    text = resources.getString(R.string.quiz_had_been_deleted)
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_question_del, 0, 0, 0)
                                }
                            } else if (!questionsModel.isPublic) {
                                findViewById<TextView>(R.id.tv_view_status).apply {
                                    text = "提问暂未公开"
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_close_w, 0, 0, 0)
                                }
                            } else if (!questionsModel.isVisit) {
                                findViewById<TextView>(R.id.tv_view_status).apply {
                                    text = "提问已被老师关闭"
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.quiz_ic_close_w, 0, 0, 0)
                                }
                            }
                        }
                    }

                }

                // Type 1 shows the red dot while the question is unwatched. It allows swiping,
                // with delete, label and public menu items, only when settle is above 0.
                1 -> {
                    redTip(!mCurrentQuestion.isWatch)
                    findViewById<LinearLayout>(R.id.llRightMenu).removeAllViews()
                    var isCanSwipe = settle > 0
                    findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(isCanSwipe)

                    if (isCanSwipe) {
                        val replyInfoList = listOf(
                            ScrollMenuInfo(R.drawable.quiz_ic_delete, QUIZ_ACTION_DELETE),
                            ScrollMenuInfo(R.drawable.quiz_ic_label, QUIZ_ACTION_LABEL),
                            ScrollMenuInfo(R.drawable.quiz_ic_public, QUIZ_ACTION_PUBLIC)
                        )
                        addMenu(findViewById<LinearLayout>(R.id.llRightMenu), replyInfoList)
                    }
                    // Only type 1 attaches a listener to the name here, and in onClick a tap on
                    // the name maps to the user-detail action.
                    findViewById<TextView>(R.id.tv_name).onClick {
                        onClick(it)
                    }
                }
            }
            //设置选中
            display(findViewById<ImageView>(R.id.iv_select), editModel == 1)
            // The tag label appears only in edit mode and only when the tag is non-empty.
            display(findViewById<TextView>(R.id.tv_tag_name), editModel == 1 && !questionsModel.tagName.isNullOrEmpty())
            // Tags longer than 6 characters are cut. For example, a 9-character tag shows its
            // first 6 characters followed by "...", and a 6-character tag shows in full.
            questionsModel.tagName?.let {
                findViewById<TextView>(R.id.tv_tag_name).text =
                    if (it.length > 6) it.substring(0, 6) + "..." else it
            }

            // Only in edit mode does the selection box get a listener and reflect the model's
            // select flag.
            if (editModel == 1) {
                findViewById<ImageView>(R.id.iv_select).onClick { onClick(it) }
                findViewById<ImageView>(R.id.iv_select).isSelected = questionsModel.select
            }

            // Runs after the type branch, so edit mode always ends with swiping off, whatever the
            // branch set.
            if (editModel == 1)
                findViewById<SwipeItemLayout>(R.id.sv_top).setSwipeEnable(false)
        }
    }

    /**
     * Picks the displayed name by type code. Type 10 shows the current user's name. Types 4 and 6
     * try teacherName, then the cached contact for teacherId, then fromName. Other types use
     * fromName, or else the name stored in the local contact table for fromId.
     */
    private fun fromName(
        question: QuizQuestionsModel
    ) {
        if (mType == 10) {
            findViewById<TextView>(R.id.tv_name).text = UserInfo.getUserName()
        } else if (mType == 4 || mType == 6) {
            val name = if (!question.teacherName.isNullOrEmpty()) {
                question.teacherName//请师的展示
            } else {//老师的名字没有
                if (UserCacheManager.serverContactCache[question.teacherId] != null) {
                    UserCacheManager.serverContactCache[question.teacherId]
                } else {
                    question.fromName
                }
            }
            findViewById<TextView>(R.id.tv_name).text = name
        } else {
            if (!question.fromName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_name).text = question.fromName
            } else {
                val contactModel = ContactDaoHelper().load(question.fromId)
                findViewById<TextView>(R.id.tv_name).text = contactModel.getName()
            }
        }
    }

    /**
     * Routes all nine base tap targets into onClick, which maps the tapped view to an action code.
     */
    private fun setListener() {
        findViewById<LinearLayout>(R.id.ll_invite).onClick { onClick(it) }
        findViewById<LinearLayout>(R.id.ll_like).onClick { onClick(it) }
        findViewById<LinearLayout>(R.id.ll_reply).onClick { onClick(it) }
        findViewById<LinearLayout>(R.id.ll_read).onClick { onClick(it) }
        findViewById<TextView>(R.id.tv_public).onClick { onClick(it) }
        findViewById<TextView>(R.id.tv_delete).onClick { onClick(it) }
        findViewById<LinearLayout>(R.id.ll_item).onClick { onClick(it) }
        findViewById<View>(R.id.v_image_state).onClick { onClick(it) }
        findViewById<TextView>(R.id.tv_un_open_reply).onClick { onClick(it) }
    }

    /**
     * Shows or clears the red dot as the end drawable of the time text; passing false removes it.
     */
    private fun redTip(isUnRead: Boolean) {
        findViewById<TextView>(R.id.tv_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isUnRead) R.drawable.shape_red_point else 0, 0)
    }


    /**
     * Compares the author id with the current user id after converting it to Long.
     */
    private fun isCreateBySelf() = mCurrentQuestion.fromId == UserInfo.getUserId().toLong()

    fun setOnQuestionActionCallBack(actionCallBack: OnQuestionActionCallBack?) {
        mActionCallBack = actionCallBack
    }

    /**
     * Counts above 999 are capped, for example 1500 shows 999+; zero shows the action label.
     */
    private fun getNum(num: Int, action: String) = when {
        num == 0 -> action
        num > 999 -> "999+"
        else -> num.toString()
    }

    /**
     * Because && binds tighter than ||, edit mode ignores every tap except the selection box, and
     * type 6 ignores all taps. Ignored taps are still reported to tracking.
     */
    override fun onClick(v: View?) {
        if (editModel == 1 && v != findViewById<ImageView>(R.id.iv_select) || mType == 6) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // Each guard below shows a toast and returns early, so that tap produces no action code.
        val select = if (v == findViewById<LinearLayout>(R.id.ll_like)) {
            if (mCurrentQuestion.isLike) {
                ToastUtil.showToastMessage("你已点赞过")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Roles for which quizOnlyContainsViewForSuperStudent is true cannot like, reply or
            // invite.
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            QUIZ_ACTION_LIKE
        } else if (v == findViewById<LinearLayout>(R.id.ll_reply)) {
            // Students cannot reply to a question they created; teachers are not blocked by this
            // check.
            if (isCreateBySelf() && RoleManager.isStudent()) {
                ToastUtil.showToastMessage("不能回复自己的提问")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            QUIZ_ACTION_REPLY
        } else if (v == findViewById<LinearLayout>(R.id.ll_invite)) {
            // The checks run in this order: teacher role, restricted role, already invited, then
            // teacher already replied. The first one that fails decides which toast is shown.
            if (RoleManager.isTeacher()) {
                ToastUtil.showToastMessage("不能对自己请师")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                ToastUtil.showToastMessage(R.string.quiz_no_use)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            if (mCurrentQuestion.isInvite) {
                ToastUtil.showToastMessage("你已请过")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (mCurrentQuestion.teacherReply) {
                ToastUtil.showToastMessage("老师已回复")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            QUIZ_ACTION_INVITE
        } else if (v == findViewById<TextView>(R.id.tv_public)) QUIZ_ACTION_PUBLIC
        else if (v == findViewById<TextView>(R.id.tv_delete)) QUIZ_ACTION_DELETE
        else if (if (v == findViewById<View>(R.id.v_image_state)) true else v == findViewById<LinearLayout>(R.id.ll_read)) {
            if (!mCurrentQuestion.deleted)
                QUIZ_ACTION_WATCH
            else null
        } else if (v == findViewById<ImageView>(R.id.iv_select)) QUIZ_ACTION_SELECTED
        else if (v == findViewById<TextView>(R.id.tv_un_open_reply)) QUIZ_ACTION_REPLY
        else if (v == findViewById<TextView>(R.id.tv_name)) QUIZ_ACTION_USER_DETAIL
        else null
        // A null code, such as an unmapped view or a deleted question, skips the callback but is
        // still tracked.
        select?.let { actionCallBack(select) }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Always passes the current model with the action, so the receiver learns which question the
     * tap belongs to.
     */
    private fun actionCallBack(action: String) {
        mActionCallBack?.onAction(action, mCurrentQuestion)
    }

    private fun display(view: View, isDisplay: Boolean) {
        view.apply { visibility = if (isDisplay) View.VISIBLE else View.GONE }
    }

    interface OnQuestionActionCallBack {
        fun onAction(action: String, questionsModel: QuizQuestionsModel)
    }

    /**
     * Only stores the mode; the caller must call setData again for the layout to reflect it.
     */
    fun updateEditModel(editModel: Int) {
        this.editModel = editModel
    }

    /**
     * Adds one image per menu entry. Every image except the last gets a 24dp bottom margin, so
     * three entries give margins on the first two only.
     */
    private fun addMenu(viewGroup: LinearLayout, list: List<ScrollMenuInfo>) {
        for (index in 0 until list.size) {
            val scrollMenuInfo = list[index]
            val imageView = ImageView(context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            if (index != list.size - 1) params.bottomMargin = DensityUtil.dp2px(24.toFloat())
            viewGroup.gravity = Gravity.CENTER
            imageView.layoutParams = params
            imageView.setPadding(DensityUtil.dp2px(48f), 0, DensityUtil.dp2px(44.toFloat()), 0)
            imageView.setImageResource(scrollMenuInfo.drawableRes)
            // A tap sends the entry's action code and then closes the swipe layout, so the menu
            // does not stay open after use.
            imageView.setOnClickListener {
                actionCallBack(scrollMenuInfo.action)
                findViewById<SwipeItemLayout>(R.id.sv_top).close()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            viewGroup.addView(imageView)
        }
    }

    /**
     * Pairs a menu icon with the action code its tap sends.
     */
    class ScrollMenuInfo(val drawableRes: Int, val action: String)

    /**
     * These action codes are the first argument passed to OnQuestionActionCallBack.onAction.
     */
    companion object {
        const val QUIZ_ACTION_DELETE = ""
        const val QUIZ_ACTION_LABEL = "label"
        const val QUIZ_ACTION_PUBLIC = "public"
        const val QUIZ_ACTION_COLLECTION_DELETE = "collection_delete"
        const val QUIZ_ACTION_LIKE = "like"
        const val QUIZ_ACTION_INVITE = "invite"
        const val QUIZ_ACTION_REPLY = "reply"
        const val QUIZ_ACTION_REPLY_UPDATE = "reply_update"
        const val QUIZ_ACTION_WATCH = "watch"
        const val QUIZ_ACTION_STU_REPLY_DELETE = "stu_reply_delete"
        const val QUIZ_ACTION_SELECTED = "selected"
        const val QUIZ_ACTION_USER_DETAIL = "user_detail"
        const val QUIZ_ACTION_REFRESH = "refresh"
    }
}
