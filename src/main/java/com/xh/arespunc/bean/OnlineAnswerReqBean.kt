package com.xh.arespunc.bean

/**
 * Body creating an online answer: question pictures, a unique request id and the session type.
 */
class OnlineAnswerReqBean(
    private val imageUrls: List<String>?,
    private val unique: String?,
    private val sessionType: String?
)
