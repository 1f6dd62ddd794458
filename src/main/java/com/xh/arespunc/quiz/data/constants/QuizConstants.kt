/*
 * Holds two fixed float scale factors, shared through the companion object.
 */
package com.xh.arespunc.quiz.data.constants

class QuizConstants {
    companion object {
        val scale = 0.6640625f

        val portraitScale = 1.5516667f
    }
}
