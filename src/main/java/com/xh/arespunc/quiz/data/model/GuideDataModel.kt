/*
 * Immutable value pairing an image id with a title and message.
 */
package com.xh.arespunc.quiz.data.model

data class GuideDataModel(
    val imageId: Int,
    val title: String,
    val msg: String
)
