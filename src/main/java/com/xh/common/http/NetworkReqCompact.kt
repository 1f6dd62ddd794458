/*
 * Wraps the app's proxy-based HTTP client so that each server call becomes a single typed method.
 * Most methods ask RequestUrl for a path and pass it to the inline sendRequest. sendRequest builds
 * an OkHttp proxy and puts the parameters in the body for POST, DELETE, PATCH and PUT, or in the
 * query for any other method. It then relays the proxy's success or failure to a DataCallback. A
 * few methods build their proxies directly, and one variant runs synchronously and returns a
 * ResultState. Every failure path shown passes the server's business error JSON through the shared
 * Gson instance, so callers receive the server's own message when one can be parsed.
 */
package com.xh.common.http

import android.text.TextUtils
import com.google.gson.Gson
import com.xh.arespunc.bean.BatchConfirmMsgReqBean
import com.xh.arespunc.bean.BatchForwardMsgReqBean
import com.xh.arespunc.bean.ChatGroupListResBean
import com.xh.arespunc.bean.ChatMsgHistoryResBean
import com.xh.arespunc.bean.ChatUnReadMsgListResBean
import com.xh.arespunc.bean.CheckMessagesStatusReqBean
import com.xh.arespunc.bean.ContactInfoCountResBean
import com.xh.arespunc.bean.ContactResponseBean
import com.xh.arespunc.bean.ContactV2ReqBean
import com.xh.arespunc.bean.ContactV2RespBean
import com.xh.arespunc.bean.DeleteFriendsRequestReqBean
import com.xh.arespunc.bean.ForwardResReqBean
import com.xh.arespunc.bean.ForwardResResponse
import com.xh.arespunc.bean.ForwardSingleReqBean
import com.xh.arespunc.bean.ForwardSingleRespBean
import com.xh.arespunc.bean.FriendRequestListResBean
import com.xh.arespunc.bean.GroupMemberCameraShieldReqBean
import com.xh.arespunc.bean.GroupMemberNoteShieldReqBean
import com.xh.arespunc.bean.GroupNoteBean
import com.xh.arespunc.bean.GroupPicBean
import com.xh.arespunc.bean.GroupResponseBean
import com.xh.arespunc.bean.GroupShieldInfo
import com.xh.arespunc.bean.GroupShieldReqBean
import com.xh.arespunc.bean.GroupStatusInfo
import com.xh.arespunc.bean.MsgRevokeResBean
import com.xh.arespunc.bean.RecentCallRecordResponse
import com.xh.arespunc.bean.SessionListResBean
import com.xh.arespunc.bean.ShareGroupMsgResBean
import com.xh.arespunc.bean.ShieldsContactReqBean
import com.xh.arespunc.bean.SpecialSessionResListBean
import com.xh.arespunc.chat.beans.CollectionAddReqBean
import com.xh.arespunc.chat.beans.DeleteGroup
import com.xh.arespunc.chat.beans.DeleteSessionsReq
import com.xh.arespunc.chat.beans.GroupMembersAcks
import com.xh.arespunc.contact.group.bean.FriendIdItem
import com.xh.arespunc.contact.group.bean.GroupRequestBean
import com.xh.arespunc.contact.group.db.SessionGroup
import com.xh.arespunc.contact.schoolmate.bean.SearchRequestParams
import com.xh.arespunc.contact.schoolmate.bean.SearchResponse
import com.xh.arespunc.entity.CheckMsgMax
import com.xh.arespunc.entity.CheckMsgReadStatus
import com.xh.arespunc.entity.CheckMsgReadStatusReqBean
import com.xh.arespunc.launcher.entity.AssociatedParent
import com.xh.arespunc.launcher.entity.ControlTimes
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.ReplyAuditListModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.requestbean.AddFriendsReqBean
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean
import com.xh.arespunc.requestbean.ChatMsgReqBean
import com.xh.arespunc.requestbean.GetChatGroupListReqBean
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.repository.GetAssistGroupBean
import com.xh.arespunc.ui.repository.Group
import com.xh.arespunc.ui.repository.SessionRequestBean
import com.xh.arespunc.ui.repository.SessionRequestSubBean
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.db.AppResourceInfo
import com.xh.common.db.ChatMsg
import com.xh.common.db.FriendsRequest
import com.xh.common.db.ServerContact
import com.xh.common.db.SubjectEntity
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHHttpBaseReq
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.xh.xhcore.common.util.JsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

object NetworkReqCompact {

    /**
     * Shared by getBusinessError and getRealNetFailMsg, and reachable from the inline functions
     * through getRealNetFailMsg. It is a var, so replacing it changes how every failure message in
     * this object is parsed.
     */
    var gson: Gson = Gson()

