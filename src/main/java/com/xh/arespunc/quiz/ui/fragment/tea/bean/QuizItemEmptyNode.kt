/*
 * Placeholder row that keeps every QuizItemNode field but reports the adapter's empty-item view
 * type.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter

class QuizItemEmptyNode : QuizItemNode() {
    override fun getItemType(): Int {
        return TeaQuizAdapter.ITEM_EMPTY
    }
}
