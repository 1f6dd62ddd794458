/*
 * Wraps a single list of student id strings as one object.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionReq(var studentIds: List<String>)
