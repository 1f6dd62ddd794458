/*
 * Pairs a message id with a user id, both as Long values.
 */
package com.xh.arespunc.chat.beans

data class MemberAck(
    val msgId: Long,
    val userId: Long
)
