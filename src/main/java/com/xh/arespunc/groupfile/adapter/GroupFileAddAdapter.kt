/*
 * Shows a folder tree as a flat, checkable list for choosing where a group file is saved.
 * Expanding a row splices its children into the adapter data just below it, and collapsing takes
 * them out again, so the list holds only visible rows, each indented by its level. Each click on a
 * row reports through IGroupFileAddCallback whether the save button should be usable, and
 * getSelectedBean reads the checked rows back.
 */
package com.xh.arespunc.groupfile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.xhcore.common.util.DensityUtil

class GroupFileAddAdapter : BaseQuickAdapter<SaveGroupFileBeanItem, BaseViewHolder>(R.layout.item_group_file_add) {

    //是否多选
    var multipleChoice = true

    /**
     * Told after every row click whether any row is checked; when null, check marks still change
     * but nothing is notified.
     */
    var iGroupFileAddCallback: IGroupFileAddCallback? = null

    override fun convert(helper: BaseViewHolder, item: SaveGroupFileBeanItem) {

        val ivCheck = helper?.getView<ImageView>(R.id.iv_check)
        ivCheck?.isSelected = item.checked
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        tvName?.text = item.name
        val ivArrow = helper?.getView<ImageView>(R.id.iv_arrow)
        ivArrow?.run {
            visibility = if (item.children != null && item?.children?.size!=0) View.VISIBLE else View.GONE
            setImageResource(if (item.expend) R.drawable.contact_down_arrow else R.drawable.contact_right_arrow)
            setOnClickListener {
                if (item.children != null && item.children?.size != 0) {
                    if (item.expend) {
                        // Collapsing removes all descendants from the flat list and collapses any
                        // expanded child folders as well.
                        removeDescendants(item)
                        item.expend = false
                        notifyDataSetChanged()
                    } else {
                        // Children go directly below this row's current position, so expanding the
                        // row at position 3 with two children puts them at 4 and 5 before the
                        // whole list is redrawn.
                        data.addAll(helper.absoluteAdapterPosition + 1, item.children!!)
                        item.expend = true
                        notifyDataSetChanged()
                    }
                }
            }
        }

        val clItem = helper?.getView<ConstraintLayout>(R.id.cl_item)
        clItem?.setOnClickListener {
            item.checked = !item.checked
            // After an uncheck, the save button stays usable only if some other row still in the
            // list is checked.
            if (!item.checked) {
                var b = false
                data.forEach {
                    if (it.checked) {
                        //有选中的文件夹
                        b = true
                        return@forEach
                    }
                }
                iGroupFileAddCallback?.saveButtonAble(b)
                notifyDataSetChanged()
            } else {
                // Only rows currently in the list are cleared, so in single choice at most one
                // visible row ends up checked.
                if (!multipleChoice) {//只可单选清除其它选中项目
                    data.forEach {
                        it.checked = false
                    }
                }
                item?.checked = true
                iGroupFileAddCallback?.saveButtonAble(true)
                notifyDataSetChanged()
            }
        }

        val ivFile = helper?.getView<ImageView>(R.id.iv_file)
        ivFile?.setImageResource(if (item.expend) R.mipmap.icon_file_open else R.mipmap.icon_file)
        val iv_level = helper?.getView<ImageView>(R.id.iv_level)
        iv_level?.run {
            visibility = if (item.level == 0) View.GONE else View.VISIBLE
            // Indent grows 60dp per level past the first and stops after level 5: level 1 gives
            // 44dp, level 3 gives 44 + 2×60 = 164dp, level 7 gives 44 + 4×60 = 284dp.
            if (item.level > 0) {
                (layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dp2px(44f) +
                        (if (item.level > 5) 4 else (item.level - 1)) * DensityUtil.dp2px(60f)
            }
        }
    }

    interface IGroupFileAddCallback {
        /**
         * @param able true 保存按钮可点击
         *             false 保存按钮不可点击
         */
        fun saveButtonAble(able: Boolean)
    }

    /**
     * Only rows currently in the list are read, in list order, so checked items hidden under a
     * collapsed folder are left out.
     */
    fun getSelectedBean(): MutableList<SaveGroupFileBeanItem> {
        val list = mutableListOf<SaveGroupFileBeanItem>()
        data.forEach {
            if (it.checked) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Works depth first, clearing grandchildren before direct children are removed with removeAll.
     */
    private fun removeDescendants(item: SaveGroupFileBeanItem) {
        item.children?.forEach {
            if (it.expend) {
                removeDescendants(it)
                it.expend = false
            }
        }
        item.children?.let { data.removeAll(it) }
    }

}
