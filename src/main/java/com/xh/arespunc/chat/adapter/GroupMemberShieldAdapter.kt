/*
 * Lists group members with checkboxes for choosing whom to shield, and selectedList holds the
 * items whose isSelected is true. A row tap flips the checkbox and isSelected, updates
 * selectedList and then reports the item through the optional callback. switchAllState sets every
 * unlocked member at once.
 */
package com.xh.arespunc.chat.adapter

import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.CheckView
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView
import java.util.ArrayList

class GroupMemberShieldAdapter : BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder>(R.layout.item_edit_group_shield_member){

    //存储选中的子节点
    var selectedList = ArrayList<ChatGroupMemberBean>()

    interface OnActionCallBack {
        fun onCallBack(item: ChatGroupMemberBean)
    }

    private var callBack: OnActionCallBack? = null

    /**
     * Wraps the lambda in an OnActionCallBack, and a later call replaces the earlier callback.
     */
    fun setActionCallBack(callBack: (ChatGroupMemberBean) -> Unit) {
        this.callBack = object : OnActionCallBack {
            override fun onCallBack(item: ChatGroupMemberBean) {
                callBack(item)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ChatGroupMemberBean) {
        //设置头像
        val id = item.userId.toString()
        val name = item.name
        val icon = holder.itemView.findViewById<WidthDensityImageView>(R.id.image_head_portrait)
        AvatarUtil.setAvatarDrawable(id, name, icon)

        // 设置名字
        holder.itemView.findViewById<WidthDensityTextView>(R.id.text_node_name).text = item.name
        // 设置选中状态
        holder.itemView.findViewById<CheckView>(R.id.checkbox).isOnSelect = item.isSelected
        // 禁用状态
        holder.itemView.isEnabled = !item.isSelectLocked
        holder.itemView.findViewById<View>(R.id.v_enable).visibility =
            if (item.isSelectLocked) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // The new state comes from the checkbox, which convert filled from item.isSelected at
            // bind time.
            val current = holder.itemView.findViewById<CheckView>(R.id.checkbox).isOnSelect
            holder.itemView.findViewById<CheckView>(R.id.checkbox).isOnSelect = !current
            item.isSelected = !current
            if (holder.itemView.findViewById<CheckView>(R.id.checkbox).isOnSelect
                && !selectedList.contains(item)
            ) {
                selectedList.add(item)
            } else {
                // Deselecting removes the item, and remove does nothing if the item was not
                // listed.
                selectedList.remove(item)
            }
            callBack?.onCallBack(item)
        }
    }

    fun switchAllState(onSelect: Boolean) {
        // The list is rebuilt from scratch, so locked members drop out of it even when their
        // isSelected is left true.
        selectedList.clear()
        for (item in data) {
            if (!item.isSelectLocked) {
                item.isSelected = onSelect
                if (item.isSelected) {
                    selectedList.add(item)
                }
            }
        }
        // Redraws all rows so the checkboxes show the new isSelected values.
        notifyDataSetChanged()
    }
}
