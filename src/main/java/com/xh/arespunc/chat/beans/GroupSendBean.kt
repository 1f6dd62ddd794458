package com.xh.arespunc.chat.beans

import android.util.SparseArray

/**
 * 群成员选择发送消息
 */
data class GroupSendBean(
    val groupId: String,
    val name: String,
    val idsName: SparseArray<String>
)
