/*
 * Describes one circle with its teacher, name, type and timing fields, plus the constants for
 * request filters and circle types.
 */
package com.xh.arespunc.quiz.data.model

data class QuizCircleModel(
    var teacherId: Long = 0,
    var circleId: Long = 0,
    var lastQuestionTime: String = "",
    var teacherName: String,
    var teacherLogo: String,
    var circleName: String,
    var type: Int,
    var topTime: Long) {

    /**
     * The request filter constants and the circle type constants both use 0 and 1, so check which
     * set a value belongs to.
     */
    companion object {

        /**
         * 0-全部圈子
         */
        const val REQ_CIRCLE_TYPE_ALL = 0

        /**
         * 1-自己老师的圈子
         */
        const val REQ_CIRCLE_TYPE_TEACHER = 1

        /**
         * 圈子类型, 老师圈
         */
        const val CIRCLE_TYPE_TEACHER = 0

        /**
         * 圈子类型, 班级圈
         */
        const val CIRCLE_TYPE_GRADE = 1
    }
}
