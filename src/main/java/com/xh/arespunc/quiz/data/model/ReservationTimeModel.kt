/*
 * Holds one page of reservation results: two item lists, content and questionNAParties, plus the
 * page position, page size and total counts.
 */
package com.xh.arespunc.quiz.data.model

data class ReservationTimeModel(
    val content: List<Content>,
    val questionNAParties: List<Content>,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: Pageable,
    val size: Int,
    val sort: SortX,
    val totalElements: Int,
    val totalPages: Int
)
