/*
 * Quiz permissions for one student within a team; only the camera and reply flags can change, and
 * both default to off.
 */
package com.xh.arespunc.picker.data.model

data class QuizStudentAuthority(
    val id: Long = 0,
    val userId: Long = 0,
    val userName: String = "",
    val className: String = "",
    val teacherId: Long = 0,
    val teamId: Long = 0,
    // 摄像头权限状态
    var cameraOn: Boolean = false,
    // 回复权限状态，默认 false
    var replyOn:Boolean=false
)
