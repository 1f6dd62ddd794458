/*
 * Holds one student's permission entries, each entry being a type paired with its status.
 */
package com.xh.arespunc.quiz.data.model

data class SingleStudentPermissions(
    val studentId: Long,
    val auths: List<StudentAuth>,
) {
    class StudentAuth(
        val type: Int,
        val status: Int,
    )
}
