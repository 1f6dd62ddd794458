/*
 * Wraps a list of string codes as one immutable value.
 */
package com.xh.arespunc.quiz.data.model

data class AuthForStudent(
    val codes: List<String>
)
