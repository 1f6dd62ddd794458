/*
 * Sends a confirm or cancel decision for a scanned QR code to the server and reports the outcome
 * to observers through three LiveData fields. Call initUUID before confirmAuth or cancelAuth,
 * since both pass the stored uuid, with IQRResult.AUTH_TYPE_JWT, to
 * NetworkReqCompact.changeQrCodeState. The progress flag is set to true before the request and
 * back to false in both callbacks. Success then posts finishEvent, and failure posts the error
 * text to tipMessage.
 */
package com.xh.arespunc.qrcode.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.xh.arespunc.qrcode.factory.IQRResult
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact

class QRCodeAuthViewModel : ViewModel() {
    private var uuid: String? = null

    val showProcessEvent: MutableLiveData<Boolean> = MutableLiveData()

    val finishEvent: MutableLiveData<Boolean> = MutableLiveData()

    val tipMessage: MutableLiveData<String> = MutableLiveData()

    fun initUUID(uuid: String) {
        this.uuid = uuid
    }

    fun confirmAuth() {
        changeAuthCodeState(true)
    }

    fun cancelAuth() {
        changeAuthCodeState(false)
    }

    private fun changeAuthCodeState(state: Boolean) {
        // postValue may be called from any thread, so these updates do not depend on which thread
        // the request callbacks run on.
        showProcessEvent.postValue(true)
        NetworkReqCompact.changeQrCodeState(IQRResult.AUTH_TYPE_JWT, state, uuid
                ?: "",
                object : DataCallback<Any>() {
                    override fun onSuccess(t: Any?) {
                        showProcessEvent.postValue(false)
                        finishEvent.postValue(true)
                    }

                    override fun onError(msg: String?) {
                        super.onError(msg)
                        showProcessEvent.postValue(false)
                        tipMessage.postValue(msg)
                    }
                })
    }

}
