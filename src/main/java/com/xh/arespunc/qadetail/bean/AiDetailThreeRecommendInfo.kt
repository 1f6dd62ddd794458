/*
 * Pairs a chat id with an optional list of recommendation strings.
 */
package com.xh.arespunc.qadetail.bean

data class AiDetailThreeRecommendInfo(
        var chatId: Long,
        var recommendList: ArrayList<String>? = null)
