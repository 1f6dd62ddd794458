/*
 * Holds one class entry (classId, className, clazzType, subject) and compares by value.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class JoinedClassSearchDTOS(val classId: Int, val className: String, val clazzType: Int, val subject: String)
