/*
 * Represents a teacher row at level 1 of an expandable multi-type list, with reservation nodes as
 * its children and a top margin taken from ItemMarginTop.
 */
package com.xh.arespunc.quiz.data.model

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.xhcore.common.util.DensityUtil

/**
 * quesCount defaults to -1 when not given, and marginTop defaults to 40dp converted to pixels when
 * the node is built.
 */
open class TeacherNode(
    var teacherName: String,
    var teacherId: Int,
    var quesCount: Int = -1,
    override val marginTop: Int = DensityUtil.dp2px(40f)
) : AbstractExpandableItem<ReservationNode>(), MultiItemEntity,
    ItemMarginTop {
    override fun getItemType(): Int {
        return TEACHER_NODE
    }

    override fun getLevel(): Int {
        return 1
    }

    /**
     * Always returns true, whatever expansion state the base class holds.
     */
    override fun isExpanded(): Boolean {
        return true
    }

}
