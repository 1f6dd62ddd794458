/*
 * Loads every stored message of one session on the DB dispatcher and publishes the list through
 * msgListMutableLiveData.
 */
package com.xh.arespunc.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.ui.global.DB
import com.xh.common.base.BaseVM
import com.xh.common.db.ChatMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchDateViewModel : BaseVM() {

    val chatMsgHelper by lazy { ChatMsgHelper() }
    val msgListMutableLiveData = MutableLiveData<List<ChatMsg>>()

    fun getAllMsg(sessionId: String) {

        viewModelScope.launch {
            // The launch runs on the main dispatcher, so only the load switches threads and
            // `.value` can be set directly.
            msgListMutableLiveData.value = withContext(Dispatchers.DB) {
                chatMsgHelper.loadAllMsgBySessionId(sessionId)
            }
        }

    }

}
