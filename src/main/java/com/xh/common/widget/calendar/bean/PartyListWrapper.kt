/*
 * Bundles a list of party models with the initial, start and end dates that frame it, as one
 * immutable value.
 */
package com.xh.common.widget.calendar.bean

import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import org.joda.time.LocalDate

data class PartyListWrapper(
        val initialDate: LocalDate,
        val startDate: LocalDate,
        val endDate: LocalDate,
        val list: List<QuizQuestionPartyModel>
)
