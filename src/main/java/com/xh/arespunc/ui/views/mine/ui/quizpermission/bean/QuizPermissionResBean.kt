/*
 * Pairs one student id string with a list of AuthBean entries.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionResBean(var studentId: String, var auths: List<AuthBean>)
