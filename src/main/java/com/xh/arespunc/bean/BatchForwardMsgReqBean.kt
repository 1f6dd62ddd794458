/*
 * Request body pairing the messages to forward with the target sessions.
 */
package com.xh.arespunc.bean

data class  BatchForwardMsgReqBean (
    val messages: List<ForwardMessages>,
    val sessions: List<ForwardTarget>
)
