/*
 * Mutable data holder: creatorId, taskId and source must be passed, while bizType defaults to 1
 * and every other field to null.
 */
package com.xh.arespunc.qadetail.bean

data class AiChatCreateReq(
    var creatorId: Long,
    var taskId: String,
    var bizType: Int = 1,
    var title: String? = null,
    var photoUrl: String? = null,
    var askId: Long? = null,
    var customProperties: CustomProperty? = null,
    var source: Int
)