    /**
     * 同步请求，可能返回空
     */
    inline fun <reified T> sendRequestSync(
        url: String,
        method: String,
        parameters: Any?,
        exChangeToMainThread: Boolean = true,
        serverType: String = "SA107011"
    ): ResultState<T?>? {
        // setIsAsync(false) asks the proxy for a blocking request. The returned value is only
        // filled in if a callback runs before request() returns.
        val requestProxy = XHRequestProxy.createOkHttp()
            .setUrl(url)
            .setMethod(method)
            .setServerType(serverType)
            .setIsAsync(false)
            .setExchangeToMainThread(
                exChangeToMainThread
            ) as XHRequestOkHttpProxy
        // A null parameters argument sends neither a body nor a query. Body methods take any
        // object, while other methods need a Map, because the cast below fails for anything else.
        if (parameters != null) {
            if ("POST" == method || "DELETE" == method || "PATCH" == method || "PUT" == method) {
                requestProxy.setRequestBody(parameters)
            } else {
                requestProxy.setQueryParams(parameters as MutableMap<String, Any>)
            }
        }
        // Written only by the callback closures below and read once after request() returns. It
        // stays null if neither callback has run by then.
        var res: ResultState<T?>? = null
        requestProxy.setCallback(object : XHRequestCallBack.HttpCallBack<T?>() {
            override fun success(t: T?) {
                res = ResultState.onAppSuccess(t)
            }

            override fun failed(code: Int, msg: String?) {
                // A null or empty server message is replaced with a fixed default text, so
                // AppException always gets a non-null message.
                res = ResultState.onAppError(AppException(
                    code,
                    (if (TextUtils.isEmpty(msg)) "未知网络错误" else msg)!!
                ))
            }
        }).request()

        // Callers must handle three outcomes: a success state, an error state, or null when no
        // callback fired.
        return res
    }


    /**
     * Every value is turned into a String through a template, so a null field would be sent as the
     * text "null". The scene and sortBy values are fixed and cannot be changed by the caller.
     */
    fun search2(searchRequestParams: SearchRequestParams, dataCallback: DataCallback<SearchResponse>) {
        val queryParams = mapOf("schoolId" to "${searchRequestParams.schoolId}",
            "size" to "${searchRequestParams.size}",
            "page" to "${searchRequestParams.page}",
            "scene" to "1",
            "excludeReviewingSchool" to "${searchRequestParams.excludeReviewingSchool}",
            "sortBy" to "logonName^Asc")

        val search2 = RequestUrl.search2()
        sendRequest(search2, "GET", queryParams, dataCallback)
    }

    fun getAssistByGroup(dataCallback: DataCallback<GetAssistGroupBean>) {
        // Only the current user's school id is sent, and it is read from UserInfo at call time.
        val queryParams = mapOf("schoolId" to "${UserInfo.getSchoolId()}")
        val assistByGroup = RequestUrl.getAssistByGroup()
        sendRequest(assistByGroup, "GET", queryParams, dataCallback)
    }

    fun getGuideGroup(dataCallback: DataCallback<List<Group>>) {
        val guideByGroup = RequestUrl.getGuideByGroup()
        sendRequest(guideByGroup, "GET", null, dataCallback)
    }

    fun getStuAssociations(dataCallback: DataCallback<List<AssociatedParent>>) {
        val stuAssociations = RequestUrl.getStuAssociations()
        sendRequest(stuAssociations, "GET", null, dataCallback)
    }

    /**
     * If status is null it is sent as an empty string, so the query always carries a status key,
     * for example status= . size defaults to 6 items per page.
     */
    fun loadStuReplyList(
        status: String? = null,
        timestamp: Long,
        size: Int = 6,
        dataCallback: DataCallback<QuizQuestionListModel>
    ) {
        val queryParams = mapOf(
            "timestamp" to "${timestamp}",
            "size" to "${size}",
            "status" to "${status ?: ""}"
        )

        val stuReplyList = RequestUrl.stuReplyList()
        // This call overrides the default serverType that sendRequest uses, and the audit and
        // batch-op calls below use the same override.
        sendRequest(stuReplyList, "GET", queryParams, dataCallback, serverType = "SA112001")
    }

    fun loadReplyAuditList(
        timestamp: Long,
        size: Int = 6,
        dataCallback: DataCallback<ReplyAuditListModel>
    ) {
        val queryParams = mapOf(
            "timestamp" to "${timestamp}",
            "size" to "${size}"
        )
        val loadReplyAuditList = RequestUrl.loadReplyAuditList()
        sendRequest(loadReplyAuditList, "GET", queryParams, dataCallback, serverType = "SA112001")
    }

    /**
     * DataCallback<Unit> means the caller only learns whether the call succeeded; no response
     * payload is used.
     */
    fun replyBatchOp(replyBatchOpParam: ReplyBatchOpParam, dataCallback: DataCallback<Unit>) {
        val quizReplyBatchOp = RequestUrl.quizReplyBatchOp()
        sendRequest(quizReplyBatchOp, "POST", replyBatchOpParam, dataCallback, serverType = "SA112001")
    }

    /**
     * queryId is sent as the userId query key without a change.
     */
    fun loadParentsControlTime(queryId: String, dataCallback: DataCallback<ControlTimes>){
        val queryParams = mapOf("userId" to queryId)
        val loadParentsControlTimes = RequestUrl.loadParentsControlTimes()
        sendRequest(loadParentsControlTimes, "GET", queryParams, dataCallback)
    }

    /**
     * The package name goes into the URL builder rather than the query. The empty default is
     * passed to it unchanged.
     */
    fun loadAppResourceInfo(packageName: String = "", dataCallback: DataCallback<List<AppResourceInfo>>){
        val appResourceInfo = RequestUrl.loadAppResourceInfo(packageName)
        sendRequest(appResourceInfo, "GET", null, dataCallback)
    }

    fun loadSubjects(dataCallback: DataCallback<List<SubjectEntity>>){
        val loadSubjects = RequestUrl.loadSubjects()
        sendRequest(loadSubjects, "GET", null, dataCallback)
    }

    fun queryForwardRes(forwardResReqBean: ForwardResReqBean, dataCallback: DataCallback<ForwardResResponse>) {
        val forwardMsgRes = RequestUrl.forwardMsgRes()
        sendRequest(forwardMsgRes, "POST", forwardResReqBean, dataCallback)
    }

