/*
 * Loads a session's image/video or note history through SearchPicVideoResultModel, adds date-group
 * headers and publishes the list through LiveData. getHistoryMsg builds a display filter from
 * sessionType and searchType. A first page (msgId -1) goes to historyMsgData and later pages to
 * historyMsgMoreData. The last message id is kept in the msgId field for the next request.
 * setWeekMonthTitle adds the "这周", "这个月" and per-month headers and keeps only messages whose
 * status is OK.
 */
package com.xh.arespunc.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.chat.model.SearchPicVideoResultModel
import com.xh.common.base.BaseVM
import com.xh.common.http.ResultState
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import java.util.Date
import kotlinx.coroutines.launch

/**
 * @Description: 访问服务后台的接口请求封装在viewmodel里
 */
class SearchPicVideoResultViewModel : BaseVM() {
    val historymsgModel: SearchPicVideoResultModel by lazy { SearchPicVideoResultModel() }
    val historyMsgData = MutableLiveData<ArrayList<MultiItemEntity>>()
    val historyMsgMoreData = MutableLiveData<ArrayList<MultiItemEntity>>()
    val historyMsgFail = MutableLiveData<String>()
    var sessionId: String = ""
    var sessionType: String = ""
    var searchType: String = ""
    var msgCount: Int = 20
    /**
     * Id of the last message in the latest non-empty batch; callers pass it back to getHistoryMsg
     * to load the next page.
     */
    var msgId: Int = -1

    /**
     * @param msgId 本批消息中最后一条消息的id
     */
    fun getHistoryMsg(msgId: Int = -1) {
        viewModelScope.launch {
            // For example, sessionType "GROUP" with searchType "IMG" requests
            // "GROUP_IMAGE,GROUP_VIDEO"; any other searchType requests notes.
            val display = if (sessionType == "GROUP") {
                if (searchType == "IMG") {
                    "GROUP_IMAGE,GROUP_VIDEO"
                } else {
                    "GROUP_NOTE"
                }
            } else {
                if (searchType == "IMG") {
                    "SINGLE_IMAGE,SINGLE_VIDEO"
                } else {
                    "SINGLE_NOTE"
                }
            }

            val onValue = historymsgModel.getHistoryMsg(
                display,
                sessionType,
                sessionId,
                msgCount,
                msgId
            )
            if (onValue is ResultState.Success) {
                val data = onValue.data

                // This is the parameter, which shadows the field, so only a call made with -1
                // counts as the first page.
                if (msgId == -1) {
                    historyMsgData.value = setWeekMonthTitle(data.historicalMessages.toMutableList())
                } else {
                    historyMsgMoreData.value = setWeekMonthTitle(data.historicalMessages.toMutableList())
                }
                // An empty batch leaves the stored msgId unchanged.
                if (data.historicalMessages.isNotEmpty()) {
                    this@SearchPicVideoResultViewModel.msgId = data.historicalMessages.last().msgId
                }
            }
            if (onValue is ResultState.Error) {
                ToastUtil.showToastMessage(onValue.error.errorMsg)
                // Posts an empty string only as a failure signal, after the toast.
                historyMsgFail.postValue("")
            }
        }
    }


    //判断是否添加”这周“和”某月“的分组title
    private fun setWeekMonthTitle(list: MutableList<MultiItemEntity>): ArrayList<MultiItemEntity> {
        //添加本周头部
        for (i in 0 until list.size) {
            // The cast assumes every non-TimeBean entry is a HistoricalMessage. The header goes
            // before the first message newer than the week start, and the break stops the loop
            // after one insert.
            if (list[i] !is TimeBean && (list[i] as HistoricalMessage).createdTime > TimeUtil.getWeekFirstDay()) {
                list.add(i,TimeBean("这周"))
                break
            }
        }

        //添加月头部
        for (i in 0 until list.size) {
            // The first message older than the week start but newer than the month start gets a
            // single "这个月" header.
            if (list[i] !is TimeBean && (list[i] as HistoricalMessage).createdTime < TimeUtil.getWeekFirstDay()
                && (list[i] as HistoricalMessage).createdTime > TimeUtil.getMonthFirstDay(System.currentTimeMillis())
            ) {
                list.add(i, TimeBean("这个月"))
                break
            }
        }

        //添加所有月头部，并只保留状态为OK的消息
        var beforeMonthTime: Long = 0
        val tempList = ArrayList<MultiItemEntity>()
        for (i in 0 until list.size) {
            val imsg = list[i]
            if (imsg is TimeBean) {
                tempList.add(imsg)
            } else {
                imsg as HistoricalMessage
                if (TextUtils.equals(imsg.status, "OK")) {
                    if (imsg.createdTime < TimeUtil.getWeekFirstDay() && imsg.createdTime < TimeUtil.getMonthFirstDay(System.currentTimeMillis())) {
                        // beforeMonthTime starts at 0, so the first older message always gets a
                        // header. After that, a header is added only when the month changes.
                        if (beforeMonthTime != TimeUtil.getMonthFirstDay(imsg.createdTime)) {
                            beforeMonthTime = TimeUtil.getMonthFirstDay(imsg.createdTime)
                            tempList.add(TimeBean(TimeUtil.getYear2Month(Date(TimeUtil.getMonthFirstDay(imsg.createdTime)))))
                        }
                    }
                    tempList.add(imsg)
                }
            }
        }
        return tempList
    }
}
