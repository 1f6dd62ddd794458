/*
 * Fetches a session's resource history page by page and turns each page into a mixed list of
 * section headers and messages. getHistoryMsg picks the group or single request type, sends the
 * first page and later pages to separate LiveData, and keeps the next-page cursor in the msgId
 * field.
 */
package com.xh.arespunc.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.chat.model.SearchFileResultModel
import com.xh.common.base.BaseVM
import com.xh.common.http.ResultState
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import java.util.Date
import kotlinx.coroutines.launch

class SearchFileResultViewModel : BaseVM() {


    //获取消息
    val historymsgModel: SearchFileResultModel by lazy { SearchFileResultModel() }

    val historyMsgData = MutableLiveData<ArrayList<MultiItemEntity>>()

    val historyMsgMoreData = MutableLiveData<ArrayList<MultiItemEntity>>()

    val historyMsgFail = MutableLiveData<String>()

    var sessionId = ""
    var sessionType = ""

    var msgCount = 20
    var msgId = -1
    /**
     * A parameter of -1 asks for the first page, and any other value is a load-more request. This
     * parameter shadows the msgId field.
     */
    fun getHistoryMsg(msgId: Int = -1) {
        viewModelScope.launch {
            val params: String
            if (sessionType == "GROUP") {
                params = "GROUP_RES"
            } else {
                params = "SINGLE_RES"
            }
            val resultState =
                historymsgModel.getHistoryMsg(params, sessionType, sessionId, msgCount, msgId)
            if (resultState is ResultState.Success) {
                if (msgId == -1) {
                    historyMsgData.value =
                        setWeekMonthTitle(resultState.data.historicalMessages.toMutableList())
                } else {
                    historyMsgMoreData.value =
                        setWeekMonthTitle(resultState.data.historicalMessages.toMutableList())
                }
                // The last message's id becomes the stored cursor, and an empty page keeps the old
                // cursor.
                if (resultState.data.historicalMessages.isNotEmpty()) {
                    this@SearchFileResultViewModel.msgId =
                        resultState.data.historicalMessages.last().msgId
                }

            }
            // On failure the error text is toasted and an empty string is posted to
            // historyMsgFail.
            if (resultState is ResultState.Error) {
                ToastUtil.showToastMessage(resultState.error.errorMsg)
                historyMsgFail.postValue("")
            }


        }
    }

    /**
     * Each header loop breaks right after its one insertion, so the size captured before inserting
     * is never used on the grown list, and each of the two headers appears at most once.
     */
    private fun <T : MultiItemEntity> setWeekMonthTitle(list: MutableList<T>): ArrayList<MultiItemEntity> {
        var i = 0
        val len = list.size
        while (i < len) {
            if (list[i] is TimeBean) {
                i++
                continue
            }
            // The this-week header goes in front of the first message created after the current
            // week's first day.
            if ((list[i] as HistoricalMessage).createdTime > TimeUtil.getWeekFirstDay()) {
                list.add(i, TimeBean("本周") as T)
                break
            }
            i++
        }
        var j = 0
        val len2 = list.size
        while (j < len2) {
            if (list[j] is TimeBean) {
                j++
                continue
            }
            // For example, a message from earlier this month but before this week's start gets the
            // this-month header placed in front of it.
            if ((list[j] as HistoricalMessage).createdTime < TimeUtil.getWeekFirstDay()
                && (list[j] as HistoricalMessage).createdTime > TimeUtil.getMonthFirstDay(System.currentTimeMillis())
            ) {
                list.add(j, TimeBean("这个月") as T)
                break
            }
            j++
        }
        var markTime: Long = 0 //标记上一个月份标题的月初时间
        val multiItemEntities = ArrayList<MultiItemEntity>()
        var i1 = 0
        val len3 = list.size
        while (i1 < len3) {
            var time: Long
            if (list[i1] is TimeBean) {
                multiItemEntities.add(list[i1])
                i1++
                continue
            }
            val historicalMessage: HistoricalMessage = list[i1] as HistoricalMessage
            // Messages whose status is not "OK" are left out of the result, while headers pass
            // through unchanged.
            if (!TextUtils.equals("OK", historicalMessage.status)) {
                i1++
                continue
            }
            // Only messages older than both the week start and the month start get a year-month
            // header, added when their month start differs from markTime. For example, March,
            // March, February in a row yields one March header and one February header.
            if (historicalMessage.createdTime < TimeUtil.getWeekFirstDay()
                && historicalMessage.createdTime < TimeUtil.getMonthFirstDay(System.currentTimeMillis())
            ) {
                val createdTime: Number = historicalMessage.createdTime
                time = TimeUtil.getMonthFirstDay(createdTime.toLong())
                if (markTime != time) {
                    val dateSting: String = TimeUtil.getYear2Month(Date(time))
                    multiItemEntities.add(TimeBean(dateSting))
                    markTime = time
                }
            }
            multiItemEntities.add(list[i1])
            i1++
        }
        return multiItemEntities
    }


}
