/*
 * Keeps an ordered list of chat messages and skips any message whose msgId is already held. After
 * each add or clear it posts the whole list to observers.
 */
package com.xh.arespunc.chat.beans

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.xh.common.db.ChatMsg

/**
 * 消息流数据LiveData
 */
class ChatMsgLiveData {

    private val originList = mutableListOf<ChatMsg>()

    private val liveData = MutableLiveData<List<ChatMsg>>()

    fun add(msg: ChatMsg) {
        if (!judgeIsExit(msg)) {
            originList.add(msg)
            // The same mutable list instance is posted every time, not a copy.
            liveData.postValue(originList)
        }
    }

    fun clearAll() {
        originList.clear()
        liveData.postValue(originList)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<List<ChatMsg>>) {
        liveData.observe(owner, observer)
    }

    /**
     * Scans the list linearly, comparing msgId only, so the cost grows with the list size.
     */
    fun judgeIsExit(msg: ChatMsg): Boolean {
        originList.forEach {
            if (it.msgId == msg.msgId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the earliest added message, or null when the list is empty.
     */
    fun getFirstMsg(): ChatMsg? {
        return if (originList.isEmpty()) {
            null
        } else {
            originList[0]
        }
    }
}
