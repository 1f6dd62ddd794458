/*
 * Holds one chat message record from a history list; every record is shown as an image or video
 * search result item.
 */
package com.xh.arespunc.chat.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.chat.adapter.SearchPicVideoResultAdapter

data class HistoricalMessage(
    val content: String,
    val createdTime: Long,
    val extend: String,
    val fromId: Int,
    val msgId: Int,
    val read: Boolean,
    val sessionId: Int,
    val sessionType: String,
    val status: String,
    val toId: Int,
    val token: String,
    val type: String
) : MultiItemEntity {
    /**
     * Every instance returns the same constant, so the multi-type adapter gives all of these
     * records one view type.
     */
    override fun getItemType() = SearchPicVideoResultAdapter.SEARCH_IMG_VIDEO
}
