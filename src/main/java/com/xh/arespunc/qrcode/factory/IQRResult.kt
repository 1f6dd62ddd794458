/*
 * Contract for a scanned code: checkQrCode reports its outcome through the callback, and open then
 * starts the code's screen.
 */
package com.xh.arespunc.qrcode.factory

import android.content.Context
import com.xh.common.callback.Callback

interface IQRResult {

    fun checkQrCode(callback: Callback)

    fun open(context: Context)

    companion object {
        val AUTH_TYPE_JWT = "jwt"
        val AUTH_TYPE_JWT_SLAVE = "jwt_slave"
    }
}
