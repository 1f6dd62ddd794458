/*
 * Loads one member's message history in a chat session page by page and publishes it through
 * LiveData. Callers set sessionId, fromId and sessionType first. getHistoryMsg then asks the model
 * for msgCount messages from a cursor. It sends the first page and later pages to separate
 * LiveData and stores the last message id as the next cursor.
 */
package com.xh.arespunc.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.model.GroupMemberMsgHistoryModel
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.common.base.BaseVM
import com.xh.common.db.ChatMsg
import com.xh.common.http.ResultState
import com.xh.common.util.ToastUtil
import kotlinx.coroutines.launch

class GroupMemberMsgHistoryViewModel : BaseVM() {

    private val historyMsgModel by lazy { GroupMemberMsgHistoryModel() }

    // 显示用户名
    val userName = MutableLiveData<String>()

    // 获取历史消息成功
    val historyMsgData = MutableLiveData<List<HistoricalMessage>>()
    /**
     * Receives pages loaded with a cursor other than -1, so observers can append them rather than
     * replace the list.
     */
    val historyMsgMoreData = MutableLiveData<List<HistoricalMessage>>()

    // 获取历史消息失败
    val historyMsgFail = MutableLiveData<String>()

    /**
     * Empty until the caller sets it; every model call below passes it unchanged.
     */
    var sessionId: String = ""

    // 用户id
    var fromId = ""

    // 会话类型
    var sessionType = ""

    // 消息数量
    var msgCount = 20

    // 上次拉取最后1条消息消息id，初始传-1 消息Id 初始化 -1
    var msgId = -1

    fun getUserName() {
        val contact = ContactDaoHelper.getInstance().getContact(fromId)
        // A missing contact yields an empty name rather than null.
        val userName = contact?.name ?: ""

        this.userName.postValue(userName)
    }

    fun getHistoryMsgById(msgId: Int): ChatMsg {
        return historyMsgModel.getHistoryMsgById(sessionId, msgId.toString())
    }

    /**
     * Recomputed by the model on each read; nothing is cached.
     */
    val sessionName: String?
        get() = historyMsgModel.getSessionName(sessionId)

    /**
     * 获取历史消息（入参： msgId=-1）
     */
    fun getHistoryMsg(msgId: Int = -1) {
        viewModelScope.launch {
            // The parameter msgId is the cursor sent here, not the property, so a caller loads the
            // next page by passing the property back; after a page ending with id 57,
            // getHistoryMsg(msgId) sends 57.
            val resultState = historyMsgModel.getHistoryMsg(
                fromId,
                sessionType,
                sessionId,
                msgCount,
                msgId
            )
            resultState.onSuccess {
                // -1 marks the first load; any other cursor counts as loading more.
                when (msgId) {
                    -1 -> {
                        historyMsgData.value = it.historicalMessages.toMutableList()
                    }
                    else -> {
                        historyMsgMoreData.value = it.historicalMessages.toMutableList()
                    }
                }

                // An empty page leaves the cursor unchanged, so the next request repeats the same
                // cursor.
                if (!it.historicalMessages.isNullOrEmpty()) {
                    this@GroupMemberMsgHistoryViewModel.msgId = it.historicalMessages.last().msgId
                }
            }

            resultState.onError {
                ToastUtil.showToastMessage(it.errorMsg)
                // Observers get only an empty string; the error text goes to the toast.
                historyMsgFail.postValue("")
            }
        }
    }
}
