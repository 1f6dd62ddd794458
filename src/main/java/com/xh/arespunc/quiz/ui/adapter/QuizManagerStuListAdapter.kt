/*
 * Binds each ManagerStudent to a row of quiz_item_manager_stu. The row shows the name and class
 * name, and sets the camera, question and reply checkboxes from the model's flags. The name
 * checkbox appears only while showCheckBox is true. Every tappable control reports to the one
 * OnChildItemViewClickListener through onChildClick, passing the view, the holder's adapter
 * position and an ACTION_ code. The receiver tells controls apart by that code, not by view id.
 * Until setChildItemClickListener supplies a listener, taps do nothing.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.Space
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder

/**
 * 文件名: QuizManagerStuListAdapter
 * 描述: 管理教室 学生列表适配器
 */


class QuizManagerStuListAdapter :
    BaseQuickAdapter<ManagerStudent, BaseViewHolder>(R.layout.quiz_item_manager_stu) {

    /**
     * Nullable, and every handler calls it through a safe call, so passing null to
     * setChildItemClickListener turns all row actions off.
     */
    private var childItemViewClickListener: OnChildItemViewClickListener? = null


    /**
     * Action codes sent as the third argument of onChildClick: 3 move, 4 delete, 5 name checkbox,
     * 6 camera, 7 reply, 8 question, each used by exactly one control in convert.
     */
    companion object {
        const val ACTION_MOVE_INDEX = 3
        const val ACTION_DELETE = 4
        const val ACTION_STUDENT = 5
        const val ACTION_CAMERA = 6
        const val ACTION_REPLY = 7
        const val ACTION_QUESTION = 8
    }

    /**
     * Read only inside convert, so a change shows on visible rows only after the caller refreshes
     * the list.
     */
    var showCheckBox = false

    fun setChildItemClickListener(childItemViewClickListener: OnChildItemViewClickListener?) {
        this.childItemViewClickListener = childItemViewClickListener
    }

    /**
     * Listeners are attached again on each bind. Each one reads holder.adapterPosition when the
     * tap happens, not when the row is bound, so it reports where the row sits at that moment.
     */
    override fun convert(holder: BaseViewHolder, item: ManagerStudent) {
        val cbStudentName = holder.getView<CheckBox>(R.id.cbStudentName)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvClassName = holder.getView<TextView>(R.id.tvClassName)
        val llMoveIndex = holder.getView<TextView>(R.id.llMoveIndex)
        val llDelete = holder.getView<TextView>(R.id.llDelete)
        val cbCamera = holder.getView<CheckBox>(R.id.cbCamera)
        val cbQuestion = holder.getView<CheckBox>(R.id.cbQuestion)
        val cbReply = holder.getView<CheckBox>(R.id.cbReply)
        val space1 = holder.getView<Space>(R.id.space1)
        val space2 = holder.getView<Space>(R.id.space2)
        val space3 = holder.getView<Space>(R.id.space3)
        // Checkbox states are copied from the model here, but nothing in this adapter writes a tap
        // back to the item. The next bind restores the model's value unless the listener updates
        // the item.
        cbStudentName.isChecked = item.isChecked
        cbStudentName.visibility = if (showCheckBox) View.VISIBLE else View.GONE
        tvName.text = item.userName
        tvClassName.text = item.className
        cbCamera.isChecked = item.cameraOn
        cbQuestion.isChecked = item.questionOn
        cbReply.isChecked = item.replyOn

        llMoveIndex.onClick {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_MOVE_INDEX)
        }
        llDelete.onClick {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_DELETE)
        }
        cbStudentName.setOnClickListener {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_STUDENT)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        cbCamera.setOnClickListener {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_CAMERA)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        cbQuestion.setOnClickListener {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_QUESTION)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        cbReply.setOnClickListener {
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, ACTION_REPLY)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Each spacer's width is set from the dp_16 dimension, truncated to whole pixels by toInt
        // (for example 40.5 becomes 40). Reassigning layoutParams makes the view pick up the new
        // width.
        arrayListOf(space1, space2, space3).forEach {
            val layoutParams = it.layoutParams
            layoutParams.width = context.resources.getDimension(R.dimen.dp_16).toInt()
            it.layoutParams = layoutParams
        }
    }

}
