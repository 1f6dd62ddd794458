/*
 * Handles codes that start with the auth prefix. The rest of the text is the uuid, which is sent
 * with the jwt auth type to change the code's state on the server. After that, opening starts the
 * platform login authorization screen with the uuid.
 */
package com.xh.arespunc.qrcode.factory

import android.content.Context
import android.content.Intent
import com.xh.arespunc.qrcode.PlatformLoginAuthActivity
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact

class AuthQRCodeResult(val result: String) : IQRResult {

    val uuid by lazy {
        result.removePrefix(QRResultFactory.QR_AUTH)
    }

    override fun checkQrCode(callback: Callback) {


        val authTypeJwt: String = IQRResult.AUTH_TYPE_JWT

        NetworkReqCompact.changeQrCodeState(authTypeJwt, null, uuid, object : DataCallback<Any>() {
            override fun onSuccess(t: Any?) {
                callback.onNext()
            }

            override fun onError(code: Int, msg: String?) {
                // The base error handling runs first, then the caller's callback hears of the
                // error.
                super.onError(code, msg)
                callback.onError(code, msg)
            }

        })


    }

    override fun open(context: Context) {
        val intent = Intent(XHApplication.mContext, PlatformLoginAuthActivity::class.java)
        intent.putExtra("UUID",uuid)
        context.startActivity(intent)
    }
}
