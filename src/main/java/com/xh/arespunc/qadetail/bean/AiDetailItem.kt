/*
 * Holds one chat entry with its text, images, status flags and earlier replies, and lets the
 * multi-item adapter library read its type through getItemType to choose a row layout.
 */
package com.xh.arespunc.qadetail.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AiDetailItem(
        var chatItemId: Long,
        //提问/回复内容
        var reply: String? = null,
        var replyPhotoUrl: String? = null,
        var chatTitle: String? = null,
        var title: String? = null,
        var photoUrl: String? = null,
        var historyReplyId: Long? = null,
        var historyReplyList: ArrayList<AiHistory>? = null,
        var type: Int = 0,
        var isAnswering: Boolean? = false,
        var isEnableEdit: Boolean? = false,
        var isUse: Boolean = false,
        var customProperties: CustomProperty? = null
) : MultiItemEntity {
    /**
     * Returns the type field as is, so it is 0 unless type was set.
     */
    override fun getItemType(): Int {
        return type
    }
}
