/*
 * Plain holder whose JvmField fields read as public Java fields; all four start null.
 */
package com.xh.arespunc.bean

/**
 * Content shared in from another app: the share type, its own content and the source app.
 */
class ShareChatMsgBase {
    @JvmField
    var shareType: String? = null
    @JvmField
    var content: String? = null
    @JvmField
    var sourceAppName: String? = null
    @JvmField
    var sourcePackageName: String? = null
}
