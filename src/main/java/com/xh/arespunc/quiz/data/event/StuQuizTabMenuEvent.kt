/*
 * Event holding five integers: the questionNum, all, underReview, pass and notPass values.
 */
package com.xh.arespunc.quiz.data.event

class StuQuizTabMenuEvent(val questionNum: Int, val all: Int, val underReview: Int, val pass: Int, val notPass: Int)
