/*
 * Holds a required chatId and chatItemId, plus an optional dataModel string that defaults to null.
 */
package com.xh.arespunc.qadetail.bean

data class AiCreateOrAddInfo(
    var chatId: Long,
    var chatItemId: Long,
    var dataModel: String? = null
) {

}
