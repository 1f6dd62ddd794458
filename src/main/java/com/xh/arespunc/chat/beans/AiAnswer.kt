/*
 * Holds one answer record: ids, image URL, status and created/updated timestamps.
 */
package com.xh.arespunc.chat.beans

data class AiAnswer(
    var chatItemId: Long,
    var createdDate: Long,
    var id: Long,
    var imageUrl: String,
    var noteId: Long,
    var status: Int,
    var updatedDate: Long,
    var userId: Long
)
