/*
 * Groups an integer type, an integer status and a name into one record compared by value.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.bean

data class AuthBean(
    var type: Int,
    var status: Int,
    var name: String
)
