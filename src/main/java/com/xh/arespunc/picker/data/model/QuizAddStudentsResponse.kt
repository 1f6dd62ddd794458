/*
 * Response with a code, a message and a list of quiz student authorities, each with a default.
 */
package com.xh.arespunc.picker.data.model

data class QuizAddStudentsResponse(
    val code: Int = 0,
    val msg: String = "",
    val data: List<QuizStudentAuthority> = emptyList()
)
