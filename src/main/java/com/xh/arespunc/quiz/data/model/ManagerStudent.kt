/*
 * Holds one student entry in which the camera, reply, question and checked flags can be changed
 * while ids, names and dates stay fixed.
 */
package com.xh.arespunc.quiz.data.model

data class ManagerStudent(
    var cameraOn: Boolean = false,
    val createdDate: Long = 0,
    val id: Long = 0,
    val modifiedDate: Long = 0,
    var replyOn: Boolean = false,
    var questionOn: Boolean = false,
    val teacherId: Long = 0,
    val teamId: Long = 0,
    val userId: Long = 0,
    val userName: String? = null,
    val className: String? = null,
    var isChecked: Boolean = false
) {
    companion object {
        fun mock(): List<ManagerStudent> {
            // Builds five identical sample entries; every field other than the name and class
            // keeps its zero, false or null default.
            return List(5) {
                ManagerStudent(
                    userName = "宇文化及",
                    className = "高一一班"
                )
            }
        }
    }
}
