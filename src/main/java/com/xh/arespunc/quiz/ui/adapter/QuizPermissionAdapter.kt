/*
 * Shows one row per QuizStudentPermissionDetailModel: an avatar built from the student id and
 * name, the name, and a checkbox. The checkbox background shows status 1 as open and any other
 * status as closed. A tap on the checkbox goes to itemClickListener.onClick with the bound
 * position and the fixed type 1. The adapter never changes status itself, so the shown state
 * changes only when the model is updated and the row is bound again.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionDetailModel
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.widget.WidthDensityImageView

class QuizPermissionAdapter() : RecyclerView.Adapter<QuizPermissionAdapter.QuizPermissionHolder>() {

    /**
     * The list is held as passed, not copied, and only the secondary constructor sets it. The
     * no-argument constructor leaves it empty.
     */
    private var itemList: List<QuizStudentPermissionDetailModel> = mutableListOf()

    private var mContext: Context? = null

    var itemClickListener: RecyclerViewItemClickListener? = null

    class QuizPermissionHolder(view: View) : RecyclerView.ViewHolder(view)

    constructor(list: List<QuizStudentPermissionDetailModel>) : this() {
        this.itemList = list
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): QuizPermissionHolder {
        mContext = viewGroup.context
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_note_permission_single_student, viewGroup, false)
        return QuizPermissionHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The click lambda captures p1 from this bind, so it reports the position the row had when it
     * was last bound.
     */
    override fun onBindViewHolder(p0: QuizPermissionHolder, p1: Int) {
        val item = itemList[p1]
        p0.itemView.findViewById<WidthDensityImageView>(R.id.txt_avatar).also {
            AvatarUtil.setAvatarDrawable(
                item.studentId.toString(),
                item.studentName,
                it
            )
        }
        p0.itemView.findViewById<TextView>(R.id.txt_class_name).text = item.studentName
        // Status 1 gives open_btn; any other value, such as 0 or 2, gives close_btn.
        p0.itemView.findViewById<CheckBox>(R.id.checkbox)
            .setBackgroundResource(if (item.status == 1) R.drawable.open_btn else R.drawable.close_btn)
        p0.itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
            // The type argument is always 1 here. The listener must look up the item itself from
            // the position.
            itemClickListener?.onClick(it, p1, 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}
