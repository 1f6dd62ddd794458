/*
 * Pairs one tag ID, defaulting to 0, with a mutable list of question IDs, and is Serializable.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

data class SetTagListModel(
    val tagId: Long = 0,
    val questionIds: MutableList<Long>,
) : Serializable
