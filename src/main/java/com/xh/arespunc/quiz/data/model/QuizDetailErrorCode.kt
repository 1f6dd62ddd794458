/*
 * Maps quiz detail failures to the numeric codes for a missing resource and for denied access.
 */
package com.xh.arespunc.quiz.data.model

enum class QuizDetailErrorCode(val code: Int) {
    /**
     * 资源不存在
     */
    NOT_FOUND(4004),
    /**
     * 没有权限访问
     */
    NO_PERMISSION(4003)
}