    fun forwardSingleMsg(
        forwardSingleReqBean: ForwardSingleReqBean,
        dataCallback: DataCallback<ForwardSingleRespBean>
    ) {
        val forwardSingleMsg = RequestUrl.forwardSingleMsg()
        sendRequest(forwardSingleMsg, "POST", forwardSingleReqBean, dataCallback)
    }

    fun batchForwardMsg(batchForwardMsgReqBean: BatchForwardMsgReqBean, dataCallback: DataCallback<Unit>) {
        val forwardMsg = RequestUrl.forwardMsg()
        sendRequest(forwardMsg, "POST", batchForwardMsgReqBean, dataCallback)
    }

    /**
     * Both session values go into the path through RequestUrl, and no body or query is sent.
     */
    fun checkMaxMsg(sessionId: String, sessionType: String, dataCallback: DataCallback<CheckMsgMax>) {
        val checkMaxMsg = RequestUrl.checkMaxMsg(sessionId, sessionType)
        sendRequest(checkMaxMsg, "GET", null, dataCallback)
    }

    fun checkMsgStatus(
        sessionId: String,
        sessionType: String,
        checkMessageReadStatusReqBean: CheckMsgReadStatusReqBean,
        dataCallback: DataCallback<CheckMsgReadStatus>
    ) {
        val checkMsgStatus = RequestUrl.checkMsgStatus(sessionId, sessionType)
        sendRequest(checkMsgStatus, "POST", checkMessageReadStatusReqBean, dataCallback)
    }

    /**
     * PATCH with null parameters, so sendRequest attaches no body; msgId is carried only in the
     * URL.
     */
    fun postVoiceMsgAck(sessionId: String, sessionType: String, msgId: Long, dataCallback: DataCallback<Unit>) {
        val confirmVoiceMsgAck = RequestUrl.confirmVoiceMsgAck(sessionId, sessionType, msgId)
        sendRequest(confirmVoiceMsgAck, "PATCH", null, dataCallback)
    }

    fun batchConfirmReadMsg(batchConfirmMsgReqBean: BatchConfirmMsgReqBean, dataCallback: DataCallback<Unit>) {
        val batchConfirmReadMsg = RequestUrl.batchConfirmReadMsg()
        sendRequest(batchConfirmReadMsg, "PATCH", batchConfirmMsgReqBean, dataCallback)
    }

    /**
     * params becomes the PATCH body. This is a map of string keys to lists of message ids,
     * serialized by the proxy.
     */
    fun batchConfirmDeleteMsg(
        sessionId: String,
        sessionType: String,
        params: Map<String, List<Long>>,
        dataCallback: DataCallback<Unit>
    ) {
        val batchConfirmDeleteMsg = RequestUrl.batchConfirmDeleteMsg(sessionId, sessionType)
        sendRequest(batchConfirmDeleteMsg, "PATCH", params, dataCallback)
    }

    /**
     * This uses the two-argument groupForbiddenInfo builder. The one-argument builder used by
     * updateGroupForbiddenInfo and getGroupForbiddenInfo is a different overload.
     */
    fun toggleGroupAllShield(groupId: String, toggle: Boolean, dataCallback: DataCallback<Unit>) {
        val groupForbiddenInfo = RequestUrl.groupForbiddenInfo(groupId, toggle)
        sendRequest(groupForbiddenInfo, "PATCH", null, dataCallback)
    }

    fun groupAutoShiled(groupId: String, toggle: Boolean, dataCallback: DataCallback<Unit>) {
        val groupAutoShiled = RequestUrl.groupAutoShiled(groupId, toggle)
        sendRequest(groupAutoShiled, "PATCH", null, dataCallback)
    }

    /**
     * params may be null, in which case the POST goes out without a body.
     */
    fun updateGroupCameraStatus(
        groupId: String,
        toggle: Boolean,
        params: Map<String, Long>?,
        dataCallback: DataCallback<Unit>
    ) {
        val groupCameraStatus = RequestUrl.groupCameraStatus(groupId, toggle)
        sendRequest(groupCameraStatus, "POST", params, dataCallback)
    }

    /**
     * params is nullable here as well, and a null value skips the body.
     */
    fun updateGroupNoteStatus(groupId: String, params: Map<String, Any>?, dataCallback: DataCallback<Unit>) {
        val groupNoteStatus = RequestUrl.groupNoteStatus(groupId)
        sendRequest(groupNoteStatus, "PATCH", params, dataCallback)
    }

    fun getGroupCameraStatus(groupId: String, dataCallback: DataCallback<GroupPicBean>) {
        val groupCameraStatus = RequestUrl.getGroupCameraStatus(groupId)
        sendRequest(groupCameraStatus, "GET", null, dataCallback)
    }

    fun getGroupNoteStatus(groupId: String, dataCallback: DataCallback<GroupNoteBean>) {
        val groupNoteStatus = RequestUrl.getGroupNoteStatus(groupId)
        sendRequest(groupNoteStatus, "GET", null, dataCallback)
    }

    fun setupGroupMemberCameraStatus(
        groupId: String,
        isOpen: Boolean,
        groupMemberCameraShieldReqBean: GroupMemberCameraShieldReqBean,
        dataCallback: DataCallback<Unit>
    ) {
        val setupGroupMemberCameraStatus = RequestUrl.setupGroupMemberCameraStatus(groupId, isOpen)
        sendRequest(setupGroupMemberCameraStatus, "POST", groupMemberCameraShieldReqBean, dataCallback)
    }

