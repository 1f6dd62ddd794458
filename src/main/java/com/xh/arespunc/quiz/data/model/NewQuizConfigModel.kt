/*
 * Carries the circle and teacher ids for a new quiz; type defaults to 0 and name to an empty
 * string.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

data class NewQuizConfigModel(
    /// 圈子id
    val circleId: Long,
    /// 所属老师id
    val teacherId: Long,
    /// 圈子类型
    val circleType: Int = 0,
    /// 圈子名称
    val circleName: String? = ""
):Serializable
