/*
 * Shows a student's teacher Q&A sessions as a grouped RecyclerView list of time-section headers,
 * teacher headers, reservation rows and empty placeholders, each with its own layout chosen by
 * item type. convert sends each entity to a bind method by itemType, and that method fills in the
 * row's views. Time headers work as expandable sections: tapping a closed header collapses every
 * other TimeNode and then expands the tapped one. firstExpand opens a default section from
 * whatever is currently in data.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.EmptyNode
import com.xh.arespunc.quiz.data.model.EMPTY_NODE
import com.xh.arespunc.quiz.data.model.FUTURE_DAY
import com.xh.arespunc.quiz.data.model.HISTORY_DAY
import com.xh.arespunc.quiz.data.model.RECENTLY_DAY
import com.xh.arespunc.quiz.data.model.RESERVATION_NODE
import com.xh.arespunc.quiz.data.model.ReservationNode
import com.xh.arespunc.quiz.data.model.TEACHER_NODE
import com.xh.arespunc.quiz.data.model.TODAY
import com.xh.arespunc.quiz.data.model.TIME_NODE
import com.xh.arespunc.quiz.data.model.TeacherNode
import com.xh.arespunc.quiz.data.model.TimeNode
import com.xh.arespunc.quiz.data.model.timemap
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.common.util.TimeUtil
import com.xh.sockethelper.util.Utils
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description:    学生老师答疑 adapter
 */
class StuTeacherQuesAnswerAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {
    init {
        addItemType(TEACHER_NODE, R.layout.item_appointment_teacher)
        addItemType(RESERVATION_NODE, R.layout.item_reservation_ques_answer)
        addItemType(EMPTY_NODE, R.layout.item_no_ques)
        addItemType(TIME_NODE, R.layout.item_stu_title)
    }

    /**
     * A null item matches no branch, so the recycled view keeps whatever it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        //这里的 helper 就是 RV里的 vh
        when (item?.itemType) {
            TIME_NODE -> bindTimeNode(helper,item as TimeNode)
            TEACHER_NODE -> bindTeacherNode(helper, item as TeacherNode)
            RESERVATION_NODE -> bindReservationNode(helper, item as ReservationNode)
            EMPTY_NODE -> bindEmptyNode(helper, item as EmptyNode)
        }

    }

    /**
     * The cast assumes the item view's layoutParams are RecyclerView.LayoutParams, which holds
     * while the view is laid out by a RecyclerView.
     */
    private fun bindEmptyNode(helper: BaseViewHolder, item: EmptyNode) {
        (helper.itemView.layoutParams as RecyclerView.LayoutParams).topMargin = item.marginTop
    }

