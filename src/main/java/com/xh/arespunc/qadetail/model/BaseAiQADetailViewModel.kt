/*
 * Wraps the backend for AI question-and-answer chats: creating a chat, loading its detail, adding
 * or editing items, stopping generation, reading an item's reply history and uploading images.
 * Each REST method builds a path, adding the user id from UserInfo where the request needs it, and
 * sends it through NetworkReqCompact with a DataCallback. Both callback branches hide the progress
 * dialog, then hand either the decoded data or (code, msg) to the caller's lambdas. Questions go
 * through one lazily created ChatApiClient, which sendQuestion and closeSSe share.
 */
package com.xh.arespunc.qadetail.model

import android.util.Log
import com.xh.arespunc.qadetail.bean.AiChatAddNewItemReq
import com.xh.arespunc.qadetail.bean.AiChatCreateReq
import com.xh.arespunc.qadetail.bean.AiChatItemDetailInfoRes
import com.xh.arespunc.qadetail.bean.AiCreateOrAddInfo
import com.xh.arespunc.qadetail.bean.AiCreateOrAddInfoRes
import com.xh.arespunc.qadetail.bean.AiDetailInfo
import com.xh.arespunc.qadetail.bean.AiDetailInfoRes
import com.xh.arespunc.qadetail.bean.AiHistory
import com.xh.arespunc.qadetail.bean.AiQuestionReq
import com.xh.arespunc.qadetail.bean.BaseResBean
import com.xh.arespunc.qadetail.bean.CustomProperty
import com.xh.arespunc.qadetail.bean.LastReplySelect
import com.xh.arespunc.qadetail.util.ChatApiClient
import com.xh.arespunc.qadetail.util.CommonDialogHelper
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.FileUtil
import com.xh.common.util.ImageUtils
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.XHMicroServer
import com.xh.xhcore.common.http.XHRequestCallBack
import java.io.File
import java.util.Locale

private const val TAG = "BaseAiQADetailViewModel"

open class BaseAiQADetailViewModel : BaseVM() {
    var SERVER_TYPE_BUSINESS = "SA104009"
    /**
     * This path is appended to the resolved address only when chatApiClient is first built, so
     * changing this var after first use has no effect.
     */
    var AI_CHAT_DETAIL_COMPLETIONS = "/api/v1/chat/completions"

    /**
     * Built on the first call to sendQuestion or closeSSe from the address XHMicroServer resolves
     * plus the completions path. Calling closeSSe first also creates the client.
     */
    private val chatApiClient: ChatApiClient by lazy {
        ChatApiClient(
            XHMicroServer.getInstance()
                .getActualIp("SA107011", 0) + AI_CHAT_DETAIL_COMPLETIONS
        )
    }
    /**
     * Prefix for the edit, add, stop and history paths. createChat and getAIChatDetail write
     * "/api/v1" literally, so changing this var does not move them.
     */
    var VERSION_CODE_V1 = "/api/v1"

