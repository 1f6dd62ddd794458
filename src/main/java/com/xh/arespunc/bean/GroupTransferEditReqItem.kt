/*
 * Pairs an integer id with an integer status as one immutable data class entry.
 */
package com.xh.arespunc.bean

data class GroupTransferEditReqItem(
    val id: Int,
    val status: Int
)
