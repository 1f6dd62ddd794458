/*
 * Top-level helpers, compiled into the StuTeacherQuesAnswerFragmentKt class, that open the quiz
 * screen for a question part and show the reach-limit dialog.
 */
@file:JvmName("StuTeacherQuesAnswerFragmentKt")

package com.xh.arespunc.quiz.ui.fragment.stu

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.xh.arespunc.quiz.ui.activity.NewQuizActivity
import com.xh.arespunc.quiz.ui.activity.SelectQuesSendActivity
import com.xh.arespunc.quiz.ui.dialog.ReachLimitDialog

fun Context.gotoReservation(quesPartId: String) {
    startActivity(Intent(this, NewQuizActivity::class.java).apply {
        putExtra(SelectQuesSendActivity.QUESTION_PART_ID, quesPartId)
    })
}


/**
 * The extension and the two-argument function share the JVM signature (int, FragmentManager), so
 * this one needs a different JVM name.
 */
@JvmName("showReachLimitInfix")
infix fun Int.showReachLimit(fragmentManager: FragmentManager) = showReachLimit(this, fragmentManager)

fun showReachLimit(limitCount: Int, fragmentManager: FragmentManager) {
    ReachLimitDialog().apply {
        count = limitCount
    }.show(fragmentManager)
}
