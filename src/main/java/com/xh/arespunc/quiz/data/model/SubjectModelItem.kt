/*
 * Holds a subject's numeric id, its display name and a paramType string.
 */
package com.xh.arespunc.quiz.data.model

data class SubjectModelItem(
        val id: Int,
        val name: String,
        val paramType: String
)
