/*
 * Top-level header in the teacher quiz list that uses the adapter's title view type. It groups
 * TeaQuizNode rows, which in turn group QuizItemNode rows.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter

class TeaTimeNode(var title: String, var type: Int) : AbstractExpandableItem<TeaQuizNode>(), MultiItemEntity {

    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return TeaQuizAdapter.ITEM_TITLE
    }


}
