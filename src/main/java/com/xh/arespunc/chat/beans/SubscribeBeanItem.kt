/*
 * Holds one subscription record; period and subscribeDate are Long values, the other numbers Int.
 */
package com.xh.arespunc.chat.beans

data class SubscribeBeanItem(
    val old: Boolean,
    val period: Long,
    val series: Int,
    val status: Int,
    val subscribeDate: Long,
    val subscriptionServiceId: String
)
