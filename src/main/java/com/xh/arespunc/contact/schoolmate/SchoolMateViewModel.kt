/*
 * Fetches schoolmate search results one page at a time and publishes each outcome to
 * searchResponse. loadFirstPage and loadMore both go through loadSchoolMates, which ignores calls
 * while mIsLoading is set. It runs the callback-based search2 request on the IO dispatcher by
 * wrapping it in a suspending function. Only successful pages are stored in lastPage, which is
 * where loadMore gets the next page number.
 */
package com.xh.arespunc.contact.schoolmate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.contact.group.viewmodel.BaseViewModel
import com.xh.arespunc.contact.schoolmate.bean.SearchRequestParams
import com.xh.arespunc.contact.schoolmate.bean.SearchResponse
import com.xh.common.http.AppException
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.ResultState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 校友会
 */
class SchoolMateViewModel : BaseViewModel() {
    /**
     * Set and cleared inside the launched coroutine, so any call made while a request is pending
     * returns without sending one.
     */
    private var mIsLoading = false
    val searchResponse = MutableLiveData<ResultState<SearchResponse>>()

    fun loadFirstPage() {
        // Leaves page at its default of 0, which is the case that shows the progress indicator.
        loadSchoolMates(SearchRequestParams(excludeReviewingSchool = true))
    }

    /**
     * The last page received; after a failed page, loadMore asks for that page again.
     */
    private var lastPage: SearchResponse? = null

    /**
     * Does nothing until a page has arrived, or once the final page has.
     */
    fun loadMore() {
        val value = lastPage ?: return
        if (!value.last) {
            // For example, if the last page had number 2 and last false, this requests page 3 with
            // the default size of 20.
            loadSchoolMates(SearchRequestParams(page = value.number + 1, excludeReviewingSchool = true))
        }
    }

    private fun loadSchoolMates(searchRequestParams: SearchRequestParams) {
        if (mIsLoading) return
        viewModelScope.launch {
            mIsLoading = true
            // Page 0 is the first page; later pages load without toggling showProcess.
            if (searchRequestParams.page == 0) {
                showProcess.value = true
            }
            val resultState: ResultState<SearchResponse> = withContext(Dispatchers.IO) {
                loadSchoolMatesCoroutine(searchRequestParams)
            }
            if (searchRequestParams.page == 0) {
                showProcess.value = false
            }
            mIsLoading = false
            // A failure leaves lastPage unchanged, so the same page number is requested again.
            if (resultState is ResultState.Success) lastPage = resultState.data
            searchResponse.value = resultState
        }
    }


    private suspend fun loadSchoolMatesCoroutine(searchRequestParams: SearchRequestParams): ResultState<SearchResponse> =
        suspendCoroutine { continuation ->
            NetworkReqCompact.search2(searchRequestParams, object : DataCallback<SearchResponse>() {
                override fun onSuccess(t: SearchResponse) {
                    continuation.resume(ResultState.onAppSuccess(t))
                }

                // The error code and message are wrapped in an AppException, so observers receive
                // a ResultState instead of an exception.
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    continuation.resume(ResultState.onAppError(AppException(code, msg)))
                }
            })
        }

}
