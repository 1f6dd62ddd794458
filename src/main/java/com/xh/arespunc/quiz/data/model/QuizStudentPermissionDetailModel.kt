/*
 * Pairs a student's id and name with a mutable status that defaults to 1.
 */
package com.xh.arespunc.quiz.data.model

data class QuizStudentPermissionDetailModel (
    var status: Int = 1,
    val studentId: Long,
    val studentName: String)
