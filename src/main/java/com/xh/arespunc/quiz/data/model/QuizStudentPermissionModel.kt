/*
 * Immutable record of a status value and a type value for one student id.
 */
package com.xh.arespunc.quiz.data.model

data class QuizStudentPermissionModel(val status: Int,
                                      val studentId: Long,
                                      val type: Int) {
}
