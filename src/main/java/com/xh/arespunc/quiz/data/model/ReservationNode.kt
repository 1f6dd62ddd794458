/*
 * Wraps a QuestionParty as a list item that always reports the RESERVATION_NODE type.
 */
package com.xh.arespunc.quiz.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class ReservationNode(var entity: QuestionParty) : MultiItemEntity {

    override fun getItemType(): Int {
        return RESERVATION_NODE
    }
}
