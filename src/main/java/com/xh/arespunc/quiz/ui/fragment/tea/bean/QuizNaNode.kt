/*
 * Top-level expandable group header whose children are QuizItemNode rows; its level and item type
 * are both fixed at 0.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class QuizNaNode(var title: String, var type: Int) : AbstractExpandableItem<QuizItemNode>(), MultiItemEntity {

    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }
}
