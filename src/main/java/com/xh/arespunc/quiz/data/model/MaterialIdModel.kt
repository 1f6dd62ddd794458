/*
 * Wraps a single material id in its own object.
 */
package com.xh.arespunc.quiz.data.model

data class MaterialIdModel(
    val materialId: Long
)
