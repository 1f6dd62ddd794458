/*
 * Pairs one tag ID, defaulting to 0, with a single question ID, and is Serializable.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

data class SetTagModel(
    val tagId: Long = 0,
    val questionId: Long,
) : Serializable
