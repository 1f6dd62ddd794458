/*
 * Holds one page of TransferMsg entries along with paging metadata: page number, size, element and
 * page counts, first, last and empty flags, and sort and pageable details.
 */
package com.xh.arespunc.bean

data class GroupTransferListRes(
    val content: List<TransferMsg>,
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
