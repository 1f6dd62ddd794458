/*
 * Flat subtitle row for the batch-manage adapter that keeps a title and type code alongside its
 * fixed view type.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaBatchManageAdapter

class SubTitleNode(var title: String, var type: Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return TeaBatchManageAdapter.ITEM_SUB_TITLE
    }
}
