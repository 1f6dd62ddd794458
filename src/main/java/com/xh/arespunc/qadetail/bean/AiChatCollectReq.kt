package com.xh.arespunc.qadetail.bean

// 收藏 传参对象
data class AiChatCollectReq(
    var chatId: Long,
    var userId: Long
)
