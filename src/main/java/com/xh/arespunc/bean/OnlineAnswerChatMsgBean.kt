/*
 * Holds one type code read from JSON and reports whether it is one of four known codes.
 */
package com.xh.arespunc.bean

/**
 * Online answer call notice sent as chat content. The type codes are the call outcomes sent by
 * AVChatActivity: busy, rejected, cancelled and timed out.
 */
class OnlineAnswerChatMsgBean(private val oaChatMsgType: Int) {
    /**
     * Any other value, including the default 0, gives false.
     */
    fun isKnownType(): Boolean {
        return oaChatMsgType == 2147483587 || oaChatMsgType == 2147483597
                || oaChatMsgType == 2147483607 || oaChatMsgType == 2147483617
    }
}
