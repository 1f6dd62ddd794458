/*
 * Lists teachers with avatar, name and a checkbox, and lets at most one row be checked. The
 * checked row's adapter position lives in curCheckedIndex. Each checkbox click updates it and
 * redraws every row, so the previously checked row is cleared.
 */
package com.xh.arespunc.ui.views.shield.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.bean.Teacher
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.widget.CheckView
import com.xh.common.widget.WidthDensityImageView

class GroupChangeOwnerAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf<MultiItemEntity>()) {

    /**
     * Adapter position of the checked row, or -1 when none is checked.
     */
    var curCheckedIndex = -1

    init {
        addItemType(
            ITEM_CONTENT,
            R.layout.adapter_group_change_owner
        )
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        // Only content rows are bound, and they must be Teacher items for this cast to succeed.
        if (item?.itemType == ITEM_CONTENT) {
            item as Teacher
            bindContentNode(holder, item)
        }
    }

    private fun bindContentNode(holder: BaseViewHolder, item: Teacher?) {

        item ?: return

        holder.getView<WidthDensityImageView>(R.id.image_head_portrait)?.apply {
            AvatarUtil.setAvatarDrawable(item.id.toString(), item.name, this)
        }

        holder.getView<TextView>(R.id.text_node_name)?.apply {
            text = item.name
        }

        holder.getView<CheckView>(com.xh.view.R.id.checkbox)?.apply {
            // Reapplies the check state on every bind because row views are recycled.
            setOnSelect(holder.adapterPosition == curCheckedIndex)
            setOnClickListener {
                // If the view now reports selected, this row becomes the only checked one;
                // otherwise the selection is cleared. For example, with row 2 checked, clicking
                // row 5 sets 5, and the refresh unchecks row 2.
                curCheckedIndex = if (this.isOnSelect) {
                    holder.adapterPosition
                } else {
                    -1
                }
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        val ITEM_CONTENT = 0
    }

}
