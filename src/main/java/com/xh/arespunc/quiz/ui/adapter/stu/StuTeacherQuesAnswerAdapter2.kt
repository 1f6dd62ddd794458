/*
 * Binds each Content row to a teacher header plus a FlowLayout of question-party cards, shown
 * collapsed to the first four with an expand/retract toggle. convert fills the layout through
 * addFlowView and then calls setExpandView, which rebuilds the cards when needed, saves the expand
 * state on the item and marks the layout's tag with that item. Card views are recycled through one
 * ViewPool shared by every row: addFlowView returns all current children to the pool before taking
 * views back out. A card's ask button sends its party through ContextMessage.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.Content
import com.xh.arespunc.quiz.data.model.QuestionParty
import com.xh.arespunc.quiz.ui.activity.SelectTeacherReservationActivity
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.ContextMessage
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.flowlayout.FlowLayout
import com.xh.xhcore.common.util.DensityUtil

import java.util.concurrent.LinkedBlockingQueue

class StuTeacherQuesAnswerAdapter2 : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_teaqa_appointment) {

    /**
     * Unbounded and shared across all rows, so cards removed from one row can be reused by
     * another.
     */
    val viewPool = ViewPool() // 对View进行复用管理，提高管理的性能

    var showJump = true // 是否显示进入

    override fun convert(holder: BaseViewHolder, item: Content) {
        holder.setText(R.id.tv_teacher, item.teacherName)
        holder.setText(R.id.tv_ques_count, "（${item.questionPartyCount}个答疑）")
        holder.setGone(R.id.iv_enter, showJump)
        holder.addOnClickListener(R.id.ll_teacher)
        val flowLayout = holder.getView<FlowLayout>(R.id.flow_layout)
        val tvExpand = holder.getView<TextView>(R.id.tv_expand_retract)
        val questionParties = item.questionParties

        // The toggle only appears when there are more than four parties; an empty or null list
        // hides it.
        tvExpand.visibility = if ((questionParties?.size ?: 0) <= 4) View.GONE else View.VISIBLE

        addFlowView(flowLayout, questionParties?.take(if (!item.isExpand) 4 else item.questionParties.size), item)
        // The label and arrow follow item.isExpand, so a row rebound after scrolling comes back in
        // the state the user left it.
        setExpandView(flowLayout, item, tvExpand, if (item.isExpand) "收起" else "展开", if (item.isExpand) R.mipmap.ic_double_up_arrow else R.mipmap.ic_double_down_arrow, item.isExpand, if (item.isExpand) item.questionParties.size else 4)

        // The current label decides the direction: the "收起" label collapses to four, and any other
        // label expands to every party.
        tvExpand.onClick {
            if (tvExpand.text == "收起") {
                setExpandView(flowLayout, item, tvExpand, "展开", R.mipmap.ic_double_down_arrow, false, 4)
            } else {
                setExpandView(flowLayout, item, tvExpand, "收起", R.mipmap.ic_double_up_arrow, true, item.questionParties?.size ?: 0)
            }
        }
    }

    /**
     * 设置点击View，并加载前N条数据
     */
    private fun setExpandView(
        flowLayout: FlowLayout,
        item: Content,
        tvExpand: TextView,
        text: String,
        drawable: Int,
        isExpand: Boolean,
        count: Int
    ) {
        // Rebuilds when the layout has never been tagged, was last filled for a different item, or
        // holds a different number of cards. For example, collapsing ten parties from ten shown
        // cards gives 10 ≠ 4, so four are rebuilt.
        if (flowLayout.tag == null || (flowLayout.tag != item) || flowLayout.childCount != count) {
            addFlowView(flowLayout, item.questionParties?.take(count), item)
            flowLayout.tag = item
        }
        tvExpand.text = text
        val drawable = AppCompatResources.getDrawable(mContext, drawable)
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvExpand.setCompoundDrawables(null, null, drawable, null)
        // Stored on the item so the next convert of this row restores the state.
        item.isExpand = isExpand
    }

    class ViewPool {
        private val viewPool = LinkedBlockingQueue<View>()
        fun acquire(): View? {
            // poll returns null when the pool is empty, and the caller then inflates a new view.
            return viewPool.poll()
        }

        fun release(view: View) {
            viewPool.offer(view)
        }

        fun size() : Int {
            return viewPool.size
        }
    }

    fun addFlowView(layout: FlowLayout, list: List<QuestionParty>?, content: Content) {
        // Removes from the last index down so the indices still to be visited stay valid.
        for (i in layout.childCount - 1 downTo 0) {
            val view = layout.getChildAt(i)
            layout.removeViewAt(i)
            viewPool.release(view) // 将view回收到view的对象池中
        }
        val right = content.isRight
        list?.forEachIndexed { index, party ->
            val view = viewPool.acquire() ?: View.inflate(mContext, R.layout.item_teaqa_appointment_detail, null)
            val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams?) ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each card takes half of the screen width minus 64dp, so two fit per line.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px( 32F) * 2) / 2
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Unless the content is marked right, even-index cards get 24dp on the left and 8dp on
            // the right, and odd-index cards get the mirror. When it is marked right, every card
            // gets 8dp left and 24dp right.
            val marginLeft = if (!right && index % 2 == 0) 24F else 8F
            layoutParams.setMargins(DensityUtil.dp2px(marginLeft), DensityUtil.dp2px(8F), DensityUtil.dp2px(if (!right && index % 2 == 0) 8F else 24F), DensityUtil.dp2px(8F))
            view.layoutParams = layoutParams
            // Only the first two cards (index 0 and 1) use the appointment shape.
            view.background = AppCompatResources.getDrawable(mContext, if (index > 1) R.drawable.bg_ffffff_corner8_stroke1_14000000 else R.drawable.shape_teaqa_appointment)
            val tvTime = view.findViewById<TextView>(R.id.tv_appointment_time)
            val tvSpotHead = view.findViewById<TextView>(R.id.tv_spot_head_count)
            view.findViewById<TextView>(R.id.tv_permission).visibility = if ((party.enableQuestion == 2) && (RoleManager.isStudent())) View.VISIBLE else View.GONE
            // Type 1 passes the start and end time; other types pass the end time and -1.
            tvTime.text = if (content.isNoAppointment) "全天开放" else QuizTimeUtil.getQuizTitleTimeStr(if (party.type == 1) party.startTime else party.endTime, if (party.type == 1) party.endTime else -1)
            // For example, type 1, location "A101", a limit of 20 and replyOn gives "线下:A101 /限20人
            // /互答". A limit of 0 adds no limit part.
            tvSpotHead.text = "${if (party.type == 1) "线下:" else "线上"}${party.location ?: ""}${if (party.studentLimits == 0) "" else " /限${party.studentLimits}人"}${if (party.replyOn) " /互答" else ""}"
            val tvAskQuestion = view.findViewById<TextView>(R.id.tv_ask_question)
            tvAskQuestion.text = if (content.isNoAppointment) "提问" else "预约提问"
            // Teachers can always press it; other users only when enableQuestion is 1.
            tvAskQuestion.isEnabled = (party.enableQuestion == 1) || RoleManager.isTeacher()
            tvAskQuestion.setOnClickListener {
                // The message key depends on showJump, and the party is sent as the payload.
                ContextMessage.sendMsg(if (showJump) "ASK_QUESTION" else SelectTeacherReservationActivity.SEND_QUESTION, party)
            }
            layout.addView(view)
        }
    }
}
