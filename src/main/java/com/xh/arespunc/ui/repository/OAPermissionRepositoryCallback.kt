/*
 * Generic callback that receives either a possibly null result or a failure code with a message.
 */
package com.xh.arespunc.ui.repository

interface OAPermissionRepositoryCallback<T> {
    fun success(t: T?)
    fun failed(code: Int, msg: String)
}
