/*
 * Holds an id and a name together with a list of student id strings.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionClassBean(
    var id: String,
    var name: String,
    var studentIds: List<String>
)
