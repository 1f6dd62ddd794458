package com.xh.arespunc.qadetail.bean

// 初次提问 追加提问 传参对象
data class AiChatAddNewItemReq(
    var chatId: Long,
    var creatorId: Long,
    var title: String? = null,
    var photoUrl: String? = null,
    var chatItemId:Long? = null,
    var historyReplyId:Long? = null,
    var replyPhotoUrl:String? = null,
    var lastReplySelect: LastReplySelect? = null
)
