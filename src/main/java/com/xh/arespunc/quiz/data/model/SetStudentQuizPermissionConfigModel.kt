/*
 * Carries one permission status and type, meant for the listed user IDs, which default to an empty
 * list.
 */
package com.xh.arespunc.quiz.data.model

data class SetStudentQuizPermissionConfigModel(
    val status: Int,
    val type: Int,
    val userIds: List<Long> = emptyList(),
)
