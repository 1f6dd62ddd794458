/*
 * Pairs an id and name with a list of AuthBean entries, plus a selected flag that starts false.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionBean(
    var id: String,
    var name: String,
    var permissionList: List<AuthBean>,
    var selected: Boolean = false
)
