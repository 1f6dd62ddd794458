/*
 * Maps raw scanned text to an IQRResult by prefix. Only the auth prefix yields AuthQRCodeResult;
 * http, https and all other text get ErrorQRCodeResult.
 */
package com.xh.arespunc.qrcode.factory

object QRResultFactory {

    val QR_AUTH = "xhauth://"

    val QR_HTTP = "http://"

    val QR_HTTPS = "https://"

    fun getQRCodeResult(data: String): IQRResult {

        return if (data.startsWith(QR_AUTH)) {//学生授权登录平台
            AuthQRCodeResult(data)
        } else if (data.startsWith(QR_HTTP) or data.startsWith(QR_HTTPS)) {
            ErrorQRCodeResult()
        } else {
            ErrorQRCodeResult()
        }
    }
}
