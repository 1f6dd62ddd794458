/*
 * Event class with no fields, so its type alone is the message.
 */
package com.xh.arespunc.quiz.data.event

class QuizAddTagEvent
