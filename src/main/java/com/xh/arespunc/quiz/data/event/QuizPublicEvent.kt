/*
 * Event carrying a quiz id together with its isPublic boolean flag.
 */
package com.xh.arespunc.quiz.data.event

class QuizPublicEvent(val isPublic: Boolean, val quizId: Int)
