package com.xh.arespunc.bean

/**
 * 转让消息
 */
data class TransferMsg(
    val createdDate: Long,
    val fromId: Int,
    val fromName: String,
    val groupId: Int,
    val groupName: String,
    val id: Int,
    var status: Int,
    val toId: Int,
    val toName: String,
    val updatedDate: Long,
)
