package com.xh.arespunc.quiz.data.model

/**
 * Not a data class, so instances compare by reference.
 */
class QuizPublicParams(
    var publicType: Int = -1,//公开类型
    var grade: Int = -1,//年级
    var subject: String = ""//学科
)
