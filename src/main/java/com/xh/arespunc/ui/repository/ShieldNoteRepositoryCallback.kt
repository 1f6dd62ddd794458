/*
 * Success and failure callback used by the shield repository requests.
 */
package com.xh.arespunc.ui.repository

interface ShieldNoteRepositoryCallback<T> {
    fun success(t: T?)
    fun failed(code: Int, msg: String)
}
