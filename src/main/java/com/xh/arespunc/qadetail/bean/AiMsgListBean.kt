/*
 * Wraps a list of AiMsgBean entries in one object.
 */
package com.xh.arespunc.qadetail.bean

data class AiMsgListBean(
    var list: List<AiMsgBean>
)
