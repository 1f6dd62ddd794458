/*
 * Mutable camera, reply and question permissions for one user, all on by default; userId is
 * required.
 */
package com.xh.arespunc.picker.data.model

data class StudentAuthority(
    var userId: Long,
    var cameraOn: Boolean = true,
    var replyOn: Boolean = true,
    var questionOn: Boolean = true
)
