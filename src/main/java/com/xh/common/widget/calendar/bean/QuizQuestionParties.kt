/*
 * Holds one calendar day with an optional online party and an optional offline party, each paired
 * with a RectF. Callers fill in the RectF and read it back. The parties are private and are
 * reached only through the setters and getters, while the rects are public mutable fields.
 */
package com.xh.common.widget.calendar.bean

import android.graphics.RectF
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.common.ext.isHistory
import org.joda.time.LocalDate

data class QuizQuestionParties(
        val localDate: LocalDate,

        private var onlineParty: QuizQuestionPartyModel? = null,
        var onlinePartyRect: RectF = RectF(),

        private var offlineParty: QuizQuestionPartyModel? = null,
        var offlinePartyRect: RectF = RectF()
) {

    companion object {
        /**
         * Starts a day with no parties and empty rects.
         */
        fun of(localDate: LocalDate): QuizQuestionParties {
            return QuizQuestionParties(localDate = localDate)
        }
    }

    /**
     * True only when localDate.isHistory() returns false.
     */
    fun isCanEdit(): Boolean {
        return !localDate.isHistory()
    }

    fun setOnlineParty(party: QuizQuestionPartyModel?) {
        onlineParty = party
    }

    fun getOnlineParty(): QuizQuestionPartyModel? {
        return onlineParty
    }

    fun setOfflineParty(party: QuizQuestionPartyModel?) {
        offlineParty = party
    }

    fun getOfflineParty(): QuizQuestionPartyModel? {
        return offlineParty
    }
}
