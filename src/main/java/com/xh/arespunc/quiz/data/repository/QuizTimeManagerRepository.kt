/*
 * Wraps the gateway endpoints for the current user's question parties, their scheduling config,
 * the all-day switch and the user's teams. Every method rebuilds its URL from UserInfo.getUserId()
 * on each call, so each request targets whichever user is signed in at that moment. The calls come
 * in two shapes: some pass the caller's BusinessCallBack straight to the request, while others
 * create a MutableLiveData, return it at once and fill it later from an inner callback. In that
 * second shape, a failure becomes LiveDataWrapper(code, msg) and a success becomes
 * LiveDataWrapper(data = ...), so one observer handles both outcomes.
 */
package com.xh.arespunc.quiz.data.repository

import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuestionPartyConfigModel
import com.xh.arespunc.quiz.data.model.QuizPageModel
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.model.QuizTeamDTO
import com.xh.arespunc.quiz.data.model.SaveQuestionPartyRequest
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

/**
 * 解析时间管理相关数据仓库
 */
object QuizTimeManagerRepository {

    /**
     * Fetches one page of parties; size defaults to 300, and both numbers are sent as query text,
     * so page 2 gives page=2&size=300. The returned LiveData stays empty until the callback fires.
     */
    fun getTimeList(
        page: Int,
        size: Int = 300
    ): MutableLiveData<LiveDataWrapper<QuizPageModel<QuizQuestionPartyModel>>> {
        val liveData = MutableLiveData<LiveDataWrapper<QuizPageModel<QuizQuestionPartyModel>>>()
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/parties"
        val params = mutableMapOf<String, String>().apply {
            put("page", "$page")
            put("size", "$size")
        }
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setUrl(url)
            .setQueryParams(params)
            .setMethod("GET") //请求方式
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<QuizPageModel<QuizQuestionPartyModel>>() {
                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code, msg)
                }

                override fun success(data: QuizPageModel<QuizQuestionPartyModel>) {
                    liveData.value = LiveDataWrapper(data = data)
                }
            })
            .request()
        return liveData
    }

    /**
     * Hands the caller's callback to the request unchanged, so the caller handles errors and null
     * data.
     */
    fun getTimeConfig(call: NetworkReqCompact.BusinessCallBack<QuestionPartyConfigModel>) {
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party/config"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setUrl(url)
            .setMethod("GET") //请求方式
            .setCallback(call)
            .request()
    }

    /**
     * Sends the flag as the query parameter enabled, with the text true or false, on a POST with
     * no body.
     */
    fun managerOpen(allDay: Boolean, call: NetworkReqCompact.BusinessCallBack<String>) {
        val params = mutableMapOf<String, String>().apply {
            put("enabled", "$allDay")
        }
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party/na"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setUrl(url)
            .setQueryParams(params)
            .setMethod("POST") //请求方式
            .setCallback(call)
            .request()
    }

    /**
     * Sends the new day count as the query parameter daysInAdvance rather than in a body, so 7
     * becomes daysInAdvance=7.
     */
    fun changeTimeConfig(daysInAdvance: Int, call: NetworkReqCompact.BusinessCallBack<String>) {
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party/config"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setQueryParams(mutableMapOf("daysInAdvance" to daysInAdvance.toString()))
            .setUrl(url)
            .setMethod("POST")
            .setCallback(call)
            .request()
    }

    /**
     * Writes both Long bounds into the query as decimal text and returns a LiveData that the
     * callback fills later.
     */
    fun getQuestionPartyList(
        startDate: Long,
        endDate: Long
    ): MutableLiveData<LiveDataWrapper<List<QuizQuestionPartyModel>>> {
        val liveData = MutableLiveData<LiveDataWrapper<List<QuizQuestionPartyModel>>>()
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party/list"
        val params = mutableMapOf<String, String>().apply {
            put("startDate", "$startDate")
            put("endDate", "$endDate")
        }
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setQueryParams(params)
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<List<QuizQuestionPartyModel>>() {
                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code, msg)
                }

                override fun success(data: List<QuizQuestionPartyModel>?) {
                    // Replaces a null list with an empty one, so observers on the success path
                    // never need a null check on data.
                    val result = data ?: mutableListOf()
                    liveData.value = LiveDataWrapper(data = result)
                }
            })
            .request()
        return liveData
    }

    /**
     * Passes the caller's callback through to the team list request as is.
     */
    fun getQuizTeamList(call: NetworkReqCompact.BusinessCallBack<List<QuizTeamDTO>>) {
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/teams"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setUrl(url)
            .setMethod("GET") //请求方式
            .setCallback(call)
            .request()
    }

    /**
     * Posts the whole request object as the body and emits the saved party that the server
     * returns.
     */
    fun saveQuestionParty(req: SaveQuestionPartyRequest): MutableLiveData<LiveDataWrapper<QuizQuestionPartyModel>> {
        val liveData = MutableLiveData<LiveDataWrapper<QuizQuestionPartyModel>>()
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setRequestBody(req)
            .setUrl(url)
            .setMethod("POST")
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<QuizQuestionPartyModel>() {
                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code, msg)
                }

                override fun success(data: QuizQuestionPartyModel?) {
                    // Treats a success with no body as a failure with code -1, so the data path
                    // only ever carries a non-null party.
                    if (data == null) {
                        liveData.value = LiveDataWrapper(-1, "接口数据返回错误")
                    } else {
                        liveData.value = LiveDataWrapper(data = data)
                    }
                }
            })
            .request()
        return liveData

    }

    /**
     * Puts the ids in the body of the DELETE request rather than in the URL.
     */
    fun deleteQuestionParty(ids: List<String>): MutableLiveData<LiveDataWrapper<String>> {
        val liveData = MutableLiveData<LiveDataWrapper<String>>()
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setRequestBody(ids)
            .setUrl(url)
            .setMethod("DELETE")
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<String>() {
                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code, msg)
                }

                override fun success(data: String?) {
                    // Counts a null reply as success and turns it into an empty string, so the
                    // data path stays non-null.
                    liveData.value =
                        data?.let { LiveDataWrapper(data = it) } ?: LiveDataWrapper(data = "")
                }
            })
            .request()
        return liveData
    }

    /**
     * Puts the party id in the path and the new state in the query parameter value, so id "a1"
     * with true gives .../party/a1/reply/toggle?value=true.
     */
    fun changeQuestionPartyReplyToggle(
        id: String,
        replyOn: Boolean
    ): MutableLiveData<LiveDataWrapper<Boolean>> {
        val liveData = MutableLiveData<LiveDataWrapper<Boolean>>()
        val url =
            "/api/v1/qzone/users/${UserInfo.getUserId()}/question/party/$id/reply/toggle"
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003") //网关服务域名
            .setQueryParams(mutableMapOf("value" to replyOn.toString()))
            .setUrl(url)
            .setMethod("POST")
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<String>() {
                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code, msg)
                }

                override fun success(data: String?) {
                    // Ignores the response body and emits the requested replyOn value, which
                    // observers can use as the new toggle state.
                    liveData.value = LiveDataWrapper(data = replyOn)
                }
            })
            .request()
        return liveData
    }
}
