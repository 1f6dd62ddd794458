/*
 * Groups integer codes for permission status and permission type, plus one string key.
 */
package com.xh.arespunc.quiz.data.model

object Permission {
    /**
     * Status values 0 and 1 overlap the type codes, which start at 1, so only context tells them
     * apart.
     */
    const val PERMISSION_STATUS_CLOSE = 0
    const val PERMISSION_STATUS_OPEN = 1
    const val PERMISSION_TYPE_CREATE_QUIZ = 1    // 创建问题
    const val PERMISSION_TYPE_ADD_REPLY = 2      // 添加回复
    const val PERMISSION_TYPE_CREATE_QUIZ_TAKE_PHOTO = 3     // 拍照提问
    const val PERMISSION_TYPE_QUIZ_REPLY_BE_AUDITED = 4      //创建答疑后需审核
    const val PERMISSION_TYPE_QUIZ = 5                          //是否开通答疑
    const val PERMISSION_TYPE_QUIZ_QUESTION_OPEN = 6
    const val STUDENT_READ_ANNOUNCEMENT = "STUDENT_READ_ANNOUNCEMENT"
}
