/*
 * Pairs a stage with a subject as one teaching entry.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class TeacherAbility(
    val stage: String,
    val subject: String
)
