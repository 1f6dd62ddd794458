/*
 * Paged response splitting quiz records into history and today-onward lists, plus total counts.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

class TeaQuizListResBean {

    var historyPartyInfoDTOS: List<QuizItemNode>? = null
    var todayAfterPartyInfoDTOS: List<QuizItemNode>? = null
    var totalElements: Long? = 0
    var totalPages: Int? = 0

}
