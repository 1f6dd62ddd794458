/*
 * Groups material ids, a question party id and a team-public flag.
 */
package com.xh.arespunc.quiz.data.model

data class AddQuesModel(
    val isTeamPublic: Boolean,
    val materialId: List<Long>,
    val questionPartyId: Long
)
