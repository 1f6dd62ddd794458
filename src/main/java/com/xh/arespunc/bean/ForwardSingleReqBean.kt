/*
 * Request pairing one MessagesBean with a list of sessions and an optional notice group; async
 * defaults to false and is the only mutable field.
 */
package com.xh.arespunc.bean

data class ForwardSingleReqBean(
    val messages: MessagesBean,
    val sessions: List<SessionsBean>,
    val noticeGroup: NoticeGroupBean? = null,
    var async: Boolean = false)
