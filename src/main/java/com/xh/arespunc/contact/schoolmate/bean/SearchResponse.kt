/*
 * Holds one page of search results with its paging position, counts and sort flags.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class SearchResponse(
    val content: MutableList<Content>,
    val numberOfElements: Int,
    val number: Int,
    val first: Boolean,
    var last: Boolean,
    val size: Int,
    val sort: Sort,
    val totalElements: Int,
    val totalPages: Int
)
