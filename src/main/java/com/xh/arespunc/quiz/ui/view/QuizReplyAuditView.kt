/*
 * Shows one review entry for a question reply as a list row: author name, creation time, thumbnail
 * and a select toggle, plus watch, user-detail, delete, pass and not-pass controls. setData binds
 * a ReplyAuditModel and attaches the click listeners. Each click goes through onClick, is mapped
 * to one of the companion action strings, and is handed with the bound model to the
 * OnQuestionActionCallBack. editModel, set by updateEditModel, decides on the next setData whether
 * the select toggle shows and whether swiping the top container is disabled.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.model.ReplyAuditModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.quiz_item_question_reply_audit.view.*

/**
 * 问题点评信息
 */
class QuizReplyAuditView : FrameLayout, View.OnClickListener {
    private var mType = -1

    // Edit mode flag: 1 shows the select toggle and turns off swiping, and any other value hides
    // the toggle. It is read only inside setData.
    private var editModel = 1

    // Set by setData and passed to the callback on every action, so setData must run before any
    // click is dispatched.
    private lateinit var mCurrentReplyModel: ReplyAuditModel

    var mActionCallBack: OnQuestionActionCallBack? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_question_reply_audit, this)
    }

    fun setData(type: Int, auditReplyModel: ReplyAuditModel) {
        mType = type
        this.mCurrentReplyModel = auditReplyModel
        fromName(auditReplyModel)
        tv_time.text = auditReplyModel.createdDate
        if (!TextUtils.isEmpty(auditReplyModel.thumbnail)) {
            GlideImageLoaderUnits.getInstance().loadImage(
                context,
                auditReplyModel.thumbnail,
                iv_thumb,
                R.drawable.placeholder_icon
            )
        } else {
            // Cancels any load Glide still has for this image view, so a reused row does not later
            // show another reply's thumbnail over the placeholder.
            Glide.clear(iv_thumb)
            iv_thumb.setImageResource(R.drawable.placeholder_icon)
        }
        // Listeners are reattached on each bind and all route to onClick, which reads whichever
        // model was bound last.
        setListener()
        display(iv_select, editModel == 1)
        if (editModel == 1) {
            iv_select.onClick { onClick(it)  }
            iv_select.isSelected = auditReplyModel.select
        }

        if (editModel == 1) {
            sv_top.setSwipeEnable(false)
        }
    }

    private fun fromName(auditReplyModel: ReplyAuditModel) {
        if (!TextUtils.isEmpty(auditReplyModel.userName)) {
            tv_name.text = auditReplyModel.userName
        } else {
            // When the model has no name, the user is looked up by userId and the name is written
            // back onto the model, so a later bind of the same model skips the lookup.
            val userInfoData = ContactDaoHelper().load(auditReplyModel.userId)
            auditReplyModel.userName = userInfoData.name
            tv_name.text = auditReplyModel.userName

        }
    }

    private fun setListener() {
        ll_item.onClick { onClick(it) }
        v_image_state.onClick { onClick(it) }
        tv_name.onClick { onClick(it) }
        tv_delete.onClick { onClick(it) }
        tv_not_passed.onClick { onClick(it) }
        tv_passed.onClick { onClick(it) }
    }

    // Shows the red-dot drawable at the end of the time text when unread; passing 0 as the
    // resource removes it.
    private fun redTip(isUnRead: Boolean) {
        val rightDrawable = if (isUnRead) {
            R.drawable.shape_red_point
        } else {
            0
        }

        tv_time.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDrawable, 0)
    }

    fun setOnQuestionActionCallBack(actionCallBack: OnQuestionActionCallBack?) {
        mActionCallBack = actionCallBack
    }

    /**
     * 数字为0时返回tip，大于999显示999+，否则显示原数字
     */
    private fun getNum(num: Int, tip: String): String {
        // For example, 0 gives tip, 42 gives "42" and 1500 gives "999+"; negative numbers are
        // printed as they are.
        var numString = tip
        if (num != 0) {
            numString = if (num > 999) {
                "999+"
            } else {
                num.toString()
            }
        }
        return numString
    }

    override fun onClick(v: View?) {
        if (v == v_image_state) {//观看
            actionCallBack(QUIZ_ACTION_WATCH)
        } else if (v == iv_select) {//选中
            actionCallBack(QUIZ_ACTION_SELECTED)
        } else if (v == tv_name) {//详情
            actionCallBack(QUIZ_ACTION_USER_DETAIL)
        } else if (v == tv_delete) {//删除
            actionCallBack(QUIZ_REPLY_ACTION_DELETE)
        } else if (v == tv_not_passed) {//不及格
            actionCallBack(QUIZ_REPLY_ACTION_NOT_PASS)
        } else if (v == tv_passed) {//及格
            actionCallBack(QUIZ_REPLY_ACTION_PASS)
        }
        // Reports the click to the analytics SDK after the action, for every view, including ones
        // no branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun actionCallBack(action: String) {
        if (mActionCallBack != null) {
            mActionCallBack!!.onAction(action, mCurrentReplyModel)
        }
    }

    private fun display(view: View, isDisplay: Boolean) {
        view.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    // Only stores the mode; the view changes on the next setData call.
    fun updateEditModel(editModel: Int) {
        this.editModel = editModel
    }

    private fun addMenu(viewGroup: LinearLayout, scrollMenuInfosPositionSort: MutableList<ScrollMenuInfo>) {
        (0 until scrollMenuInfosPositionSort.size).forEach {
            val imageView = ImageView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Every menu icon except the last gets a 24dp bottom margin, so the icons are spaced
            // with no trailing space after the final one.
            if (it != scrollMenuInfosPositionSort.size - 1) {

                params.bottomMargin = DensityUtil.dp2px(24f)
            }
            viewGroup.gravity = Gravity.CENTER
            imageView.layoutParams = params
            imageView.setPadding(DensityUtil.dp2px(48f), 0, DensityUtil.dp2px(44f), 0)
            imageView.setImageResource(scrollMenuInfosPositionSort[it].drawableRes)
            // it is the loop index captured per icon, so each icon fires its own action and then
            // closes the swipe container.
            imageView.setOnClickListener { view ->
                actionCallBack(scrollMenuInfosPositionSort[it].action)
                sv_top.close()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            viewGroup.addView(imageView)
        }
    }

    class ScrollMenuInfo(val drawableRes: Int, val action: String)

    interface OnQuestionActionCallBack {
        fun onAction(action: String, replyAuditModel: ReplyAuditModel)
    }

    companion object {
        // 观看
        const val QUIZ_ACTION_WATCH = "watch"
        //去选择
        const val QUIZ_ACTION_SELECTED = "selected"
        //用户详情
        const val QUIZ_ACTION_USER_DETAIL = "user_detail"
        //删除
        const val QUIZ_REPLY_ACTION_DELETE = "delete"
        //不及格
        const val QUIZ_REPLY_ACTION_NOT_PASS = "not_pass"
        //及格
        const val QUIZ_REPLY_ACTION_PASS = "pass"
    }
}
