/*
 * Sends teacher-side question management requests as asynchronous OkHttp calls to server type
 * SA112003, with results delivered on the main thread. Each method builds a local wrapper
 * DataCallback that forwards to the caller's callback, shows a toast on error and logs. It then
 * installs an HttpCallBack that turns the proxy's success and failed events into wrapper calls. On
 * failure, a business error parsed from businessErrorMsg takes precedence over the HTTP status and
 * message. The object holds no state, so each call is independent.
 */
package com.xh.arespunc.quiz.data.repository

import android.util.Log
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

/**
 * 描述：答疑 - 教师
 */
object TeaQuizListRepository {

    /**
     * 开启或者关闭问题回复功能
     */
    fun replyToggle(id: Long, open: Boolean, callback: DataCallback<Boolean>) {
        // Wraps the caller's callback so that logging and the error toast happen in one place
        // before the result is passed on.
        val wrapper: DataCallback<String> = object : DataCallback<String>() {
            override fun onSuccess(data: String?) {
                // Reports the requested `open` value, not the server response, so the caller
                // receives the state it asked for and the returned body is ignored.
                callback.onSuccess(open)
                Log.d("xhhyj", "开启互答成功!id:${id},open:${open}")
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                // The toast is shown here, so the caller receives an error message that the user
                // has already seen.
                ToastUtil.showToastMessage(msg)
                callback.onError(msg)
                Log.d("xhhyj", "开启互答失败!id:${id},open:${open},msg:${msg}")
            }
        }
        // POST with no body: the id and the flag are carried only by the URL that
        // RequestUrl.replyToggle builds. Exchanging to the main thread keeps the toast and the
        // caller's callbacks on the UI thread.
        XHRequestProxy
            .createOkHttp()
            .setUrl(RequestUrl.replyToggle(id, open))
            .setMethod("POST")
            .setServerType("SA112003")
            .setIsAsync(true)
            .setExchangeToMainThread(true)
            .apply {
                setCallback(object : XHRequestCallBack.HttpCallBack<Any?>() {
                    override fun success(params: Any?) {
                        // The success payload must be a String or null, because any other type
                        // fails this cast.
                        wrapper.onSuccess(params as String?)
                    }

                    override fun failed(status: Int, msg: String?) {
                        // When businessErrorMsg is present and parses into a business error, its
                        // code and message replace the HTTP ones. A null business message becomes
                        // an empty string.
                        val businessError = businessErrorMsg?.let { NetworkReqCompact.getBusinessError(it) }
                        if (businessError != null) {
                            wrapper.onError(businessError.code.toInt(), businessError.msg ?: "")
                        } else {
                            // No business error could be parsed, so the raw HTTP status and
                            // message are passed on.
                            wrapper.onError(status, msg)
                        }
                    }
                })
            }.request()
    }

    /**
     * 问题-公开/私密
     */
    fun managePublic(reqBean: PublicReqBean, callback: DataCallback<String>) {
        val wrapper: DataCallback<String> = object : DataCallback<String>() {
            override fun onSuccess(data: String?) {
                // Passes the server's response string through unchanged, unlike replyToggle.
                callback.onSuccess(data)
                Log.d("xhhyj", "管理公开成功。" + reqBean)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                ToastUtil.showToastMessage(msg)
                callback.onError(msg)
                Log.d("xhhyj", "管理公开失败!" + reqBean)
            }
        }
        XHRequestProxy
            .createOkHttp()
            .setUrl(RequestUrl.managePublic())
            .setMethod("PATCH")
            .setServerType("SA112003")
            .setIsAsync(true)
            .setExchangeToMainThread(true)
            .apply {
                // The PublicReqBean is handed to the proxy as the PATCH body as it is, with no map
                // built around it.
                setRequestBody(reqBean)
                setCallback(object : XHRequestCallBack.HttpCallBack<Any?>() {
                    override fun success(params: Any?) {
                        wrapper.onSuccess(params as String?)
                    }

                    override fun failed(status: Int, msg: String?) {
                        val businessError = businessErrorMsg?.let { NetworkReqCompact.getBusinessError(it) }
                        if (businessError != null) {
                            wrapper.onError(businessError.code.toInt(), businessError.msg ?: "")
                        } else {
                            wrapper.onError(status, msg)
                        }
                    }
                })
            }.request()
    }

