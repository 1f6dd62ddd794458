/*
 * Mutable file chat message whose string fields default to null and whose fileLength defaults to
 * 0, with "fs" and "vfs" declared as the named type values.
 */
package com.xh.arespunc.bean

/**
 * 文件私聊消息结构
 */
class FileChatMsgBean {
    var fileName: String? = null
    var fileDesc: String? = null
    var fileSecDesc: String? = null
    var action: String? = null
    var dataUri: String? = null
    var businessId: String? = null
    var extra: String? = null
    var type: String? = null
    var targetPackageName: String? = null
    var fileLength: Long = 0L
    var url: String? = null
    var suffix: String? = null

    companion object {
        const val TYPE_FS = "fs"
        const val TYPE_VFS = "vfs"
    }
}
