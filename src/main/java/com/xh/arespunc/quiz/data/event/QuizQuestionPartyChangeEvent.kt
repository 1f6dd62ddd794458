/*
 * Data class event carrying a QuizQuestionPartyModel and an isCreate flag.
 */
package com.xh.arespunc.quiz.data.event

import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel

data class QuizQuestionPartyChangeEvent(val isCreate: Boolean, val partyModel: QuizQuestionPartyModel)
