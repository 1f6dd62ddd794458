/*
 * Pairs a business tag with content; CHAT_CONTROL is one such tag.
 */
package com.xh.arespunc.push

class PushForImmediatelyUpdate(val business: String, val content: String) {
    companion object {
        const val CHAT_CONTROL = "chatControl"
    }
}
