/*
 * Wraps a list of material ids as one immutable value.
 */
package com.xh.arespunc.quiz.data.model

data class BatchDeleteMaterialsModel(
    val materialIds: List<Long>
)
