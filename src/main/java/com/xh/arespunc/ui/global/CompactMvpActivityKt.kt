/*
 * Maps a ResultState onto screen calls, with identical branches for activities and fragments:
 * Loading shows progress with its message and calls onLoading, while Success, Error and
 * SuccessEmpty each hide progress first and then call their matching callback. Only onSuccess is
 * required; when an optional callback is null, that state just toggles the progress display.
 */
@file:JvmName("CompactMvpActivityKt")

package com.xh.arespunc.ui.global

import com.xh.common.http.AppException
import com.xh.common.http.ResultState

fun <T> CompactMvpActivity.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onSuccessEmpty: (() -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading->{
            showProgress(resultState.loadingMessage)
            onLoading?.let {
                onLoading()
            }
        }
        is ResultState.Success -> {
            hideProgress()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            hideProgress()
            // Without onError, the error is dropped once progress is hidden; nothing is logged or
            // rethrown here.
            onError?.let {
                onError(resultState.error)
            }
        }
        is ResultState.SuccessEmpty -> {
            hideProgress()
            onSuccessEmpty?.let {
                onSuccessEmpty()
            }
        }
    }
}

/**
 * Same branches as the activity version above; a change to one should be copied to the other.
 */
fun <T> CompactBaseFragment.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onSuccessEmpty: (() -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading->{
            showProgress(resultState.loadingMessage)
            onLoading?.let {
                onLoading()
            }
        }
        is ResultState.Success -> {
            hideProgress()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            hideProgress()
            onError?.let {
                onError(resultState.error)
            }
        }
        is ResultState.SuccessEmpty -> {
            hideProgress()
            onSuccessEmpty?.let {
                onSuccessEmpty()
            }
        }
    }
}
