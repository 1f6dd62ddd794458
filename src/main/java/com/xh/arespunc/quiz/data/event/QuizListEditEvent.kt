/*
 * Data class event holding one mutable integer edit mode.
 */
package com.xh.arespunc.quiz.data.event

data class QuizListEditEvent(var editModel: Int)
