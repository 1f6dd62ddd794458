/*
 * Backs a RecyclerView list of ChatGroupMemberBean items, each inflated from the single-student
 * note-permission item layout into a GroupShieldViewHolder. Callers push a whole list through
 * addDataList, which replaces the held data and redraws every row. The item count follows that
 * list.
 */
package com.xh.arespunc.chat.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.ui.views.mine.ui.notepermission.OnItemClickListener

class GroupShieldDetailAdapter : RecyclerView.Adapter<GroupShieldViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Clears before adding, so each call replaces the list rather than appending to it. An empty
     * list empties the view, and notifyDataSetChanged rebinds every row.
     */
    fun addDataList(arrayList: ArrayList<ChatGroupMemberBean>) {
        mDataList.clear()
        mDataList.addAll(arrayList)
        notifyDataSetChanged()
    }

    val mDataList = ArrayList<ChatGroupMemberBean>()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): GroupShieldViewHolder {
        return GroupShieldViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_note_permission_single_student, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    companion object {
        const val TYPE_STUDENT = 1
    }

    override fun onBindViewHolder(viewHolder: GroupShieldViewHolder, position: Int) {
        val bean = mDataList[position]
    }

    /**
     * Every position reports TYPE_STUDENT, so the list has only one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_STUDENT
    }
}
