/*
 * Result for one token: a success flag, a message id and a send time.
 */
package com.xh.arespunc.bean

data class ForwardResult(
    val token: String,
    val isSuccess: Boolean,
    val msgId: Long,
    val sendTime:Long
)
