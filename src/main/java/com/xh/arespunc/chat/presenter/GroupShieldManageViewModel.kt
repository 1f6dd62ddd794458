/*
 * Relays a change to a group's shield membership, given as lists of member ids to add and to
 * remove, to GroupShieldModel. Errors fall through to DataCallback's own handling, and success
 * triggers nothing here.
 */
package com.xh.arespunc.chat.presenter

import androidx.lifecycle.ViewModel
import com.xh.arespunc.chat.model.GroupShieldModel
import com.xh.common.http.DataCallback

class GroupShieldManageViewModel : ViewModel() {
    private val groupShieldModel: GroupShieldModel = GroupShieldModel()
    fun updateGroupShieldMembers(groupId: String, addMembers: MutableList<Int>, removeMembers: MutableList<Int>) {
        groupShieldModel.updateGroupShieldDirectly(groupId, addMembers, removeMembers, object : DataCallback<Unit>(){
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
            }

            override fun onSuccess(t: Unit) {

            }

        })

    }
}
