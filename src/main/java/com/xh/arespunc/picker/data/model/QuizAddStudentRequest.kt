/*
 * Serializable request that carries only the team ID for adding quiz students.
 */
package com.xh.arespunc.picker.data.model

import java.io.Serializable

data class QuizAddStudentRequest(
    val teamId: Long
) : Serializable
