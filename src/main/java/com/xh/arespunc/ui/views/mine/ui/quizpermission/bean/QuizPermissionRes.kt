/*
 * Wraps a list of QuizPermissionResBean entries under a field named data.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionRes(var data: List<QuizPermissionResBean>)
