/*
 * Renders group-send entries as list rows that show the group name with its member count and a
 * group avatar, with swiping turned off. A selection mode, switched by setCheckModel, shows a
 * check icon on each row. setChecked, selectAll and getSelectIds all read or change one shared set
 * of selected groupIds. Turning the mode on or off clears that set, so a selection never outlives
 * the mode it was made in.
 */
package com.xh.arespunc.chat.model

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.GroupSendBean
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.MsgCounter
import com.xh.common.widget.SwipeMenuView

class GroupSendFromContactAdapter :
    BaseQuickAdapter<GroupSendBean, BaseViewHolder>(R.layout.item_group_send_chat_list) {
    private var checkModel = false

    /**
     * Selection is keyed by groupId rather than by position, so rows that share a groupId are
     * checked and unchecked together.
     */
    private val checkGroupIds = HashSet<String>()
    override fun convert(holder: BaseViewHolder, item: GroupSendBean) {
        // Status icon and unread counter are reset on every bind because holders are recycled.
        holder.getView<ImageView>(R.id.chat_list_item_status).visibility = View.INVISIBLE
        holder.getView<MsgCounter>(R.id.item_chat_list_counter_tip).visibility = View.INVISIBLE
        holder.getView<LinearLayout>(R.id.item_chat_list_layout_item_clip_avatar).visibility =
            View.VISIBLE
        // The member count is the size of idsName, formatted through the string resource and
        // appended directly after the name.
        val name =
            item.name + String.format(
                holder.itemView.resources.getString(R.string.chat_group_member_count),
                item.idsName.size()
            )
        holder.getView<TextView>(R.id.item_chat_list_chat_tv_name).text =
            name
        AvatarUtil.setGroupAvatar(
            (holder.getView<LinearLayout>(R.id.item_chat_list_layout_item_clip_avatar)),
            item.idsName as SparseArray<String?>
        )
        holder.getView<SwipeMenuView>(R.id.item_chat_list_base_chat_lv_content)
            .setSwipeMenuViewEnable(false)
        val checkview = holder.getView<ImageView>(R.id.check_img)
        // Outside selection mode the check view is GONE, so it takes no space in the row.
        if (checkModel) {
            checkview.visibility = View.VISIBLE
            checkview.setImageResource(
                if (checkGroupIds.contains(item.groupId)) R.mipmap.circel_small_btn_sel else R.mipmap.circel_small_btn_unsel
            )
        } else {
            checkview.visibility = View.GONE
        }

    }

    /**
     * Toggles one row and redraws only that row. A position at or beyond the data size changes
     * nothing, and the current count is returned unchanged.
     */
    fun setChecked(position: Int): Int {
        if (data != null && data.size > position) {
            val item = getItem(position)
            val id = item.groupId
            if (checkGroupIds.contains(id)) {
                checkGroupIds.remove(id)
            } else {
                checkGroupIds.add(id)
            }
            notifyItemChanged(position)
        }
        return checkGroupIds.size
    }

    fun setCheckModel(check: Boolean) {
        checkModel = check
        checkGroupIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Acts as a toggle. If the set size already equals the row count, everything is cleared;
     * otherwise every row is selected. For example, with 5 rows and 2 selected the result is 5,
     * and calling it again gives 0.
     */
    fun selectAll(): Int {
        if (checkGroupIds.size == data.size) {
            checkGroupIds.clear()
        } else {
            checkGroupIds.clear()
            for (data in data) {
                checkGroupIds.add(data.groupId)
            }
        }
        notifyDataSetChanged()
        return checkGroupIds.size
    }

    /**
     * Returns a new list, so callers cannot change the selection through it. The order follows
     * HashSet iteration, not row order.
     */
    fun getSelectIds(): List<String> {
        val array = ArrayList<String>()
        for (checkGroupId in checkGroupIds) {
            array.add(checkGroupId)
        }
        return array
    }
}
