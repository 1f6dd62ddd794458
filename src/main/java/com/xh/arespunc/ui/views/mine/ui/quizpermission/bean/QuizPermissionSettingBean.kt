/*
 * Carries the same fields as AuthBean, but name comes before status, so positional constructor
 * arguments are not interchangeable.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class QuizPermissionSettingBean(var type: Int, var name: String, var status: Int)
