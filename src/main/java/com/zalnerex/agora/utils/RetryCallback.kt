/*
 * Receives the result of a request sent by RetryRequestUtils.
 */
package com.zalnerex.agora.utils

interface RetryCallback<T> {
    fun onSuccess(data: T)
}
