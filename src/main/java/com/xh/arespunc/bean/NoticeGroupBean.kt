/*
 * Immutable notice group data: a list of tags, a token and a title.
 */
package com.xh.arespunc.bean

data class NoticeGroupBean(
        val tags: List<ChatGroupListResBean.TagsBean>,
        val token: String,
        val title: String
)
