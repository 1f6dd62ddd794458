/*
 * A singleton factory that constructs a new view model instance on every invoke call.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.viewmodel.QuizManagerStuViewModel

/**
 * ViewModel 工厂
 */
internal object ViewModelFactory: () -> QuizManagerStuViewModel {
    override fun invoke(): QuizManagerStuViewModel {
        return QuizManagerStuViewModel()
    }
}
