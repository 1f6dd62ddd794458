/*
 * Mutable settings for one circle id. Every field has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.xh.arespunc.quiz.data.model

data class QuizTeacherCircleConfigModel(
    var circleId: Long = 0,
    var defaultPublic: Boolean = false,
    var enable: Boolean = false)
