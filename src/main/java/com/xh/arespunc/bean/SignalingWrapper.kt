/*
 * Deserialized signal; the channel name sits one level down, under signaling, and either level may
 * be null.
 */
package com.xh.arespunc.bean

/**
 * Voice call signal pushed to the app; the channel name identifies the call.
 */
class SignalingWrapper {
    var signaling: SignalingBean? = null

    class SignalingBean {
        var channelName: String? = null
    }
}
