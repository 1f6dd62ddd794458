/*
 * Sends the group and student-management requests to the server and returns the results through
 * the caller's DataCallback. Each function builds an OkHttp-backed XHRequestProxy with server type
 * SA112003, async mode and main-thread exchange. It then attaches an optional query map or request
 * body, registers an HttpCallBack and finally calls request(). Results pass through two layers.
 * The HttpCallBack turns transport or business failures into onError calls on a local
 * DataCallback, and that local DataCallback normalizes the value (an empty list for null, true for
 * a successful write) before forwarding it to the caller. The object keeps no state between calls,
 * so the functions may be called in any order.
 */
package com.xh.arespunc.quiz.data.repository

import android.text.TextUtils
import com.xh.arespunc.quiz.data.model.FeatureMemberReq
import com.xh.arespunc.quiz.data.model.IndexBean
import com.xh.arespunc.quiz.data.model.ManagerState
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.arespunc.ui.global.showToastShort
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

/**
 * A singleton with no fields. Each call creates its own proxy and callbacks, so requests that
 * overlap share nothing inside this object.
 */
object QuizManagerStuRepository {

    /**
     * 添加分组
     */
    fun addTeam(name:String,callback: DataCallback<IndexBean>) {
        // A local adapter between the HTTP callback and the caller. On success it forwards the
        // IndexBean unchanged, so the caller must handle null.
        val dataCallback:DataCallback<IndexBean?> = object : DataCallback<IndexBean?>(){
            // The IndexBean is forwarded as received, including null.
            override fun onSuccess(t: IndexBean?) {
                callback.onSuccess(t)
            }

            override fun onError(msg: String?) {
                // super.onError runs first. The message, when not null, is then passed to
                // showToastShort and forwarded to the caller. A null message skips the toast but
                // still reaches the caller.
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // The name is appended to the URL as a raw query string rather than through
        // setQueryParams. For the name "A", the URL becomes RequestUrl.addTeam() followed by
        // "?name=A".
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.addTeam()+"?name=${name}").setMethod("POST")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<IndexBean?>(){
                override fun failed(code: Int, msg: String?) {
                    // Every function in this object handles failure this way. When the callback
                    // holds a businessErrorMsg, NetworkReqCompact.getBusinessError parses it. If
                    // that yields a result, its code (converted with toInt) and its msg (an empty
                    // string when null) replace the transport code and msg. Otherwise the raw code
                    // and msg are reported.
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: IndexBean?) {
                    dataCallback.onSuccess(data as IndexBean?)
                }
            })
        // request() is called only after the URL, method and callback are set, so the response has
        // a handler. The result arrives later through the callback, not as a return value.
        proxy.request()
    }


