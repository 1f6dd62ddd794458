/*
 * Forwards a group's shield edits to GroupMemberShieldRepository and returns its live data as is:
 * updateGroupShieldInfo takes optional add and remove id lists, both null by default, and
 * updateGroupMemberCameraShield toggles camera shielding for listed members.
 */
package com.xh.arespunc.ui.views.shield.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.xh.arespunc.bean.GroupShieldReqBean
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository

class GroupMemberUnShieldViewModel : ViewModel() {

    fun updateGroupShieldInfo(groupId: String, addList: List<Int>? = null, removeList: List<Int>? = null): MediatorLiveData<GroupShieldReqBean> {
        return GroupMemberShieldRepository.updateGroupShieldInfo(groupId, addList, removeList)
    }

    fun updateGroupMemberCameraShield(groupId: String, isOpen: Boolean, list: List<Int>): MediatorLiveData<List<Int>> {
        return GroupMemberShieldRepository.updateGroupMemberCameraShield(groupId, isOpen, list)
    }
}
