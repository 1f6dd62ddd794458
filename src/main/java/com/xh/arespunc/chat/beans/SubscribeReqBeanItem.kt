/*
 * Pairs a series number with its service ids; data-class equality compares both fields.
 */
package com.xh.arespunc.chat.beans

data class SubscribeReqBeanItem(
    val series: Int,
    val serviceIds: List<String>
)
