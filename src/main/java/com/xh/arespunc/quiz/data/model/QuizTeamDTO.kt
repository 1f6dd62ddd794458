/*
 * Team id and name, both nullable and defaulting to null, so either may be absent.
 */
package com.xh.arespunc.quiz.data.model

data class QuizTeamDTO(val id: Long? = null,
                       val name: String? = null) {
}
