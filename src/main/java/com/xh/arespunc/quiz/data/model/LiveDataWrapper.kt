/*
 * Carries a result code, message and optional payload; any code other than zero counts as failure.
 */
package com.xh.arespunc.quiz.data.model

class LiveDataWrapper<T>(
    var code: Int = 0,
    var msg: String = "",
    var data: T? = null
) {
    val isSuccess get() = code == 0

    companion object {
        fun <T> success(data: T?) = LiveDataWrapper(0, "", data)
        /**
         * Error results from this factory always carry null data.
         */
        fun <T> error(code: Int, msg: String) = LiveDataWrapper<T>(code, msg, null)
    }
}
