/*
 * Stores one earlier reply with its image, use flag, row height and display text.
 */
package com.xh.arespunc.qadetail.bean

data class AiHistory(
        var id: Long,
        var reply: String? = null,
        var replyPhotoUrl: String? = null,
        var isUse: Boolean = false,
        var itemHeight: Int = 0,
        var completeText: CharSequence? = null
)
