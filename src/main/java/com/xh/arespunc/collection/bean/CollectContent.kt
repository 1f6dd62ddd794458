package com.xh.arespunc.collection.bean

/**
 * 收藏的一条消息；type 为消息类型（如 SINGLE_TEXT、GROUP_IMAGE），content 为消息内容，playStatus 为语音播放状态
 */
class CollectContent(
    val id: Long,
    val type: String?,
    val content: String?,
    val fromName: String?,
    val updatedDate: Long,
    var playStatus: Int = 0
)
