/*
 * Relays a typed ContactInfoCountResBean response to a DataCallback of the same type, with no
 * business-error parsing of its own.
 */
package com.xh.common.http

import com.xh.arespunc.bean.ContactInfoCountResBean
import com.xh.xhcore.common.http.XHRequestCallBack

class ContactInfoCountCallBack(private val callback: DataCallback<ContactInfoCountResBean?>) : XHRequestCallBack.HttpCallBack<ContactInfoCountResBean?>() {
    override fun failed(code: Int, msg: String?) {
        // The transport code is always kept. Only the message comes from getRealNetFailMsg, which
        // is given both the business error and the transport message.
        callback.onError(code, NetworkReqCompact.getRealNetFailMsg(businessErrorMsg, msg))
    }

    override fun success(t: ContactInfoCountResBean?) {
        callback.onSuccess(t)
    }
}
