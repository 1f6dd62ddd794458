/*
 * ChatListAdapter parses text into it and checks msgType, content and oaChatMsgType.
 */
package com.xh.arespunc.bean

/**
 * Probe for text content that is a serialized structured message.
 */
class SimulatedMsgBean {
    var msgType: String? = null
    var content: String? = null
    var oaChatMsgType: Int = 0
}
