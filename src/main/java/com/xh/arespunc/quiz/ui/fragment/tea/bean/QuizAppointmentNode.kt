/*
 * Top-level expandable group header holding AppointmentItemNode children, with a title and type
 * code; its level and item type are both fixed at 0.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class QuizAppointmentNode(var title: String, var type: Int) : AbstractExpandableItem<AppointmentItemNode>(),
    MultiItemEntity {

    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }
}
