/*
 * Holds chat and user ids, and repeat and chatItemId default to null.
 */
package com.xh.arespunc.qadetail.bean

data class AiQuestionReq(
    var chatId: Long,
    var optUserId: Long,
    var repeat: Boolean? = null,
    var chatItemId: Long? = null
)
