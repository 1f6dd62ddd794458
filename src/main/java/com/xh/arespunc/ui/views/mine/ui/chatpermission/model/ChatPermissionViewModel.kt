/*
 * Fetches shield notes for the current user on the network executor. It reads the latest stored
 * time from the local shield-note table, passes it with the user id to ShieldNoteRepository, and
 * logs the value returned.
 */
package com.xh.arespunc.ui.views.mine.ui.chatpermission.model

import com.xh.arespunc.contact.group.viewmodel.BaseViewModel
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.repository.ShieldNoteRepository
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.xhcore.common.util.XHLog

class ChatPermissionViewModel: BaseViewModel() {


    fun getNotePermissionFromNet() {
            AppExecutors.mNetworkIO.execute {
                // Ends the task early when no user id is available, so nothing is queried for a
                // signed-out state.
                UserInfo.getUserId() ?: return@execute
                val maxTime = MineDatabase.getInstance(XHApplication.mContext).shieldNoteDao().getMaxTime()
                val shieldNotes = ShieldNoteRepository.getShieldNotes(UserInfo.getUserId()!!, maxTime)
                XHLog.i("xhhyj", shieldNotes.value.toString())
            }
    }
}
