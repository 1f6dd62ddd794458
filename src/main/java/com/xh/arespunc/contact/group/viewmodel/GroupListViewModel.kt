/*
 * Builds the group list screen's data from session groups stored by the repository.
 * requestGroupListData shows the loading flag, asks the repository to refresh, and then reads the
 * local groups. updateList only re-reads the local groups. For teachers, groups are split by
 * whether their creator is the current user, and the result is flattened into one list of titles,
 * expanded groups and separators. For other roles, the groups are posted as they come.
 */
package com.xh.arespunc.contact.group.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.contact.group.bean.SessionGroupTitleBean
import com.xh.arespunc.contact.group.bean.SessionGroupTitleType
import com.xh.arespunc.contact.group.db.SessionGroup
import com.xh.arespunc.contact.group.repository.SessionGroupRepository
import com.xh.arespunc.ui.global.DB
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.XHApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupListViewModel : ViewModel() {
    /**
     * 开始请求数据时显示加载动画,得到数据后隐藏
     */
    val showProcess = MutableLiveData<Boolean>()
    private val respository: SessionGroupRepository by lazy {
        SessionGroupRepository.sInstance
    }
    private val _msg = MutableLiveData<String>()
    val message: LiveData<String> = _msg
    private val _dataList = MutableLiveData<List<Any>>()
    val dataList: LiveData<List<Any>> = _dataList

    /**
     * These title beans are fields, so their isExpand state and lists carry over from one query to
     * the next.
     */
    private val createTitle = SessionGroupTitleBean(SessionGroupTitleType.CRETE_GROUP_TITLE, null)
    private val joinTitle = SessionGroupTitleBean(SessionGroupTitleType.JOIN_GROUP_TITLE, null)

    fun requestGroupListData() {
        viewModelScope.launch {
            showProcess.postValue(true)
            respository.requestSessionGroupData()
            // The local query runs only after the refresh call returns, so it reads whatever the
            // refresh stored.
            queryLocalData()
        }
    }

    fun updateList() {
        viewModelScope.launch {
            queryLocalData()
        }
    }

    private suspend fun queryLocalData() {
        val data = withContext(Dispatchers.DB) {
            return@withContext respository.loadSessionGroupAll()
        }
        // The flag is cleared before the list is built. updateList also clears it here, even
        // though updateList never set it.
        showProcess.postValue(false)
        if (RoleManager.isTeacher()) {
            val teacherList = ArrayList<SessionGroup>()
            val stuList = ArrayList<SessionGroup>()
            data?.let {
                for (item in it) {
                    // The creator is converted to a string so it can be compared with the user id
                    // string.
                    if (item.creator.toString() == XHApplication.getXHUserId()) {
                        teacherList.add(item)
                    } else {
                        stuList.add(item)
                    }
                }
            }
            createTitle.list = teacherList
            joinTitle.list = stuList

            //数据处理
            val list = mutableListOf<SessionGroupTitleBean>()
            list.add(createTitle)
            list.add(joinTitle)
            val showList = ArrayList<Any>()
            list.forEachIndexed { index, bean ->
                showList.add(bean)
                if (bean.isExpand) {
                    bean.list?.let { list ->
                        showList.addAll(list)
                    }
                }
                // A blank-string separator goes between sections but not after the last one. With
                // two titles the output is [created title, its groups if expanded, "", joined
                // title, its groups if expanded].
                if (index != list.size-1){
                    showList.add("")
                }
            }
            _dataList.postValue(showList)
        } else {
            // If the query returns null, nothing is posted and the previous list stays.
            data?.let {
                _dataList.postValue(it.toMutableList())
            }
        }
    }
}
