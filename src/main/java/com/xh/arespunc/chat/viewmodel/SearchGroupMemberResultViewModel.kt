/*
 * Loads the members of the group session named by the launching intent and filters them by contact
 * name for display. initData fills allMembers off the main thread and publishes the full list
 * through members. search then posts either that full list or a filtered copy, so it finds nothing
 * until loading has finished.
 */
package com.xh.arespunc.chat.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.chat.model.SearchGroupMemberResultModel
import com.xh.common.base.BaseVM
import com.xh.common.db.SessionContactRelation
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 支持查找群成员
 */
class SearchGroupMemberResultViewModel : BaseVM(){
    /**
     * 根据sessionId获取群成员列表
     */
    val model:SearchGroupMemberResultModel by lazy { SearchGroupMemberResultModel() }
    val members = MutableLiveData<List<SessionContactRelation>?>()
    val allMembers = mutableListOf<SessionContactRelation>()
    /**
     * Without a "session_id" extra nothing is loaded and a toast is shown. Each successful call
     * appends to allMembers without clearing it, so calling it twice lists every member twice.
     */
    fun initData(intent: Intent){
        intent.getStringExtra("session_id")?.let { sessionId ->
            GlobalScope.launch(Dispatchers.IO){
                val memberList = model.getMemberList(sessionId)
                if(memberList != null){
                    // allMembers is written only here, on the main dispatcher, after the
                    // background fetch returns.
                    GlobalScope.launch(Dispatchers.Main) {
                        allMembers.addAll(memberList)
                        members.postValue(memberList)
                    }?:run{
                        ToastUtil.showToastMessage("获取群成员数据失败")
                        LogUtils.d("xhhyj","获取群成员数据失败")
                    }
                }else{
                    ToastUtil.showToastMessage("获取群成员数据失败")
                    LogUtils.d("xhhyj","获取群成员数据失败")
                }
            }
        }?:run{
            ToastUtil.showToastMessage("获取数据失败")
            LogUtils.d("xhhyj","获取数据失败,sessionId为空")
        }
    }

    /**
     * A null or empty query posts the full cached list itself rather than a copy. Otherwise
     * matching is a case-sensitive substring test on the contact name, and members with no contact
     * or no name never match. For example, the query "an" keeps "Dan" but not "DAN".
     */
    fun search(content: String?){
        if(TextUtils.isEmpty(content)){
            members.postValue(allMembers)
        }else{
            val list = mutableListOf<SessionContactRelation>()
            allMembers.forEach {
                val name = it.contact?.name
                if(name != null && name.contains(content.toString())){
                    list.add(it)
                }
            }
            members.postValue(list)
        }
    }

}
