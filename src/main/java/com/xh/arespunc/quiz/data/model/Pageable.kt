/*
 * Holds one page request's offset, page number, size, sort and paged flags.
 */
package com.xh.arespunc.quiz.data.model

data class Pageable(
    val offset: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val sort: Sort,
    val unpaged: Boolean
)
