/*
 * Fallback result: its check passes at once, and opening it starts the error login authorization
 * screen.
 */
package com.xh.arespunc.qrcode.factory

import android.content.Context
import android.content.Intent
import com.xh.arespunc.qrcode.ErrorLoginAuthActivity
import com.xh.common.callback.Callback

class ErrorQRCodeResult : IQRResult {
    override fun checkQrCode(callback: Callback) {
        callback.onNext()
    }

    override fun open(context: Context) {
        context.startActivity(Intent(context, ErrorLoginAuthActivity::class.java))
    }
}
