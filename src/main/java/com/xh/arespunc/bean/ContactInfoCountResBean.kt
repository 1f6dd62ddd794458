/*
 * Counts of friend requests and unread transfer requests, plus the pending transfer request ids.
 */
package com.xh.arespunc.bean

data class ContactInfoCountResBean(
    val friendRequestCnt: Int,
    val unreadTransferRequestsCnt: Int,
    val transferPendingRequestIds :List<Int>
)
