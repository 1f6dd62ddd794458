/*
 * Holds one page of ApplyPublic entries with first and last flags.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

class ApplyPublicResBean {
    var last: Boolean? = false
    var first: Boolean? = false
    var totalElements: Int? = 0
    var content: List<ApplyPublic>? = null
}
