/*
 * Pairs a fixed group id with a mutable sync flag for deletion.
 */
package com.xh.arespunc.chat.beans

data class DeleteGroup(
    val groupId: String,
    var sync: Boolean
)
