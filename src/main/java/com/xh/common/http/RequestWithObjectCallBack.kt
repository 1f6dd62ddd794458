/*
 * Lets an Any-typed HTTP callback receive String responses. On success the text is parsed with
 * Gson into the type NetworkReqCompact derives from the wrapped callback. On failure a message is
 * taken from the business error body.
 */
package com.xh.common.http

import android.text.TextUtils
import com.google.gson.JsonSyntaxException
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.util.XHLog
import java.lang.reflect.Type

class RequestWithObjectCallBack internal constructor(private val callback: XHRequestCallBack.HttpCallBack<Any>) : XHRequestCallBack.HttpCallBack<String>() {

    override fun success(t: String) {
        var cls : Any? = t
        try {
            var entityClazz: Type? = NetworkReqCompact.tClass(this.callback)
            cls = NetworkReqCompact.gson.fromJson(t, entityClazz)
        } catch (ignored: JsonSyntaxException) {
            // not valid JSON: the raw string is passed on
        } catch (e:Exception){
            XHLog.i("tag",e.message);
        }

        // If parsing throws, cls still holds the raw string, so the wrapped callback receives text
        // rather than an object.
        if (cls == null) {
            this.callback.success(null)
        } else {
            this.callback.success(cls)
        }
    }

    override fun failed(code: Int, msg: String?) {
        var err : String? = null;
        try {
            var ret = NetworkReqCompact.gson.fromJson(
                businessErrorMsg,
                NetworkReqCompact.FailMsg::class.java)
            err = ret.msg
        }catch (e:Exception){
            XHLog.i("tag",msg);
        }

        // A missing or unparseable business body, or one without msg, is replaced by the fixed
        // retry text with the transport message appended.
        if (TextUtils.isEmpty(err)) {
            err = "当前网络不佳，请重试。错误信息：" + msg
        }

        this.callback.failed(code, err!!)
    }
}
