/*
 * Holds one process-wide reference to a QuizCommonListViewModel scoped to a fragment. init must
 * run first; until then the getters return null.
 */
package com.xh.arespunc.quiz.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel

/**
 * 本文件主要使用单例实现
 *
 */
object QuizQuestionViewModelHelper{
    private var quizQuestionViewModel:QuizCommonListViewModel?=null
    /**
     * 初始化viewModel
     */
    fun init(fragment: Fragment){
        quizQuestionViewModel= ViewModelProviders.of(fragment).get(QuizCommonListViewModel::class.java)
    }

    fun getQuestionViewModel()= quizQuestionViewModel

    /**
     * Renames the Java getter so it does not clash with getQuestionViewModel().
     */
    @get:JvmName("questionViewModel")
    val questionViewModel get() = quizQuestionViewModel
}
