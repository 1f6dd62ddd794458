/*
 * Wraps a time string as a multi-item list entry whose item type is always
 * SearchPicVideoResultAdapter.SEARCH_TIME.
 */
package com.xh.arespunc.chat.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.chat.adapter.SearchPicVideoResultAdapter

data class TimeBean(
    val time: String
) : MultiItemEntity {

    override fun getItemType(): Int {
        return SearchPicVideoResultAdapter.SEARCH_TIME
    }
}
