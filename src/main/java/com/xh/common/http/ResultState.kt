/*
 * Models a request as Loading, Success with data, SuccessEmpty or Error with an AppException; the
 * companion builds Success or Error, and onSuccess and onError run their block only in their own
 * state and return the same object so calls chain.
 */
package com.xh.common.http

/**
 * The state of a request as the UI sees it.
 */
sealed class ResultState<out T> {
    companion object {
        /** A request answered with an empty body succeeds with null data. */
        @Suppress("UNCHECKED_CAST")
        fun <T> onAppSuccess(data: T?): ResultState<T> = Success(data as T)

        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    object SuccessEmpty : ResultState<Nothing>()
    data class Error(val error: AppException) : ResultState<Nothing>()

    inline fun onSuccess(block: (T) -> Unit): ResultState<T> {
        /**
         * SuccessEmpty is a separate object, not a Success, so it never runs this block.
         */
        if (this is Success) block(data)
        return this
    }

    inline fun onError(block: (AppException) -> Unit): ResultState<T> {
        if (this is Error) block(error)
        return this
    }
}
