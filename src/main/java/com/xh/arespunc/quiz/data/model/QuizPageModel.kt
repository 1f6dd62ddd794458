/*
 * Wraps one page of results, with nullable flags for first and last pages.
 */
package com.xh.arespunc.quiz.data.model

data class QuizPageModel<T>(val content: List<T>? = null, val first: Boolean? = null,val last: Boolean? = null)
