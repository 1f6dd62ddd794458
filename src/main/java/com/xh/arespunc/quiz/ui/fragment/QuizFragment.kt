/*
 * Hosts the quiz circle home page, picks the teacher or student main page as its child, and times
 * how long the page is in use. Showing the page starts the usage timer and marks it as seen.
 * Hiding it after it has been seen, stopping while hidden in the foreground, or stopping with the
 * app in the background computes the elapsed time. onResume starts the timer only when no start
 * time is recorded.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.util.Log
import androidx.fragment.app.Fragment
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.ContextMessage
import com.xh.common.util.XyBury

/**
 * 错题圈主页
 */

class QuizFragment : CompactBaseFragment() {
    /**
     * Kept so hidden changes can be passed on to the child page.
     */
    var fragment: Fragment? = null

    companion object {
        fun newInstance(): QuizFragment {
            return QuizFragment()
        }
    }

    override fun initView() {
        super.initView()
        // The role is read each time the view is set up, so the child matches the role at that
        // moment.
        fragment = if (RoleManager.isTeacher()) {
            QuizTeaMainFragment2()
        } else {
            QuizStuMainFragment2()
        }
            childFragmentManager.beginTransaction()
            .replace(R.id.flLayout, fragment!!)
            .commit()
    }

    override fun layoutId(): Int {
        return R.layout.quiz_frag_main
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragment?.onHiddenChanged(hidden)
        Log.e("QuizFragment", "onHiddenChanged $hidden")
        if (!hidden) {
            XyBury.startSettingQuizCircleUsageTime()
            firstVisibleToUser = true
        } else {
            // No time is computed until the page has been shown once and the timer started here.
            if (firstVisibleToUser) {
                XyBury.calculateQuizCircleUsageTime()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("QuizFragment", "onResume $isHidden")
        if (!isHidden) {
            // A zero start time means no session is running, so resuming never resets a timer
            // already started by onHiddenChanged.
            if (XyBury.quizCircleUsageStartTime == 0L) {
                XyBury.startSettingQuizCircleUsageTime()
            }
        }
    }

    var firstVisibleToUser = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("QuizFragment", "setUserVisibleHint $isVisibleToUser")
    }

    override fun onStop() {
        super.onStop()
        Log.e("QuizFragment", "onStop $isHidden")
        // Together the branches compute time when the page is stopped while hidden in the
        // foreground, or whenever the app is in the background; a visible page stopping in the
        // foreground computes nothing.
        if (isHidden && ContextMessage.isAppOnForeground()) {
            XyBury.calculateQuizCircleUsageTime()
        } else if (!ContextMessage.isAppOnForeground()) {
            XyBury.calculateQuizCircleUsageTime()
        }
    }
}
