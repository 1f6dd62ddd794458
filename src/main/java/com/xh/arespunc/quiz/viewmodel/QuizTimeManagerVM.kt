package com.xh.arespunc.quiz.viewmodel

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuizPageModel
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil

/**
 * require：学生备考时间管理页-ViewModel
 */
class QuizTimeManagerVM : ViewModel() {


    /**
     * Zero means the first page; startRefresh resets it and startLoadMore raises it once the
     * next page loads successfully.
     */
    var page = 0 // 时间列表第n页
    val listLv = MediatorLiveData<ListWrapper>() // 预约列表

    val openState = MutableLiveData<Boolean>() // 管理预约-开放状态刷新  true-全天开放  false-预约部分时段

    /**
     * require：页面初始化
     */
    fun startRefresh() {
        page = 0
        // Each call adds a new source without removing the earlier ones, so results from previous
        // requests can still post to listLv.
        listLv.addSource(QuizTimeManagerRepository.getTimeList(page)) { p ->
            listLv.value = ListWrapper(true, p)
        }
    }

    /**
     * require：列表加载更多
     */
    fun startLoadMore() {
        // Advanced only after the request succeeds, so a failed load is requested again next time.
        val nextPage = page + 1
        listLv.addSource(QuizTimeManagerRepository.getTimeList(nextPage)) { p ->
            if (p.isSuccess) page = nextPage
            listLv.value = ListWrapper(false, p)
        }
    }

    /**
     * require：管理预约-设置备考中心开放
     */
    fun managerOpen(allDay: Boolean) {
        // openState is posted only on success, so observers never see a value the server rejected.
        QuizTimeManagerRepository.managerOpen(allDay,
            object : NetworkReqCompact.BusinessCallBack<String>() {

                override fun success(t: String?) {

                    openState.postValue(allDay)

                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage("设置预约失败。code:$code,msg:$msg")
                    Log.d("xhhyj", "设置预约失败。code:$code,msg:$msg, allDay:$allDay")
                }
            })
    }

    /**
     * require：预约列表实体
     *
     * param：isRefresh   true-刷新时间列表  false-加载下一页
     * param：result     预约列表信息
     */
    data class ListWrapper(
        val isRefresh: Boolean,
        val result: LiveDataWrapper<QuizPageModel<QuizQuestionPartyModel>>
    ) {
        /**
         * Delegates to the wrapped result, so a load that failed on either refresh or load more
         * reports false here.
         */
        fun isSuccess() = result.isSuccess
    }

}
