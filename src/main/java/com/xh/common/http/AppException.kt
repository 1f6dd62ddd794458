/*
 * Exception holding a numeric code and a display message, taken either from explicit values or
 * from an Error entry.
 */
package com.xh.common.http

/**
 * 自定义异常类
 */
class AppException : Exception {
    var errCode = 0
    var errorMsg: String

    constructor(errCode: Int, error: String?) : super(error) {
        this.errorMsg = error ?: "请求失败，请稍后再试"
        this.errCode = errCode
    }

    constructor(error: Error, e: Throwable?) {
        errCode = error.key
        errorMsg = error.value
    }
}
