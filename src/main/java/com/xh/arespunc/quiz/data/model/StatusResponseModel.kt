/*
 * Mutable enable flag and message that default to false and an empty message.
 */
package com.xh.arespunc.quiz.data.model

data class StatusResponseModel(
    var enable: Boolean = false,
    var message: String = ""
)
