/*
 * Bundles a list of AuthBean records with a list of user id strings.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionModifyReq(
    var records: List<AuthBean>,
    var userIds: List<String>
)
