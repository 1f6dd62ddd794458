/*
 * Keeps the server's parent list in one process-wide instance so the talk checks can answer
 * without a request.
 */
package com.xh.arespunc.launcher.model

import com.xh.arespunc.bean.event.RefreshChatControlViewEvent
import com.xh.arespunc.launcher.entity.AssociatedParent
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * A student's associated parents as the server lists them, with the parents' "may talk" switch.
 */
class AssociatedParentRepository private constructor() {

    companion object {
        val instance = AssociatedParentRepository()
    }

    private var parents: List<AssociatedParent> = emptyList()
    /**
     * Set only after a successful load, so a failed or pending request leaves the next
     * refreshData(false) free to try again.
     */
    private var loaded = false

    /**
     * Loads the list unless it is already loaded and force is false, then tells the chat and
     * contact screens to redraw their talk state.
     */
    fun refreshData(force: Boolean) {
        if (loaded && !force) {
            return
        }
        NetworkReqCompact.getStuAssociations(object : DataCallback<List<AssociatedParent>>() {
            override fun onSuccess(data: List<AssociatedParent>?) {
                // A null body is stored as an empty list, which still counts as loaded and lets
                // every contact talk.
                parents = data ?: emptyList()
                loaded = true
                EventBus.getDefault().post(RefreshChatControlViewEvent(parents))
            }
        })
    }

    /** Only students are restricted. */
    fun enableTalk(contactId: Long): Boolean {
        return !RoleManager.isStudent() || judgeEnableFromServerOnly(contactId)
    }

    /** A contact the server does not list as an associated parent may always talk. */
    fun judgeEnableFromServerOnly(contactId: Long): Boolean {
        // Example: with parents [{id 7, enableTalk false}], contact 7 gets false and contact 8
        // gets true. Before the first load the list is empty, so every contact gets true.
        return parents.firstOrNull { it.id == contactId }?.enableTalk ?: true
    }

    fun disableTalkTip() {
        ToastUtil.showToastMessage("暂时无法聊天")
    }
}
