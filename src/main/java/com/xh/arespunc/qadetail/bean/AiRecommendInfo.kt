/*
 * Pairs a chat id with two counts, and both stay null unless set.
 */
package com.xh.arespunc.qadetail.bean

data class AiRecommendInfo(
    var chatId: Long,
    var likeCount: Long? = null,    //点赞数
    var dislikeCount: Long? = null  //点踩数
)
