/*
 * Carries an optional days-in-advance setting, which stays null when not supplied.
 */
package com.xh.arespunc.quiz.data.model

data class QuestionPartyConfigModel(
    val daysInAdvance:  Int? = null
)
