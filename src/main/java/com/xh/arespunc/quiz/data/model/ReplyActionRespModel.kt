/*
 * Records the reply ids and action type of a reply action; replyIds may be null, and success and
 * all default to false.
 */
package com.xh.arespunc.quiz.data.model

data class ReplyActionRespModel(
    var replyIds: List<Long>?,
    var actionType: String,
    var success: Boolean = false,
    var all: Boolean = false
) {

}
