/*
 * Data for creating a quiz: circle, material ids, anonymity flag and optional note.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.common.constants.UserInfo

data class CreateQuizModel(
    val anonymous: Boolean, // true是匿名，false不匿名
    val circleId:Long,
    val materialIdList: List<Long>,
    val note: Boolean? = null
) {
    /**
     * Set from UserInfo when the object is built; not used by equals, hashCode or copy.
     */
    var fromName: String = UserInfo.getUserName()
}
