/*
 * Represents a time label row at level 0 of an expandable multi-type list, with teacher nodes as
 * its children.
 */
package com.xh.arespunc.quiz.data.model

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class TimeNode(var timeContent: String) : AbstractExpandableItem<TeacherNode>(),
    MultiItemEntity {

    override fun getItemType(): Int {
        return TIME_NODE
    }

    override fun getLevel(): Int {
        return 0
    }

}
