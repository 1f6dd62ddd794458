/*
 * Group message read acknowledgement naming reader, group, message and read type.
 */
package com.xh.arespunc.main.model

data class GroupMessageReadAck(
    val userId: Long,
    val groupId: Long,
    val msgId: Long,
    val readType: Int
)
