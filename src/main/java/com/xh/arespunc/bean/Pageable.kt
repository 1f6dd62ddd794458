/*
 * Paging details: offset, page number, page size, paged and unpaged flags, and sort state.
 */
package com.xh.arespunc.bean

data class Pageable(
    val offset: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val sort: SortX,
    val unpaged: Boolean
)
