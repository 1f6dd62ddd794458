/*
 * Backs the group owner transfer screen: teacher search and the ownership change each return the
 * repository's live data unchanged for the caller to observe, and updateDb separately writes the
 * new creator into the stored session.
 */
package com.xh.arespunc.ui.views.shield.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.xh.arespunc.bean.Teacher
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.ui.views.shield.data.GroupChangeOwnerRepository
import com.xh.common.db.Session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupChangeOwnerViewModel : ViewModel() {


    private val sessionDaoHelper: SessionDaoHelper = SessionDaoHelper()

    fun getTeachers(searchContent: String?): MediatorLiveData<List<Teacher>> {
        return GroupChangeOwnerRepository.searchTeachers(searchContent)
    }

    fun changeOwner(toUserId: String, groupId: String): MediatorLiveData<Boolean> {
        return GroupChangeOwnerRepository.changeOwner(toUserId, groupId)
    }

    var updateSuc = MutableLiveData<Boolean>()

    fun updateDb(toUserId: String, groupId: String) {

        viewModelScope.launch(Dispatchers.IO) {
            val session: Session? = sessionDaoHelper.getSessionById(groupId)
            // updateSuc is posted rather than set because this runs on an IO thread, and when no
            // session matches groupId nothing is posted, so observers get no signal.
            if (session != null) {
                session.creatorId = toUserId
                sessionDaoHelper.update(session)
                updateSuc.postValue(true)
            }
        }

    }
}