    /**
     * 编辑分组
     */
    fun editTeam(id:Long,name:String,callback: DataCallback<Boolean>) {
        val dataCallback:DataCallback<Boolean> = object : DataCallback<Boolean>(){
            // Ignores the response body and always reports true, so the caller learns only that
            // the call did not fail.
            override fun onSuccess(t: Boolean?) {
                callback.onSuccess(true)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // As in addTeam, the new name goes straight into the URL query. RequestUrl.editTeam places
        // the group id in the path.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.editTeam(id)+"?name=${name}").setMethod("POST")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    // The cast value is passed to onSuccess, which discards it and reports true.
                    dataCallback.onSuccess(data as Boolean?)
                }
            })
        proxy.request()
    }

    /**
     * 删除分组
     */
    fun deleteTeam(id:Long,callback: DataCallback<Boolean>) {
        // The same adapter as in editTeam: a success reports true, and an error is toasted and
        // forwarded.
        val dataCallback:DataCallback<Boolean> = object : DataCallback<Boolean>(){
            override fun onSuccess(t: Boolean?) {
                callback.onSuccess(true)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // A DELETE request with no body. Only the id inside the URL identifies the group.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.deleteTeam(id).toString()).setMethod("DELETE")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    dataCallback.onSuccess(data as Boolean?)
                }
            })
        proxy.request()
    }

    /**
     * 获取分组列表
     */
    fun teamList(callback: DataCallback<List<IndexBean>>) {
        // A null list from the server becomes an empty mutable list, so the caller always receives
        // a non-null list.
        val dataCallback:DataCallback<List<IndexBean>?> = object : DataCallback<List<IndexBean>?>(){
            override fun onSuccess(t: List<IndexBean>?) {
                callback.onSuccess(t ?: mutableListOf())
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // A GET request with no parameters. The URL comes from RequestUrl.teamList alone.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.teamList()).setMethod("GET")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<List<IndexBean>?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                @Suppress("UNCHECKED_CAST")
                override fun success(data: List<IndexBean>?) {
                    dataCallback.onSuccess(data as List<IndexBean>?)
                }
            })
        proxy.request()
    }

    /**
     * 分组学生列表
     */
    fun teamStudentList(id:Long,callback: DataCallback<List<ManagerStudent>>) {
        // Applies the same null-to-empty rule as teamList, here to the students under the given
        // id.
        val dataCallback:DataCallback<List<ManagerStudent>?> = object : DataCallback<List<ManagerStudent>?>(){
            override fun onSuccess(t: List<ManagerStudent>?) {
                callback.onSuccess(t ?: mutableListOf())
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // RequestUrl.teamStudentList builds the group id into the path.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.teamStudentList(id)).setMethod("GET")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<List<ManagerStudent>?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                @Suppress("UNCHECKED_CAST")
                override fun success(data: List<ManagerStudent>?) {
                    dataCallback.onSuccess(data as List<ManagerStudent>?)
                }
            })
        proxy.request()
    }

    /**
     * 搜索分组或者未分组列表
     */
    fun searchList(id:Long,name:String?,callback: DataCallback<List<ManagerStudent>>) {
        // A query map later passed to setQueryParams. The name may be null, and then the map holds
        // a null value under "name".
        val parm = mutableMapOf<String, Any?>()
        parm["name"] = name
        val dataCallback:DataCallback<List<ManagerStudent>?> = object : DataCallback<List<ManagerStudent>?>(){
            override fun onSuccess(t: List<ManagerStudent>?) {
                callback.onSuccess(t ?: mutableListOf())
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // RequestUrl.searchList(id) sets the path. The name filter is added below through the
        // query parameters.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.searchList(id)).setMethod("GET")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        // The query parameters are supplied separately from the URL, unlike addTeam and editTeam,
        // which append the name by hand.
        proxy.setQueryParams(parm)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<List<ManagerStudent>?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                @Suppress("UNCHECKED_CAST")
                override fun success(data: List<ManagerStudent>?) {
                    dataCallback.onSuccess(data as List<ManagerStudent>?)
                }
            })
        proxy.request()
    }

    /**
     * 为所选学生开启/关闭指定功能
     */
    fun featureMember(id:Long,feature:String,list: List<ManagerStudent>,turnOn:Boolean,callback: DataCallback<Boolean>) {
        // Only the student ids are sent. For two students with ids 5 and 9, listId is [5, 9].
        val listId = list.map { it.id }.toMutableList()
        // A turnOn of true maps to 1 and false maps to 0. Turning a feature off for [5, 9]
        // therefore builds FeatureMemberReq(feature, [5, 9], 0). The id argument goes into the URL
        // instead.
        val featureBody = FeatureMemberReq(feature,listId,if (turnOn)1 else 0)

        val dataCallback:DataCallback<Boolean> = object : DataCallback<Boolean>(){
            override fun onSuccess(t: Boolean?) {
                callback.onSuccess(true)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.featureMember(id)).setMethod("POST")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        // The FeatureMemberReq object is handed to the proxy as the POST body.
        proxy.setRequestBody(featureBody)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    dataCallback.onSuccess(data as Boolean?)
                }
            })
        proxy.request()
    }

    /**
     * 开启/关闭全班发言权限
     * @param action 为 QUESTION 时 verifyType 为 1，否则为 2
     * @param ids 学生 id 列表
     */
    fun checkQuestionOn(action:String,ids: List<Long>,callback: DataCallback<String>) {

        val body = hashMapOf<String,Any>()
        // TextUtils.equals is case-sensitive. "QUESTION" gives a verifyType of 1, while "question"
        // or any other action gives 2.
        body["verifyType"] = if (TextUtils.equals("QUESTION",action)) 1 else 2
        // The ids are sent as given. An empty list still sends the request, with an empty
        // studentIds list.
        body["studentIds"] = ids

        val dataCallback:DataCallback<String?> = object : DataCallback<String?>(){
            override fun onSuccess(t: String?) {
                callback.onSuccess(t)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // A PATCH request with a map body. The URL carries no id, so the target students come only
        // from studentIds.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.questionOnClosed()).setMethod("PATCH")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setRequestBody(body)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    // On success, the body is cast to String? and forwarded unchanged, possibly as
                    // null.
                    dataCallback.onSuccess(data as String?)
                }
            })
        proxy.request()
    }




    /**
     * 删除分组学生
     */
    fun deleteMember(id:Long,list: List<ManagerStudent>,callback: DataCallback<Boolean>) {
        // The selected students are reduced to their ids, which become the body of a DELETE
        // request. RequestUrl.deleteMember puts the id into the URL.
        val listId = list.map { it.id }
        val dataCallback:DataCallback<Boolean> = object : DataCallback<Boolean>(){
            override fun onSuccess(t: Boolean?) {
                callback.onSuccess(true)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.deleteMember(id)).setMethod("DELETE")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        // The member ids travel only in this body, not in the URL.
        proxy.setRequestBody(listId)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    dataCallback.onSuccess(data as Boolean?)
                }
            })
        proxy.request()
    }

    /**
     * 移动学生分组
     */
    fun moveMember(id:Long,list: List<ManagerStudent>,callback: DataCallback<Boolean>) {
        // Extracts the ids the same way as deleteMember. RequestUrl.moveMember places the id in
        // the URL.
        val listId = list.map { it.id }
        val dataCallback:DataCallback<Boolean> = object : DataCallback<Boolean>(){
            override fun onSuccess(t: Boolean?) {
                callback.onSuccess(true)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                msg?.showToastShort()
                callback.onError(msg)
            }
        }
        // A POST request with the id list as the body. It has the same shape as deleteMember but
        // uses a different method and URL.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.moveMember(id)).setMethod("POST")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setRequestBody(listId)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>(){
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg!=null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(),failMsg.msg?:"")
                    }else
                        dataCallback.onError(code,msg)
                }

                override fun success(data: Any?) {
                    dataCallback.onSuccess(data as Boolean?)
                }
            })
        proxy.request()
    }

    /**
     * 获取管理学生的现状状态
     */
    fun requestManagerState(callback: DataCallback<ManagerState>) {
        // Unlike the group calls, this adapter shows no toast on error. It also turns a null state
        // into an error with a fixed message, so the caller's onSuccess only ever receives a
        // non-null ManagerState.
        val dataCallback: DataCallback<ManagerState?> = object : DataCallback<ManagerState?>() {
            override fun onSuccess(t: ManagerState?) {
                if (t != null)
                    callback.onSuccess(t)
                else
                    callback.onError("获取管理学生状态失败")
            }

            // Errors reach the caller without showToastShort, so any message to the user is left
            // to the caller.
            override fun onError(msg: String?) {
                super.onError(msg)
                callback.onError(msg)
            }
        }

        // A GET request with no parameters. The state comes back as the typed body.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.requestManagerState()).setMethod("GET")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<ManagerState?>() {
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg != null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(), failMsg.msg ?: "")
                    } else
                        dataCallback.onError(code, msg)
                }

                // The parameter is named t here rather than data. It is forwarded unchanged to the
                // adapter above, which performs the null check.
                override fun success(t: ManagerState?) {
                    dataCallback.onSuccess(t as ManagerState?)
                }
            })
        proxy.request()
    }

    /**
     * 设置管理学生的现状状态
     */
    fun setManagerState(managerState: ManagerState, callback: DataCallback<String>) {
        // No toast here either. On success, the String? body is forwarded as is and may be null.
        val dataCallback: DataCallback<String?> = object : DataCallback<String?>() {
            override fun onSuccess(t: String?) {
                callback.onSuccess(t)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                callback.onError(msg)
            }
        }

        // Uses the same request setup as the other functions, with a POST method.
        val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.setManagerState()).setMethod("POST")
            .setServerType("SA112003").setIsAsync(true).setExchangeToMainThread(true) as XHRequestOkHttpProxy
        // The caller's ManagerState object is passed directly as the POST body, and nothing here
        // validates it.
        proxy.setRequestBody(managerState)
        proxy.setCallback(object : XHRequestCallBack.HttpCallBack<Any?>() {
                override fun failed(code: Int, msg: String?) {
                    var failMsg = if (businessErrorMsg != null) NetworkReqCompact.getBusinessError(businessErrorMsg) else null
                    if (failMsg != null) {
                        dataCallback.onError(failMsg.code.toInt(), failMsg.msg ?: "")
                    } else
                        dataCallback.onError(code, msg)
                }

                override fun success(t: Any?) {
                    // The response body is cast to String? before it reaches the adapter, which
                    // forwards it unchanged.
                    dataCallback.onSuccess(t as String?)
                }
            })
        proxy.request()
    }
}
