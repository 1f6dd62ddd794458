/*
 * Pairs a departmentId with its departmentName and compares by value.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class Department(val departmentId: Int, val departmentName: String)
