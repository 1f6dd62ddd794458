/*
 * Marker annotation kept only in source, with its integer source-type constants in the companion.
 */
package com.xh.arespunc.quiz.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class QuizSourceType {
    //{0:图片,1:手写}
    companion object {
        const val PIC = 0
        const val STROKE = 1
    }
}
