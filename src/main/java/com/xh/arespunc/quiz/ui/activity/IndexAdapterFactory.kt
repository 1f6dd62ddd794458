/*
 * Supplies a new, empty QuizManagerStuIndexAdapter each time it is invoked.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.ui.adapter.QuizManagerStuIndexAdapter

object IndexAdapterFactory : () -> QuizManagerStuIndexAdapter {
    override fun invoke(): QuizManagerStuIndexAdapter {
        return QuizManagerStuIndexAdapter()
    }
}