    /**
     * 删除问题
     */
    fun deleteQuiz(ids: List<Long>, callback: DataCallback<String>, curTeamId: Long? = -1, all: Boolean? = false) {
        // questionIds is always sent, and the other keys appear only when their conditions hold.
        // For example, deleteQuiz(listOf(3, 4), cb) sends only {questionIds: [3, 4]}.
        val bodyParams = HashMap<String, Any>().apply {
            put("questionIds", ids)
            // Only an explicit true adds "all", so both null and false leave the key out.
            if (all == true) {
                put("all", true)
            }

            // -1 means no team, and that is the default. A null curTeamId passes this check
            // because null differs from -1L, so teamId is sent as -1.
            if (curTeamId != -1L) {
                put("teamId", curTeamId ?: -1L)
            }
        }
        val wrapper: DataCallback<String> = object : DataCallback<String>() {
            override fun onSuccess(data: String?) {
                callback.onSuccess(data)
                Log.d("xhhyj", "删除答疑成功。id:" + ids)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                ToastUtil.showToastMessage(msg)
                callback.onError(msg)
                Log.d("xhhyj", "删除答疑失败!id:" + ids)
            }
        }

        // PATCH with the map as its body. Success and failure handling match the other methods.
        XHRequestProxy
            .createOkHttp()
            .setUrl(RequestUrl.deleteQuiz())
            .setMethod("PATCH")
            .setServerType("SA112003")
            .setIsAsync(true)
            .setExchangeToMainThread(true)
            .apply {
                setRequestBody(bodyParams)
                setCallback(object : XHRequestCallBack.HttpCallBack<Any?>() {
                    override fun success(params: Any?) {
                        wrapper.onSuccess(params as String?)
                    }

                    override fun failed(status: Int, msg: String?) {
                        val businessError = businessErrorMsg?.let { NetworkReqCompact.getBusinessError(it) }
                        if (businessError != null) {
                            wrapper.onError(businessError.code.toInt(), businessError.msg ?: "")
                        } else {
                            wrapper.onError(status, msg)
                        }
                    }
                })
            }.request()
    }

    /**
     * 设置问题难度
     */
    fun setDifficulty(id: Long, difficulty: Int, callback: DataCallback<String>) {
        val bodyParams = HashMap<String, Any>().apply {
            put("id", id)
            // The difficulty is stored as a Long even though the parameter is an Int, so the body
            // carries a long value.
            put("difficulty", difficulty.toLong())
        }
        val wrapper: DataCallback<String> = object : DataCallback<String>() {
            override fun onSuccess(data: String?) {
                callback.onSuccess(data)
                Log.d("xhhyj", "设置难度成功。id:" + id)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                ToastUtil.showToastMessage(msg)
                callback.onError(msg)
                Log.d("xhhyj", "设置难度失败!id:" + id)
            }
        }

        // The URL comes from RequestUrl.getDifficulties, and the id and difficulty are sent in the
        // PATCH body rather than in the URL.
        XHRequestProxy
            .createOkHttp()
            .setUrl(RequestUrl.getDifficulties())
            .setMethod("PATCH")
            .setServerType("SA112003")
            .setIsAsync(true)
            .setExchangeToMainThread(true)
            .apply {
                setRequestBody(bodyParams)
                setCallback(object : XHRequestCallBack.HttpCallBack<Any?>() {
                    override fun success(params: Any?) {
                        wrapper.onSuccess(params as String?)
                    }

                    override fun failed(status: Int, msg: String?) {
                        val businessError = businessErrorMsg?.let { NetworkReqCompact.getBusinessError(it) }
                        if (businessError != null) {
                            wrapper.onError(businessError.code.toInt(), businessError.msg ?: "")
                        } else {
                            wrapper.onError(status, msg)
                        }
                    }
                })
            }.request()
    }

}
