package com.xh.common.http

/**
 * The state of a request as the UI sees it.
 */
sealed class ResultState<out T> {
    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)

        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    object SuccessEmpty : ResultState<Nothing>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}