    fun setupGroupMemberNoteStatus(
        groupId: String,
        groupMemberNoteShieldReqBean: GroupMemberNoteShieldReqBean,
        dataCallback: DataCallback<Unit>
    ) {
        val setupGroupMemberNoteStatus = RequestUrl.setupGroupMemberNoteStatus(groupId)
        sendRequest(setupGroupMemberNoteStatus, "PATCH", groupMemberNoteShieldReqBean, dataCallback)
    }

    fun getGroupStatusInfo(groupId: String, dataCallback: DataCallback<GroupStatusInfo>) {
        val groupStatusInfo = RequestUrl.groupStatusInfo(groupId)
        sendRequest(groupStatusInfo, "GET", null, dataCallback)
    }

    /**
     * PUT and GET use the same one-argument groupForbiddenInfo URL. They differ only in method and
     * body, so the write and the read stay paired.
     */
    fun updateGroupForbiddenInfo(
        groupId: String,
        groupShieldReqBean: GroupShieldReqBean,
        callback: DataCallback<Unit>
    ) {
        val groupForbiddenInfo = RequestUrl.groupForbiddenInfo(groupId)
        sendRequest(groupForbiddenInfo, "PUT", groupShieldReqBean, callback)
    }

    fun getGroupForbiddenInfo(groupId: String, callback: DataCallback<GroupShieldInfo>) {
        val groupForbiddenInfo = RequestUrl.groupForbiddenInfo(groupId)
        sendRequest(groupForbiddenInfo, "GET", null, callback)
    }

    fun checkMessagesStatus(
        checkMessagesStatusReqBean: CheckMessagesStatusReqBean,
        callback: DataCallback<List<ChatMsgHistoryResBean>>
    ) {
        val checkMessagesStatus = RequestUrl.checkMessagesStatus()
        // This is the only caller shown that passes false for the main-thread exchange flag.
        // Callers should not assume onSuccess or onError arrives on the main thread.
        sendRequest(checkMessagesStatus, "POST", checkMessagesStatusReqBean, callback, exChangeToMainThread = false)
    }

    /**
     * Because the function is inline and T is reified, the anonymous HttpCallBack built below has
     * the concrete type argument of each call site in its generic superclass. isAsync and
     * exChangeToMainThread default to true.
     */
    inline fun <reified T> sendRequest(
        url: String,
        method: String,
        parameters: Any?,
        callback: DataCallback<T>,
        isAsync: Boolean = true,
        exChangeToMainThread: Boolean = true,
        mapQuery: Any? = null,
        serverType: String = "SA107011"
    ) {
        val requestProxy = XHRequestProxy.createOkHttp()
            .setUrl(url)
            .setMethod(method)
            .setServerType(serverType)
            .setIsAsync(isAsync)
            .setExchangeToMainThread(exChangeToMainThread) as XHRequestOkHttpProxy
        // The same body-or-query split as in sendRequestSync applies. For example, a GET with
        // mapOf("size" to "6") becomes a query, while a PATCH with a bean becomes a JSON body.
        if (parameters != null) {
            if ("POST" == method || "DELETE" == method || "PATCH" == method || "PUT" == method) {
                requestProxy.setRequestBody(parameters)
            } else {
                requestProxy.setQueryParams(parameters as MutableMap<String, Any>)
            }
        }
        // mapQuery lets a body request also carry query parameters. It has the same Map
        // requirement as the query branch.
        if (mapQuery != null) {
            requestProxy.setQueryParams(mapQuery as MutableMap<String, Any>)
        }
        val callbackT = object : XHRequestCallBack.HttpCallBack<T>() {
            // If callback.onSuccess throws, the catch block routes the error into this object's
            // own failed. The caller then also gets onError with the PARSE_ERROR code and a fixed
            // retry message.
            override fun success(any: T) {
                // An exception thrown inside callback.onSuccess is caught here and reported
                // through failed with the parse error code. The caller then sees onError after a partly run
                // onSuccess.
                try {

                    //成功时先判断泛型是否为String类型
                    val type = tClass(callback)
                    if (type is Class<*> && String::class.java.isAssignableFrom(type)) {
                        callback.onSuccess(any)
                        return
                    }

                    callback.onSuccess(any)
                } catch (e: Exception) {
                    e.printStackTrace()
                    this.failed(Error.PARSE_ERROR.key, "当前网络不佳，请重试")
                }
            }

            // businessErrorMsg is the server's error text held by the HttpCallBack base.
            // getRealNetFailMsg prefers its msg field over the client's errorMsg.
            override fun failed(code: Int, errorMsg: String) {
                callback.onError(code,
                    getRealNetFailMsg(this.businessErrorMsg, errorMsg))
            }
        }
        // The callback must be set before request() is called, because request() starts the call
        // built from the proxy's current state.
        requestProxy.setCallback(callbackT).request()
    }


    /**
     * These shorthand helpers keep all sendRequest defaults: async delivery, the main-thread
     * exchange, no extra query, and the default serverType.
     */
    inline fun <reified T> get(url: String, callback: DataCallback<T>) =
        sendRequest(url, "GET", null, callback)

    inline fun <reified T> post(url: String, body: Any?, callback: DataCallback<T>) =
        sendRequest(url, "POST", body, callback)

    inline fun <reified T> put(url: String, body: Any?, callback: DataCallback<T>) =
        sendRequest(url, "PUT", body, callback)

    fun getSessionMsgList(
        sessionId: String,
        chatMsgHistoryReqBean: ChatMsgHistoryReqBean, callback: DataCallback<Array<ChatMsgHistoryResBean>>
    ) {
        // sessionType is passed through as it is, while both message-id values are stringified.
        // For example, msgIdBegin 1200 and msgCount 20 become "1200" and "20".
        val queryParams = mapOf("sessionType" to chatMsgHistoryReqBean.sessionType,
            "msgIdBegin" to "${chatMsgHistoryReqBean.msgIdBegin}",
            "msgCount" to "${chatMsgHistoryReqBean.msgCount}")
        val sessionMsgList = RequestUrl.getSessionMsgList(sessionId)
        sendRequest(sessionMsgList, "GET", queryParams, callback)
    }

