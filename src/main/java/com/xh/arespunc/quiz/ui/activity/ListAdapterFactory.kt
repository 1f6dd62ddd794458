/*
 * A singleton factory where every invoke builds a fresh list adapter, so calls never share one.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.ui.adapter.QuizManagerStuListAdapter

/**
 * 适配器工厂
 */
internal object ListAdapterFactory: () -> QuizManagerStuListAdapter {
    override fun invoke(): QuizManagerStuListAdapter {
        return QuizManagerStuListAdapter()
    }
}
