/*
 * Holds a start and end message id plus an adapter index.
 */
package com.xh.arespunc.chat.beans

data class LossMsgBean(
    var startMsgId: Long = 0,
    var endMsgId: Long = 0,
    var adapterIndex: Int = 0
)
