/*
 * Shows student Leaf search results, each with its trimmed name, an avatar and a checkbox drawn
 * from the leaf's selected and locked flags. Tapping a row's layoutCheck flips that leaf's
 * isOnSelected unless it is locked. It redraws the row and posts a StudentPickerChangeEvent on
 * EventBus marked fromSearch. It then copies the new state to every other leaf with the same name,
 * redrawing and posting an event for each. The Leaf flags are the shared state, and convert only
 * reads them back.
 */
package com.xh.arespunc.picker.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.picker.data.Leaf
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.StringUtils
import com.xh.common.widget.CheckView

import org.greenrobot.eventbus.EventBus

class QuizTeacherAddStuSearchAdapter : BaseQuickAdapter<Leaf, BaseViewHolder>(R.layout.item_student_search_leaf) {
    init {
        // Only layoutCheck taps are handled, and each bound row registers that view at the end of
        // convert.
        onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.layoutCheck -> {
                    switchChooseItem(position)
                    // Rebinds the row, so convert redraws the checkbox from the leaf's new flag.
                    notifyItemChanged(position)
                }
                else -> {
                }
            }
        }
    }

    override fun convert(leafViewHolder: BaseViewHolder, leaf: Leaf) {
        val headPortrait: ImageView = leafViewHolder.getView(R.id.image_head_portrait)
        val nameText: TextView = leafViewHolder.getView(R.id.text_node_name)
        val checkbox: CheckView = leafViewHolder.getView(com.xh.view.R.id.checkbox)
        val name = leaf.name

        nameText.text = StringUtils.trimAll(name)

        AvatarUtil.setAvatarDrawable(leaf.id, name, headPortrait)

        checkbox.visibility = View.VISIBLE
        checkbox.setOnSelect(leaf.isOnSelected)
        checkbox.setOnSelectLock(leaf.isSelectLocked)

        leafViewHolder.addOnClickListener(R.id.layoutCheck)
    }

    /**
     * 切换选中状态
     */
    private fun switchChooseItem(pos: Int) {
        val leaf = data[pos]
        if (leaf.isSelectLocked) {
            // no more changes
            return
        }
        leaf.isOnSelected = !leaf.isOnSelected

        // The event type is 2 when the leaf is now selected and 1 when it was deselected.
        EventBus.getDefault().post(QuizTeacherAddStudentsAdapter.StudentPickerChangeEvent(
            listOf(leaf),
            if (leaf.isOnSelected) 2 else 1
        ).apply {
            fromSearch = true
        })

        checkContactInOtherGroup(leaf)
    }

    private fun onSelectChange(item: Leaf, onSelected: Boolean, checkView: CheckView, vararg spaceViews: View) {

    }


    /**
     * 一个联系人可能有重复的条目在不同的分组下，当其中一个联系人发生勾选变化时，需要同步所有相同的
     */
    private fun checkContactInOtherGroup(changedItem: Leaf) {
        // Duplicates are matched by name, not id, and their lock flag is not checked. For example,
        // two rows named "A" give two events from one tap, one for each row.
        data.forEachIndexed { index, leaf ->
            if (leaf != changedItem && leaf.name == changedItem.name) {
                leaf.isOnSelected = changedItem.isOnSelected
                notifyItemChanged(index)
                EventBus.getDefault().post(QuizTeacherAddStudentsAdapter.StudentPickerChangeEvent(
                    listOf(leaf),
                    if (leaf.isOnSelected) 2 else 1
                ).apply {
                    fromSearch = true
                })
            }
        }
    }

}