    /**
     * 创建会话
     */
    fun createChat(
        taskId: String,
        title: String? = null,
        photoUrl: String? = null,
        askId: Long? = null,
        customProperty: CustomProperty? = null,
        source: Int = 0,
        callback: ((AiCreateOrAddInfo) -> Unit)?, onError: ((Int, String) -> Unit)?
    ) {
        val url = "/api/v1/chat/create"
        val teacherId = UserInfo.getUserId().toLong()
        val aiChatCreateReq =
            AiChatCreateReq(
                teacherId,
                taskId,
                title = title,
                photoUrl = photoUrl,
                askId = askId,
                customProperties = customProperty,
                source = source
            )
        Log.d(TAG, "创建会话 url： $url")
        // No progress dialog is shown here, yet both branches hide one, so a dialog the caller
        // opened before this call closes when the response arrives.
        NetworkReqCompact.post(url, aiChatCreateReq, object : DataCallback<AiCreateOrAddInfoRes>() {
            override fun onSuccess(baseResBean: AiCreateOrAddInfoRes) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "创建会话baseResBean：$baseResBean")
                // Success needs code 200 and non-null data. A 200 response with null data goes to
                // onError, so the caller can receive 200 as an error code.
                if (baseResBean.code == 200 && baseResBean.data != null) {
                    val resData = baseResBean.data
                    callback?.invoke(resData!!)
                } else {
                    onError?.invoke(baseResBean.code, baseResBean.msg)
                    Log.d(TAG, "创建会话失败code：${baseResBean?.code},msg:${baseResBean?.msg}")
                }
            }

            override fun onError(code: Int, msg: String) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "创建会话失败，code：$code,msg:$msg")
                onError?.invoke(code, msg)
            }
        })
    }

    /**
     * 查看会话 详细信息
     * @param chatId 会话Id
     */
    fun getAIChatDetail(
        isRefresh: Boolean = false,
        chatId: Long,
        callback: ((AiDetailInfo) -> Unit)?,
        onError: ((Int, String) -> Unit)?
    ) {
        //  /api/v1/chat/chatId/{chatId}   查看会话Id
        val teacherId = UserInfo.getUserId()
        // The Long id is formatted as plain digits and the user id is added as a query parameter.
        // For example, chatId 42 and user "7" give "/api/v1/chat/chatId/42?teacherId=7".
        var url = String.format(Locale.getDefault(), "/api/v1/chat/chatId/%s", chatId)
        url += "?teacherId=$teacherId"
        Log.d(TAG, "查看会话详情url： $url")
        // Only a non-refresh load shows the dialog, but every response branch calls hideProgress
        // regardless of isRefresh.
        if (!isRefresh)
            CommonDialogHelper.showProgress()
        NetworkReqCompact.get(url, object : DataCallback<AiDetailInfoRes>() {
            override fun onSuccess(baseResBean: AiDetailInfoRes) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "查看会话详情baseResBean：$baseResBean")
                if (baseResBean.code == 200 && baseResBean.data != null) {
                    val resData = baseResBean.data

                    // Only the first chat item is changed. It takes the chat's customProperties
                    // and title, and only when the chat's customProperties is non-null. A null
                    // chatItems list skips the loop entirely.
                    resData?.let { data ->
                        data.chatItems?.forEachIndexed { index, aiDetailItem ->
                            if (index == 0) {
                                // 处理 chatDetail 第一条数据，设置 customProperties , title
                                if (resData.customProperties != null) {
                                    aiDetailItem.customProperties = resData.customProperties
                                    aiDetailItem.chatTitle = resData.title
                                }
                            }
                        }
                    }
                    // The caller receives the same object whose first item was just updated, not a
                    // copy.
                    callback?.invoke(resData!!)
                } else {
                    onError?.invoke(baseResBean.code, baseResBean.msg)
                    Log.d(TAG, "查看会话详情失败code：${baseResBean?.code},msg:${baseResBean?.msg}")
                }
            }

            override fun onError(code: Int, msg: String) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "查看会话详情失败，code：$code,msg:$msg")
                onError?.invoke(code, msg)
            }
        })
    }

    /**
     * 编辑会话明细
     */
    fun editChatItem(
        chatId: Long?,
        chatItemId: Long?,
        historyReplyId: Long? = null,
        replyPhotoUrl: String? = null,
        title: String? = null,
        photoUrl: String? = null,
        callback: (() -> Unit)?, onError: ((Int, String) -> Unit)?
    ) {
        // An invalid id returns before any request. Neither callback nor onError is invoked, so
        // the caller is not told.
        if (chatId == null || chatId == -1L || chatItemId == null) {
            Log.d(TAG, "editChatItem,无效chatId: $chatId, chatItemId: $chatItemId")
            return
        }
        val url = "$VERSION_CODE_V1/chat/chat_item/edit"
        val teacherId = UserInfo.getUserId().toLong()
        // The arguments are passed by position, so their order must match the request class's
        // constructor: chat, teacher, title, photo, item, reply id, reply photo.
        val aiChatAddNewItemReq = AiChatAddNewItemReq(
            chatId!!,
            teacherId,
            title,
            photoUrl,
            chatItemId,
            historyReplyId,
            replyPhotoUrl
        )
        Log.d(TAG, "修改会话明细 url： $url")
        // Sent as PUT. The response carries no payload, so code 200 alone counts as success.
        NetworkReqCompact.put(url, aiChatAddNewItemReq, object : DataCallback<BaseResBean>() {
            override fun onSuccess(baseResBean: BaseResBean) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "编辑会话baseResBean：$baseResBean")
                if (baseResBean.code == 200) {
                    callback?.invoke()
                } else {
                    onError?.invoke(baseResBean.code, baseResBean.msg)
                    Log.d(TAG, "编辑会话失败code：${baseResBean?.code},msg:${baseResBean?.msg}")
                }
            }

            override fun onError(code: Int, msg: String) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "编辑会话失败，code：$code,msg:$msg")
                onError?.invoke(code, msg)
            }
        })
    }

    /**
     * 添加新会话明细
     */
    fun addNewChatItem(
        title: String?, chatId: Long, chatItemId: Long? = null,
        historyReplyId: Long? = null,
        photoUrl: String? = null,
        callback: ((AiCreateOrAddInfo) -> Unit)?, onError: ((Int, String) -> Unit)?
    ) {
        val url = "$VERSION_CODE_V1/chat/chat_item/add"
        val teacherId = UserInfo.getUserId().toLong()

        // lastReplySelect exists only when historyReplyId is set. For example, chatItemId 3 with
        // historyReplyId 5 gives LastReplySelect(3, 5). chatItemId 3 with no historyReplyId sends
        // null, dropping the item id.
        val aiChatAddNewItemReq = AiChatAddNewItemReq(
            chatId!!,
            teacherId,
            title = title,
            photoUrl = photoUrl,
            lastReplySelect = if (historyReplyId != null) LastReplySelect(
                chatItemId = chatItemId,
                historyReplyId = historyReplyId
            ) else null
        )
        Log.d(TAG, "创建会话 url： $url")
        NetworkReqCompact.post(
            url,
            aiChatAddNewItemReq,
            object : DataCallback<AiCreateOrAddInfoRes>() {
                override fun onSuccess(baseResBean: AiCreateOrAddInfoRes) {
                    CommonDialogHelper.hideProgress()
                    Log.d(TAG, "创建会话baseResBean：$baseResBean")
                    if (baseResBean.code == 200 && baseResBean.data != null) {
                        val resData = baseResBean.data
                        callback?.invoke(resData!!)
                    } else {
                        onError?.invoke(baseResBean.code, baseResBean.msg)
                        Log.d(TAG, "创建会话失败code：${baseResBean?.code},msg:${baseResBean?.msg}")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    CommonDialogHelper.hideProgress()
                    Log.d(TAG, "创建会话失败，code：$code,msg:$msg")
                    onError?.invoke(code, msg)
                }
            })
    }

    /**
     * Forwards to the shared client; the first call here creates it.
     */
    fun sendQuestion(aiQuestionReq: AiQuestionReq, listener: ChatApiClient.OnReceiveListener) {
        chatApiClient.sendAiQuestion(aiQuestionReq, listener)
    }

    /**
     * Acts on the same client instance that sendQuestion used.
     */
    fun closeSSe() {
        chatApiClient.closeSse()
    }

    /** 停止 ai生成
     * @param chatId 会话ID
     * @param chatItemId 会话明细ID
     */
    fun stopAiChat(
        chatId: Long?,
        chatItemId: Long?,
        callback: ((Long) -> Unit)?
    ) {
        // A null or -1 chatId returns without a request or a callback.
        if (chatId == null || chatId == -1L) {
            Log.d(TAG, "stopAiChat,无效chatId: $chatId")
            return
        }
        val teacherId = UserInfo.getUserId()
        // The user id goes in the userId parameter here, not teacherId. chatItemId is added only
        // when it is non-null and non-zero. For example, chatId 10, user 7 and chatItemId 0 give
        // "/api/v1/chat/sse/close?chatId=10&userId=7".
        var url = "$VERSION_CODE_V1/chat/sse/close?chatId=$chatId&userId=$teacherId"
        if (chatItemId != null && chatItemId != 0L) {
            url += "&chatItemId=$chatItemId"
        }
        Log.d(TAG, "停止ai生成 url： $url")
        NetworkReqCompact.get(url, object : DataCallback<BaseResBean>() {
            override fun onSuccess(baseResBean: BaseResBean) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "停止ai生成 baseResBean：$baseResBean")
                if (baseResBean.code == 200) {
                    // chatId is non-null here because of the guard above. Non-200 codes and
                    // transport errors are only logged, so the callback fires on success alone.
                    callback?.invoke(chatId)
                } else {
                    Log.d(TAG, "停止ai生成 失败code：${baseResBean?.code},msg:${baseResBean?.msg}")
                }
            }

            override fun onError(code: Int, msg: String) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "停止ai生成失败，code：$code,msg:$msg")
            }
        })
    }

    /**
     * 查看 chatItem
     */
    fun queryChatItem(
        chatItemId: Long?,
        chatId: Long? = null,
        callback: ((ArrayList<AiHistory>?) -> Unit)?
    ) {
        val teacherId = UserInfo.getUserId()
        // The item id is placed in the path and the user id in the query. The chatId parameter
        // plays no part in the request.
        val url = "$VERSION_CODE_V1/chat/chatItem/$chatItemId/history?userId=$teacherId"
        Log.d(TAG, "查询chatItem url： $url")
        NetworkReqCompact.get(url, object : DataCallback<AiChatItemDetailInfoRes>() {
            override fun onSuccess(chatItemListRes: AiChatItemDetailInfoRes) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "查询chatItem baseResBean：$chatItemListRes")
                // Only the code is checked, so the callback can receive null data. Failures are
                // logged without reaching the caller.
                if (chatItemListRes.code == 200) {
                    val resData = chatItemListRes.data
                    callback?.invoke(resData)
                } else {
                    Log.d(TAG, "查询chatItem 失败code：${chatItemListRes.code},msg:${chatItemListRes.msg}")
                }
            }

            override fun onError(code: Int, msg: String) {
                CommonDialogHelper.hideProgress()
                Log.d(TAG, "查询chatItem失败，code：$code,msg:$msg")
            }
        })
    }

    /**
     * 上传图片
     */
    fun uploadImage(url: String?, success: (String) -> Unit, error: (String) -> Unit) {
        // The url argument is a local file path that is handed to FileUtil.upLoad. No progress
        // dialog is shown or hidden here.
        FileUtil.upLoad(
            url,
            object : XHRequestCallBack.XHUploadCallBack() {
                override fun success(reqId: Int, filePath: String) {
                    // The caller's success callback runs before the local file is deleted, so it
                    // can still read that file.
                    success.invoke(filePath)
                    val tempFile = File(url)
                    //删除已上传的源文件
                    if (tempFile.exists()) {
                        // The gallery is updated with the path after the file is removed. Nothing
                        // is deleted when the file is already gone.
                        FileUtil.deleteFile(tempFile)
                        ImageUtils.updateGallery(XhBaseApplication.mContext, tempFile.absolutePath)
                    }
                }

                // On failure the user sees a toast and the caller's error callback receives the
                // message.
                override fun failed(code: Int, msg: String) {
                    ToastUtil.showToastMessage("上传图片失败！" + msg)
                    Log.d("xhhyj", "上传图片失败！code:$code,msg:$msg")
                    // The source file is deleted only on success, so after a failure it stays in
                    // place for a retry.
                    error.invoke(msg)
                }
            }
        )
    }
}