    /**
     * 处理预约的数据
     */
    private fun bindReservationNode(helper: BaseViewHolder, node: ReservationNode) {

        //时间
        helper.setText(
                R.id.tv_time, QuizTimeUtil.getQuizTitleTimeStr(
                if (node.entity?.type == 1) {
                    // For type 1 (offline) the title spans startTime to endTime. Any other type
                    // shows endTime alone and passes -1 as the second time. A missing entity falls
                    // back to 0.
                    node.entity?.startTime ?: 0
                } else {
                    node.entity?.endTime ?: 0
                }, if (node.entity?.type == 1) {
            node.entity?.endTime ?: -1
        } else {
            -1
        }))
        //形式
        helper.setText(R.id.tv_form, if (node.entity!!.type == 1) "线下答疑" else "线上回复")
        //类型
        val tvGroup: TextView? = helper.getView(R.id.tv_group)
        if (tvGroup != null) {
            // The "全体" label is shown only when memberCount is null. Any non-null count blanks the
            // text and hides the view.
            tvGroup.text = if (node.entity?.memberCount == null) {
                "全体    "
            } else {
                ""
            }
            tvGroup.visibility = if (node.entity?.memberCount == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        //人数
        val limitTv = helper.getView<TextView>(R.id.tv_limit)
        if (limitTv != null) {
            // A studentLimits of 0 leaves the text blank. For example, 30 gives "限30人".
            limitTv.text = if (node.entity!!.studentLimits == 0) {
                ""
            } else {
                "限" + node.entity!!.studentLimits + "人"
            }
        }

        //地点
        helper.setText(R.id.tv_location, "地点："+node.entity!!.location)
        // BaseViewHolder.setGone shows the view when the flag is true, so the location appears
        // only for offline (type 1) sessions.
        helper.setGone(R.id.tv_location, node.entity!!.type == 1)

        //互答
        helper.setText(R.id.tv_mutual_answer, if (node.entity!!.replyOn) "互答：开" else "互答：关")
        //开始预约按钮状态
        helper.setAlpha(R.id.tv_reservation, if (node.entity!!.enableQuestion == 1) 1f else .3f)

        //状态
        helper.setText(R.id.tv_reservation, when (node.entity!!.enableQuestion) {
            // Codes 2–4 explain why booking is unavailable. Code 5 formats startTime as the
            // opening time. Unknown codes leave the button text empty.
            1 -> Utils.getString(R.string.appointment_q_a)
            2 -> "你当前没有提问权限"
            3 -> "已过期"
            4 -> "已达人数上限"
            5 -> "将于${TimeUtil.getYear2MinuteFromDate(Date(node.entity!!.startTime))}开放预约"
            else -> ""
        })

        // The child click is registered for every enableQuestion value, not only 1.
        helper.addOnClickListener(R.id.tv_reservation)

    }

    /**
     * 老师头部布局 数据处理
     */
    private fun bindTeacherNode(helper: BaseViewHolder, item: TeacherNode) {
        // A quesCount of -1 marks a current or future header. Any other value is a history header
        // showing the count, for example 3 gives "（3个答疑）".
        if (item.quesCount!=-1) {  //历史
            helper.getView<TextView>(R.id.tv_ques_count).text = "（${item.quesCount}个答疑）"
        }
        helper.setGone(R.id.ll_history,item.quesCount!=-1)
        helper.setGone(R.id.ll_now_future,item.quesCount==-1)

        //老师名称
        helper.getView<TextView>(R.id.tv_teacher).text =item.teacherName
        // Both name views are filled because only one of ll_history and ll_now_future is visible
        // for a given header.
        helper.getView<TextView>(R.id.tv_teacher1).text =item.teacherName

        (helper.itemView.layoutParams as RecyclerView.LayoutParams).topMargin = item.marginTop
    }

    /**
     * 标题布局 数据处理
     */
    private fun bindTimeNode(helper: BaseViewHolder, item: TimeNode) {
        helper.getView<TextView>(R.id.tv_time_classification).text = item.timeContent
        // The arrow icon reflects the expanded state at bind time.
        helper.getView<ImageView>(R.id.iv_array).setBackgroundResource(if (item.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)

        //事件监听处理
        helper.itemView.setOnClickListener { v ->
            //这里处理节点的 展开和关闭
            val pos: Int = helper.adapterPosition
            if (item.isExpanded) {
                collapse(pos)
            } else {
                // The loop runs over a snapshot because collapse and expand insert and remove
                // children in data. Each index is looked up again at call time because earlier
                // collapses shift positions.
                val thisCopy = CopyOnWriteArrayList<MultiItemEntity>(data)
                for (node in thisCopy) {
                    if (node is TimeNode) {
                        if (node!=item) {
                            collapse(data.indexOf(node))
                        } else {
                            expand(data.indexOf(node))
                        }
                    }
                }
            }
            // Reports the tap to the Sensors Data auto-tracking helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Expands the first TimeNode whose title matches today or recent, then future, then history,
     * and stops after one. If nothing matches, no section is expanded.
     */
    fun firstExpand() {//默认展开的是今日  如果今天和最近时间段都没有 寻找未来 然后是过去

        for (entity in data) {
            // Today and recent share the first priority, so whichever comes first in data is the
            // one expanded.
            if (entity is TimeNode && (entity.timeContent == timemap[TODAY] || entity.timeContent == timemap[RECENTLY_DAY])) {
                expand(data.indexOf(entity))
                return
            }
        }
        for (entity in data) {
            if (entity is TimeNode && (entity.timeContent == timemap[FUTURE_DAY])) {
                expand(data.indexOf(entity))
                return
            }
        }

        for (entity in data) {
            if (entity is TimeNode && (entity.timeContent == timemap[HISTORY_DAY])) {
                expand(data.indexOf(entity))
                break
            }
        }
    }
}
