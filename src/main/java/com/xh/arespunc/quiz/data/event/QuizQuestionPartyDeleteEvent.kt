/*
 * Data class event wrapping one QuizQuestionPartyModel, so equality compares only that model.
 */
package com.xh.arespunc.quiz.data.event

import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel

data class QuizQuestionPartyDeleteEvent(val partyModel: QuizQuestionPartyModel)
