/*
 * Holds a mutable page index; nextPage adds one and reset returns it to 0.
 */
package com.xh.arespunc.quiz.data.model

/**
 * Page counter of a paged list; the first page is 0.
 */
class PageInfoModel {
    var page = 0

    fun isFirstPage() = page == 0

    fun nextPage() {
        page++
    }

    fun reset() {
        page = 0
    }
}
