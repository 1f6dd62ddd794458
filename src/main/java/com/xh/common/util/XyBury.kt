/*
 * Measures how long the app, the quiz circle, a watched question and a question being created are
 * in use. Each timer is one start timestamp in companion-object state shared by the whole process.
 * A start call stamps the current time. The matching calculate call, if its timer is running,
 * turns the elapsed time into an event object, serialises it to JSON, passes it with its event
 * code to DataCollectionUtil.setBury and sets the timer back to 0. quizPageSet lets callers decide
 * whether a screen counts as quiz usage.
 */
package com.xh.common.util

import com.xh.xhcore.common.statistic.DataCollectionUtil

/**
 * Usage-time analytics ("埋点"): each timer holds its start time in ms (0 = not running); its
 * calculate call reports the seconds since then through DataCollectionUtil and stops it.
 */
class XyBury {
    companion object {
        private const val EVENT_APP_USAGE = "10275"
        private const val EVENT_QUIZ_CIRCLE_USAGE = "10276"
        private const val EVENT_QUESTION_WATCH = "10279"
        private const val EVENT_QUESTION_CREATE = "10281"

        var appUsageStartTime = 0L
        var quizCircleUsageStartTime = 0L
        private var questionWatchStartTime = 0L
        private var questionCreateStartTime = 0L

        /**
         * The quiz and homework screens, by class name.
         */
        val quizPageSet: Set<String> = listOf(
            "QuizCircleActivity", "QuizCollectActivity", "QuizDescActivity", "QuizDetailActivity",
            "QuizDetailViewPagerActivity", "QuizDetailViewPagerActivity2", "QuizManagerStuActivity",
            "QuizPermissionDetailActivity", "QuizRecommendActivity", "QuizReplyAuditActivity",
            "QuizSettingAppointmentActivity", "QuizStuDeletedActivity", "QuizTeaListForStuShareActivity",
            "QuizTimeManagerActivity", "NewQuizActivity", "SetTagActivity", "SelectQuesSendActivity",
            "SelectTeacherReservationActivity", "SelectTeacherReservationLandscapeActivity",
            "CwpPlayerActivity", "PortraitCwpPlayerActivity"
        ).map { "com.xh.arespunc.quiz.ui.activity.$it" }.toSet()

        /**
         * Whole seconds, truncated: started at 10,000 ms and read at 12,999 ms gives 2.
         */
        private fun seconds(start: Long) = (System.currentTimeMillis() - start) / 1000

        private fun bury(event: String, data: Any) {
            DataCollectionUtil.setBury(0, event, GsonUtil.toJsonStr(data))
        }

        /**
         * Calling start again while running restarts the timer; the earlier stretch is never
         * reported.
         */
        fun startSettingAppUsageStartTime() {
            appUsageStartTime = System.currentTimeMillis()
        }

        fun calculateAppUsageTime() {
            // Without a start, or on a second call, the timer is 0 and nothing is reported, so
            // each start reports at most once.
            if (appUsageStartTime == 0L) return
            bury(EVENT_APP_USAGE, AppUsageTimeEvent(seconds(appUsageStartTime)))
            appUsageStartTime = 0L
        }

        fun startSettingQuizCircleUsageTime() {
            quizCircleUsageStartTime = System.currentTimeMillis()
        }

        fun calculateQuizCircleUsageTime() {
            if (quizCircleUsageStartTime == 0L) return
            bury(EVENT_QUIZ_CIRCLE_USAGE, QuizCircleUsageTimeEvent(seconds(quizCircleUsageStartTime)))
            quizCircleUsageStartTime = 0L
        }

        fun startQuizQuestionWatchStartTime() {
            questionWatchStartTime = System.currentTimeMillis()
        }

        fun getQuizQuestionWatchTime(): Long = questionWatchStartTime

        /**
         * Reports how long the question was watched; type tells the scene it was opened from.
         */
        fun calculateQuestionWatchTime(questionId: Int, type: Int) {
            if (questionWatchStartTime == 0L) return
            bury(EVENT_QUESTION_WATCH, QuizQuestionTimeEvent(questionId, seconds(questionWatchStartTime), type))
            questionWatchStartTime = 0L
        }

        fun startQuizQuestionCreateStartTime() {
            questionCreateStartTime = System.currentTimeMillis()
        }

        fun calculateQuestionCreateTime() {
            if (questionCreateStartTime == 0L) return
            bury(EVENT_QUESTION_CREATE, QuizCircleUsageTimeEvent(seconds(questionCreateStartTime)))
            questionCreateStartTime = 0L
        }
    }
}