    /**
     * oldVersion is encoded into the URL by RequestUrl, so the GET has no query map of its own.
     */
    fun getUnreadMsg(
        oldVersion: Long, callback: DataCallback<ChatUnReadMsgListResBean>
    ) {
        val unreadMsg = RequestUrl.getUnreadMsg(oldVersion)
        sendRequest(unreadMsg, "GET", null, callback)
    }

    fun getChatGroupList(
        chatGroupListReqBean: GetChatGroupListReqBean,
        callback: DataCallback<Array<ChatGroupListResBean>>
    ) {
        val chatGroupList = RequestUrl.getChatGroupList()
        sendRequest(chatGroupList, "POST", chatGroupListReqBean, callback)
    }

    fun getGroupMembersAcks(sessionId: String, callback: DataCallback<GroupMembersAcks>) {
        val groupMembersAcks = RequestUrl.getGroupMembersAcks(sessionId)
        sendRequest(groupMembersAcks, "GET", null, callback)
    }

    /**
     * Builds its proxy directly instead of calling sendRequest. paramMap is always sent as a
     * DELETE query, never as a body. The call is forced to be async and to return on the main
     * thread, and failures are mapped through getRealNetFailMsg.
     */
    fun deleteSession(
        sessionId: String,
        paramMap: MutableMap<String, String>,
        callback: DataCallback<String>
    ) {
        val deleteSession = RequestUrl.deleteSession(sessionId)
        val deleteProxy = XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(deleteSession)
            .setMethod("DELETE") as XHRequestOkHttpProxy
        deleteProxy.setQueryParams(paramMap).setCallback(
            object : XHRequestCallBack.HttpCallBack<String>() {
                override fun success(t: String) {
                    callback.onSuccess(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                }
            }
        ).setIsAsync(true).setExchangeToMainThread(true).request()
    }

    /**
     * DELETE with a body: because DELETE is one of the body methods in sendRequest, reqBean is
     * serialized as the request body.
     */
    fun deleteSessions(reqBean: DeleteSessionsReq, callback: DataCallback<String>) {
        val deleteSessions = RequestUrl.deleteSessions()
        sendRequest(deleteSessions, "DELETE", reqBean, callback)
    }

    /**
     * The whole list is the DELETE body, so an empty list still sends a request.
     */
    fun deleteGroups(groups: MutableList<DeleteGroup>, callback: DataCallback<String>) {
        val deleteGroups = RequestUrl.deleteGroups()
        sendRequest(deleteGroups, "DELETE", groups, callback)
    }

    fun getSpecificSessionList(callback: DataCallback<SpecialSessionResListBean>) {
        val specialSessionListUrl = RequestUrl.getSpecialSessionListUrl()
        sendRequest(specialSessionListUrl, "GET", null, callback)
    }

    /**
     * paramMap becomes the GET query, and the result type allows null, so onSuccess may receive
     * null.
     */
    fun getRecentChatList(
        paramMap: Map<String, String>, callback: DataCallback<SessionListResBean?>
    ) {
        val recentChatList = RequestUrl.getRecentChatList()
        sendRequest(recentChatList, "GET", paramMap, callback)
    }

    /**
     * Cancelling uses PATCH and adding uses POST with the same request bean type. Only the URL and
     * the method tell the two apart.
     */
    fun cancelShields(reqBean: ShieldsContactReqBean, callback: DataCallback<Unit>) {
        val cancelShields = RequestUrl.cancelShields()
        sendRequest(cancelShields, "PATCH", reqBean, callback)
    }

    fun shields(reqBean: ShieldsContactReqBean, callback: DataCallback<Unit>) {
        val shields = RequestUrl.shields()
        sendRequest(shields, "POST", reqBean, callback)
    }

    /**
     * resourceId defaults to an empty string, and it goes into the URL builder along with the
     * other ids. The request has no body.
     */
    fun revokeMsg(
        sessionId: String,
        msgId: String,
        sessionType: String,
        fromId: String,
        callback: DataCallback<MsgRevokeResBean>,
        resourceId: String = ""
    ) {
        val msgRevoke = RequestUrl.msgRevoke(sessionId, msgId, sessionType, fromId, resourceId)
        sendRequest(msgRevoke, "PATCH", null, callback)
    }

    fun getShowReadPermission(sessionId: String, callback: DataCallback<List<String>>) {
        val showReadPermission = RequestUrl.showReadPermission(sessionId)
        sendRequest(showReadPermission, "GET", null, callback)
    }

    fun sendMsg(sessionId: String, msgReqBean: ChatMsgReqBean, callback: DataCallback<ChatMsg>) {

        // A session whose id matches the signed-in user is refused before any request is built.
        // onError is called right away on the caller's thread with code -100.
        if (TextUtils.equals(sessionId, UserInfo.getUserId())) {
            callback.onError(-100, "sessionId不能为自己id")
            return
        }

        val sendMsg = RequestUrl.sendMsg(sessionId)
        sendRequest(sendMsg, "POST", msgReqBean, callback)
    }

    fun topMsgOrNot(
        groupId: Int,
        msgId: Int,
        status: Int,
        callback: DataCallback<String>
    ) {
        // groupId and msgId go into the path, and status goes into the query as a string. For
        // example, status 1 becomes status=1.
        val topMsgOrNot = RequestUrl.topMsgOrNot(groupId, msgId)
        val queryParams = mapOf("status" to "${status}")
        sendRequest(topMsgOrNot, "GET", queryParams, callback)
    }

    fun loadUserContactData(
        contactV2ReqBean: ContactV2ReqBean, dataCallback: DataCallback<ContactV2RespBean>
    ) {
        // All four version counters and the role flag are sent as strings. For example, gVersion 0
        // and a teacher role give gVersion=0 and isTeacher=true. The role is read from RoleManager
        // each time the method is called.
        val queryParams = HashMap<String, Any>()
        queryParams["gVersion"] = contactV2ReqBean.gVersion.toString()
        queryParams["mVersion"] = contactV2ReqBean.mVersion.toString()
        queryParams["rVersion"] = contactV2ReqBean.rVersion.toString()
        queryParams["oVersion"] = contactV2ReqBean.oVersion.toString()
        queryParams["isTeacher"] = RoleManager.isTeacher().toString()
        val allContactListV2 = RequestUrl.allContactListV2()
        sendRequest(allContactListV2, "GET", queryParams, dataCallback)
    }

    fun addCollection(reqBean: CollectionAddReqBean, callback: DataCallback<Any>) {
        val handleCollection = RequestUrl.handleCollection()
        sendRequest(handleCollection, "POST", reqBean, callback)
    }

    fun getContactList(paramMap: Map<String, String>, callback: DataCallback<List<ServerContact>>) {
        val contactList = RequestUrl.getContactList()
        // POST, so paramMap is sent as a JSON body and not as a query, unlike the similar
        // map-based GET methods.
        sendRequest(contactList, "POST", paramMap, callback)
    }

    fun getRecentCallRecord(callback: DataCallback<RecentCallRecordResponse>) {
        val recentCallRecordUrl = RequestUrl.getRecentCallRecordUrl()
        // A POST with no body. sendRequest skips setRequestBody when parameters is null.
        sendRequest(recentCallRecordUrl, "POST", null, callback)
    }

    fun fetch(userId: String, callback: DataCallback<List<ServerContact>>) {
        val fetch = RequestUrl.fetch()
        // userId is wrapped in a User object, so the body is that object's serialized form rather
        // than a bare string.
        val user = User(userId)
        sendRequest(fetch, "POST", user, callback)
    }

    fun cleanGraduateStudents(userId: String, callback: DataCallback<Any>) {
        val cleanGraduateStudents = RequestUrl.cleanGraduateStudents(userId)
        sendRequest(cleanGraduateStudents, "GET", null, callback)
    }

    fun vice2Text(
        userId: String,
        sessionId: String,
        sessionType: String,
        msgId: Long,
        url: String,
        callback: DataCallback<String>
    ) {
        // Every argument, including the media url, goes into the GET URL through RequestUrl.
        // Nothing is sent in a query map.
        val voice2Text = RequestUrl.voice2Text(userId, sessionId, sessionType, msgId, url)
        sendRequest(voice2Text, "GET", null, callback)
    }

    fun requestGroupListData(
        params: GroupRequestBean?,
        callback: DataCallback<com.xh.arespunc.contact.group.bean.GroupResponseBean>
    ) {
        val loadGroupListUrl = RequestUrl.loadGroupListUrl()
        // Same endpoint and body as requestGroupListData2, but with isAsync = false, which asks
        // the proxy for a blocking request.
        sendRequest(loadGroupListUrl, "POST", params, callback, isAsync = false)
    }

    fun requestGroupListData2(
        params: GroupRequestBean?,
        callback: DataCallback<com.xh.arespunc.contact.group.bean.GroupResponseBean>
    ) {
        val loadGroupListUrl = RequestUrl.loadGroupListUrl()
        sendRequest(loadGroupListUrl, "POST", params, callback)
    }

    /**
     * 群聊 获取群列表
     */
    fun requestAllGroups(callback: DataCallback<MutableList<SessionGroup>>) {
        val loadAllGroups = RequestUrl.loadAllGroups()
        sendRequest(loadAllGroups, "GET", null, callback)
    }

    fun changeQrCodeState(
        authType: String,
        confirm: Boolean?,
        uuid: String,
        callback: DataCallback<Any>
    ) {
        // LinkedHashMap keeps the keys in insertion order: authType, then confirm if present, then
        // uuid. A null confirm leaves that key out of the body instead of sending null.
        val pushRequest: MutableMap<String, Any> = LinkedHashMap()
        pushRequest["authType"] = authType
        if (confirm != null) {
            pushRequest["confirm"] = confirm
        }
        pushRequest["uuid"] = uuid
        val changeQrCodeState = RequestUrl.changeQrCodeState()
        sendRequest(changeQrCodeState, "POST", pushRequest, callback)
    }

    ///H5请求数据********************
    fun getLetterDetailH5Url() {
        // The callback is created here and not supplied by the caller, so the result is handled
        // entirely inside LetterDetailH5UrlCallBack. This call uses its own serverType.
        val letterDetailH5Url = RequestUrl.letterDetailH5Url()
        val callback = LetterDetailH5UrlCallBack()
        sendRequest(letterDetailH5Url, "GET", null, callback, serverType = "SA101001")
    }


    /**
     * serverType：服务编码
     * requestMethod：请求方式
     * url：请求地址
     */
    fun <E, T> requestWithObject(
        serverType: String,
        requestMethod: HttpRequest.RequestMethod,
        url: String,
        mBean: E,
        callback: XHRequestCallBack.HttpCallBack<T>?
    ): Int {
        // Without a caller callback, null is passed straight through. Otherwise a wrapper forwards
        // success unchanged and rewrites the failure message through getRealNetFailMsg. The Int
        // result comes from XHHttpBaseReq without being changed.
        return if (null == callback) {
            XHHttpBaseReq.requestWithObject(serverType, requestMethod, url, mBean, null)
        } else {
            val self = object : XHRequestCallBack.HttpCallBack<T>() {
                override fun success(t: T) {
                    callback.success(t)
                }

                override fun failed(code: Int, msg: String?) {
                    callback.failed(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                }
            }
            XHHttpBaseReq.requestWithObject(
                serverType, requestMethod, url, mBean,
                self
            )
        }
    }

    /**
     * Returns null when parsing throws, after logging. A null businessErrorMsg also leads to a
     * null result, because Gson's fromJson returns null for null input.
     */
    @JvmStatic
    fun getBusinessError(businessErrorMsg: String?): FailMsg? {
        try {
            return gson.fromJson(businessErrorMsg, FailMsg::class.java)
        } catch (e: Exception) {
            LogUtils.e("NetworkReqCompact", e.message)
        }
        return null
    }

    /**
     * Returns the server's msg when the business JSON parses and has a non-empty msg. For example,
     * {"traceId":"a","code":4001,"msg":"no access"} gives "no access". Otherwise it returns a
     * fixed retry text ending with msg, so "timeout" gives "当前网络不佳，请重试。错误信息：timeout".
     */
    @JvmStatic
    fun getRealNetFailMsg(businessErrorMsg: String?, msg: String?): String {
        var realMsg = ""
        try {
            // A null or unparsable businessErrorMsg throws here, because a null result is
            // dereferenced. The catch then leaves realMsg empty and the fallback text is used.
            realMsg = gson.fromJson(businessErrorMsg, FailMsg::class.java).msg
        } catch (e: Exception) {
            LogUtils.e("NetworkReqCompact", msg)
        }
        return if (TextUtils.isEmpty(realMsg)) {
            "当前网络不佳，请重试。错误信息：$msg"
        } else {
            realMsg
        }
    }

    @PublishedApi
    internal fun tClass(callback: Any): Type? {
        // Reads the type argument only from the direct superclass of the callback's class. A
        // callback that implements the type directly, or that has a non-generic superclass, gives
        // null.
        val type: Type? = callback.javaClass.genericSuperclass
        if (type is ParameterizedType) {
            return type.actualTypeArguments[0]
        }
        return null
    }


    fun deleteGroupChat(groupId: String, sync: Boolean, callback: DataCallback<Unit>) {
        // sync is passed into the URL builder. The DELETE carries no body or query of its own.
        val deleteChatGroup = RequestUrl.deleteChatGroup(groupId, sync)
        sendRequest(deleteChatGroup, "DELETE", null, callback)
    }

    fun createGroupNotice(
        shareGroupMsgReqBean: ShareGroupMsgReqBean,
        callback: DataCallback<ShareGroupMsgResBean>
    ) {
        val shareGroupNotice = RequestUrl.shareGroupNotice()
        sendRequest(shareGroupNotice, "POST", shareGroupMsgReqBean, callback)
    }


    /**
     * paramMap is a GET query here. loadContacts and getFriendsRequest follow the same pattern
     * with their own URLs and response types.
     */
    fun loadContactsGroups(paramMap: Map<String, String>, callback: DataCallback<GroupResponseBean>) {
        val contactGroupList = RequestUrl.contactGroupList()
        sendRequest(contactGroupList, "GET", paramMap, callback)
    }

    fun loadContacts(paramMap: Map<String, String>, callback: DataCallback<ContactResponseBean>) {
        val allContactList = RequestUrl.allContactList()
        sendRequest(allContactList, "GET", paramMap, callback)
    }

    fun getFriendsRequest(
        paramMap: Map<String, String>, callback: DataCallback<FriendRequestListResBean>
    ) {
        val friendsRequests = RequestUrl.friendsRequests()
        sendRequest(friendsRequests, "GET", paramMap, callback)
    }

    fun deleteFriendsRequest(
        deleteFriendsRequestReqBean: DeleteFriendsRequestReqBean, callback: DataCallback<Unit>
    ) {
        // sourceIds from the request bean is sent as one query value under the key sourceIds. The
        // proxy is built directly so the DELETE carries a query instead of a body.
        val queryParam: MutableMap<String, String> = LinkedHashMap()
        val sourceIds = deleteFriendsRequestReqBean.sourceIds
        queryParam["sourceIds"] = sourceIds
        val deleteFriendsRequests = RequestUrl.deleteFriendsRequests()
        val deleteProxy = XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(deleteFriendsRequests)
            .setMethod("DELETE") as XHRequestOkHttpProxy
        deleteProxy.setQueryParams(queryParam).setCallback(
            object : XHRequestCallBack.HttpCallBack<Unit>() {
                override fun success(t: Unit) {
                    callback.onSuccess(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                }
            }
        ).setIsAsync(true).setExchangeToMainThread(true).request()
    }

    fun allPassFriendsRequests(requestIds: List<String>, callback: DataCallback<Unit>) {
        val allPassFriendsRequests = RequestUrl.allPassFriendsRequests()
        val postProxy = XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(allPassFriendsRequests)
            .setMethod("POST") as XHRequestOkHttpProxy
        // Each request id is wrapped in its own FriendIdItem, so ["a","b"] becomes a two-item list
        // body. An empty list still sends a POST with an empty list.
        val reqList = requestIds.map {
            val friendIdItem = FriendIdItem()
            friendIdItem.requestId = it
            friendIdItem
        }
        postProxy.setRequestBody(reqList)
            .setCallback(object : XHRequestCallBack.HttpCallBack<Unit>() {
                override fun success(t: Unit) {
                    callback.onSuccess(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                }
            })
            .setIsAsync(true).setExchangeToMainThread(true).request()
    }

    fun getContactInfoCount(callback: DataCallback<ContactInfoCountResBean>) {
        val contactInfoCount = RequestUrl.getContactInfoCount()
        // No parameters are set, so this GET is sent with only the URL. The call is forced to be
        // async and to return on the main thread, as in the other directly built proxies.
        val getProxy = XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(contactInfoCount)
            .setMethod("GET") as XHRequestOkHttpProxy
        getProxy
            .setCallback(
                object : XHRequestCallBack.HttpCallBack<ContactInfoCountResBean>() {
                    override fun success(t: ContactInfoCountResBean) {
                        callback.onSuccess(t)
                    }

                    override fun failed(code: Int, msg: String) {
                        callback.onError(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                    }
                }
            ).setIsAsync(true).setExchangeToMainThread(true).request()
    }

    fun allIgnoreFriendsRequests(requestIds: List<String>, callback: DataCallback<Unit>) {
        val allIgnoreFriendsRequests = RequestUrl.allIgnoreFriendsRequests()
        val postProxy = XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(allIgnoreFriendsRequests)
            .setMethod("POST") as XHRequestOkHttpProxy
        // This builds the same FriendIdItem list as allPassFriendsRequests. Only the URL decides
        // whether the requests are passed or ignored.
        val reqList = requestIds.map {
            val friendIdItem = FriendIdItem()
            friendIdItem.requestId = it
            friendIdItem
        }
        postProxy.setRequestBody(reqList)
            .setCallback(object : XHRequestCallBack.HttpCallBack<Unit>() {
                override fun success(t: Unit) {
                    callback.onSuccess(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, getRealNetFailMsg(this.businessErrorMsg, msg))
                }
            })
            .setIsAsync(true).setExchangeToMainThread(true).request()
    }

    /**
     * Refusing and agreeing are both PUT with no body. Only agree expects a FriendsRequest back.
     */
    fun refuseFriendsRequest(requestId: String, callback: DataCallback<Unit>) {
        val ignoreFriendRequest = RequestUrl.ignoreFriendRequest(requestId)
        sendRequest(ignoreFriendRequest, "PUT", null, callback)
    }

    fun agreeFriendsRequest(requestId: String, callback: DataCallback<FriendsRequest>) {
        val agreenFriendRequest = RequestUrl.agreenFriendRequest(requestId)
        sendRequest(agreenFriendRequest, "PUT", null, callback)
    }

    fun postFriendsRequest(
        addFriendsReqBean: AddFriendsReqBean, callback: DataCallback<MutableList<FriendsRequest>>
    ) {
        val addFriendRequest = RequestUrl.addFriendRequest()
        sendRequest(addFriendRequest, "POST", addFriendsReqBean, callback)
    }

    /**
     * ids is a map of lists and becomes the POST body without a change.
     */
    fun friendsRequestRead(ids: Map<String, List<String>>, callback: DataCallback<String>) {
        val friendRequestsRead = RequestUrl.friendRequestsRead()
        sendRequest(friendRequestsRead, "POST", ids, callback)
    }


    /**
     * This is the shape Gson fills from a business error JSON. Gson does not enforce Kotlin
     * nullability, so msg can still be null at runtime, which is why callers test it.
     */
    data class FailMsg(
        val traceId: String,
        val code: Long,
        val msg: String
    )

    /**
     * Subclasses implement onError instead of failed. A business message, when one can be parsed,
     * takes priority over the network code and text.
     */
    abstract class BusinessCallBack<T> : XHRequestCallBack.HttpCallBack<T>() {
        override fun failed(code: Int, msg: String?) {
            var businessError: FailMsg? = null
            if (businessErrorMsg != null) {
                businessError = getBusinessError(businessErrorMsg)
            }
            //业务错误 优先
            if (businessError != null && businessError.msg != null) {
                // The server code is a Long and is narrowed with toInt. A value larger than
                // Int.MAX_VALUE wraps around, so for example 4294967297 becomes 1.
                onError(businessError.code.toInt(), businessError.msg!!)
            } else {
                //网络错误
                onError(code, msg ?: "未知网络错误")
            }
        }

        abstract fun onError(code: Int, msg: String)

    }

    @JvmStatic
    fun deleteSession(userId: String, sessionList: MutableList<SessionRequestSubBean>,callback: Callback?=null) {
        // Locale.getDefault() controls the formatting. With a plain %s and a string userId, the
        // result is simply the id placed into the path.
        val url=String.format(Locale.getDefault(),"/api/v1/users/%s/sessions",userId)
        // Unlike the other directly built proxies, this one does not call setIsAsync or
        // setExchangeToMainThread, so the proxy's own defaults apply.
        XHRequestProxy.createOkHttp().setServerType("SA107011")
            .setUrl(url)
            .setMethod("DELETE")
            .setRequestBody(JsonUtil.toJsonString(SessionRequestBean(sessionList)))
            .setCallback(object :XHRequestCallBack.HttpCallBack<String>(){
                override fun success(t: String) {
                    // Success reports onNext without passing the response string on. With a null
                    // callback, both outcomes are silently dropped.
                    callback?.onNext()
                }
                override fun failed(code: Int, msg: String) {
                    callback?.onError(code,getRealNetFailMsg(this.businessErrorMsg,msg))
                }

            })
            .request()
    }

}
