/*
 * Holds management toggles where every field defaults to null, so an unset value stays distinct
 * from false.
 */
package com.xh.arespunc.quiz.data.model

data class ManagerState(
    val id: Long? = null,
    val creator: Long? = null,
    var enabled: Boolean? = null,
    var photoOn: Boolean? = null,
    var questionOn: Boolean? = null,
    var replyOn: Boolean? = null
)
