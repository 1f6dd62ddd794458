/*
 * Hosts a single QuizFragment in the layout's flContent container, added once the base initView
 * has run.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.QuizFragment
import com.xh.arespunc.ui.global.CompactMvpActivity

/**
 * The quiz home on its own screen (outside the main tabs): the teacher or student home by role.
 */
@Route(path = "/app/quizMain")
class QuizMainActivity : CompactMvpActivity() {
    override fun getLayoutResId() = R.layout.quiz_activity_main

    override fun initView() {
        super.initView()
        // replace swaps out any fragment already in flContent rather than stacking a second one on
        // it.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, QuizFragment.newInstance()).commit()
    }
}
