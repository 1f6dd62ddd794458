/*
 * Second-level row under a TeaTimeNode that shows a time label and an optional quiz, and groups
 * QuizItemNode children beneath it.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter

class TeaQuizNode(var time: String, var quiz: QuizItemNode?) : AbstractExpandableItem<QuizItemNode>(), MultiItemEntity {

    override fun getLevel(): Int {
        return 1
    }

    override fun getItemType(): Int {
        return TeaQuizAdapter.ITEM_QUIZ_TITLE
    }

    /**
     * Always reports expanded, so any expansion flag set through the base class never changes what
     * this returns.
     */
    override fun isExpanded(): Boolean {
        return true
    }
}
