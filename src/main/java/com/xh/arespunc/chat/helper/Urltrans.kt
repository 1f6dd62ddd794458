/*
 * Converts a secure file URL into a temporary URL through DownloadSecurityUtil and hands the
 * result to a caller-supplied callback.
 */
package com.xh.arespunc.chat.helper

import android.text.TextUtils
import android.util.Log
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.security.DownloadSecurityUtil

class Urltrans {

    /**
     * secure地址 需要转换成临时地址
     */
    fun  secureExchangeTempUrl(url: String, successCallback:(String)->Unit)
    {
        DownloadSecurityUtil.getSecureTempUrl(url, null, object: XHRequestCallBack.HttpCallBack<String>() {
            override fun success(t: String?) {
                // An empty result and a request failure both only show a toast and log, and
                // successCallback is not invoked, so the caller gets no signal in either case.
                if (TextUtils.isEmpty(t)) {
                    ToastUtil.showToastMessage("文件链接有误，请稍后尝试")
                    Log.d("secureExchangeTempUrl","result:  null")
                }else{

                    successCallback(t!!)
                    Log.d("secureExchangeTempUrl","trans url:"+t)
                }

            }

            override fun failed(code: Int, msg: String?) {
               ToastUtil.showToastMessage("文件链接有误，请稍后尝试")
                Log.d("secureExchangeTempUrl","trans url fail code"+code +" msg"+msg)
            }
        })
        }
}
