/*
 * Wraps one required optUserId; equals, hashCode and copy come from the data class.
 */
package com.xh.arespunc.qadetail.bean

data class AiChatRecommendReq(
    var optUserId: Long
)
