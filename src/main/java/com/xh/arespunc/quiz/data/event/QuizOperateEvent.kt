/*
 * Event holding two independent boolean flags, delete and refresh.
 */
package com.xh.arespunc.quiz.data.event

class QuizOperateEvent(val delete: Boolean, val refresh: Boolean)
