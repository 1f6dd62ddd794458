/*
 * chatId, creatorId and creatorName are required. collected is nullable but defaults to false, and
 * every other field defaults to null, so readers must null-check lists and counts.
 */
package com.xh.arespunc.qadetail.bean

import java.util.ArrayList

data class AiDetailInfo(
    var chatId: Long,
    var creatorId: Long,
    var creatorName: String,
    var title: String? = null,
    var photoUrl: String? = null,
    var collected: Boolean? = false,
    var recommendList: ArrayList<String>? = null,
    var chatItems: ArrayList<AiDetailItem>? = null,
    var customProperties: CustomProperty? = null,
    var likeCount: Long? = null,
    var dislikeCount: Long? = null,
    var likeType: Int? = null,
    var dataModel: String? = null
)
