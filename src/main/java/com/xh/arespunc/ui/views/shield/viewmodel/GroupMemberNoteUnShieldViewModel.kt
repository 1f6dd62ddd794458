/*
 * Passes a group's note-shield toggle for the listed member ids to GroupMemberShieldRepository and
 * returns its live data untouched for observing.
 */
package com.xh.arespunc.ui.views.shield.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository

class GroupMemberNoteUnShieldViewModel : ViewModel() {

    fun updateGroupMemberNoteShield(groupId: String, isOpen: Boolean, list: List<Int>): MediatorLiveData<List<Int>> {
        return GroupMemberShieldRepository.updateGroupMemberNoteShield(groupId, isOpen, list)
    }
}
