/*
 * Wraps a single tag id as a standalone object.
 */
package com.xh.arespunc.quiz.data.model

data class TagIdModel(
        val tagId: Long
)
