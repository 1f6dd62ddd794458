/*
 * One page of quiz records plus the total element and page counts.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

class TeaNaListResBean {

    var content: List<QuizItemNode>? = null
    var totalElements: Long? = 0
    var totalPages: Int? = 0
}
