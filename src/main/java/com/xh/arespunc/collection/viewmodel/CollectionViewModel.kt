/*
 * Loads pages of the user's collection from the server and deletes entries, publishing the
 * outcomes through LiveData. Each call launches a coroutine on viewModelScope and runs a blocking
 * request on the IO dispatcher. Back on the scope's dispatcher, it writes the result to
 * successList, errorData or deleteSuccess. currentPage and currentType remember the last
 * successful load, so refreshData and loadMore can repeat or extend it.
 */
package com.xh.arespunc.collection.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.xh.arespunc.collection.bean.CollectContent
import com.xh.arespunc.collection.bean.CollectResBean
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo
import com.xh.common.http.AppException
import com.xh.common.http.ExceptionHandle
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述: 收藏界面ViewModel
 */
class CollectionViewModel : BaseVM() {

    /**
     * Paging state changes only after a successful getCollectionData, and totalElement copies the
     * server's total count.
     */
    var currentPage: Int = 0
    var currentType: Int = 0
    var totalElement: Int = 0
    val pageSize: Int = 10

    //成功回调
    var successList: MutableLiveData<List<CollectContent>> =
        MutableLiveData<List<CollectContent>>()

    // 失败回调
    var errorData: MutableLiveData<String> = MutableLiveData<String>()

    var deleteSuccess: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * The defaults reread the remembered type and page, so a bare call reloads the last successful
     * page of the same type, without search words.
     */
    fun refreshData(type: Int = currentType, requestPage: Int = currentPage) {
        getCollectionData(keywords = type.toString(), requestPage = requestPage)
    }

    /**
     * Parameter names do not match the query keys: searchWords is sent as "keywords" and keywords
     * is sent as "type". ps is the page size, ten by default.
     */
    fun getCollectionData(
        searchWords: String? = null,
        keywords: String = "0",
        requestPage: Int,
        ps: String = pageSize.toString()
    ) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val map = HashMap<String, Any?>().apply {
                    this["keywords"] = searchWords
                    this["page"] = requestPage.toString()
                    this["size"] = ps
                    this["type"] = keywords
                    // The userId is read from UserInfo when the request runs, not when the view
                    // model is created.
                    this["userId"] = UserInfo.getUserId()
                }
                val proxy = XHRequestProxy.createOkHttp()
                    .setUrl(RequestUrl.collectionData())
                    .setMethod("GET")
                    .setServerType("SA107011")
                    .setIsAsync(false)
                    .setExchangeToMainThread(true) as XHRequestOkHttpProxy
                proxy.setQueryParams(map)
                // synchronous request: the callback fills in the result before request() returns
                var state: ResultState<CollectResBean>? = null
                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<CollectResBean>() {
                    override fun success(t: CollectResBean?) {
                        state = ResultState.onAppSuccess(t)
                    }

                    override fun failed(code: Int, msg: String?) {
                        state = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }
                })
                // If neither callback fires, state stays null and neither branch below publishes
                // anything.
                proxy.request()
                state
            }


            // On success, successList is replaced with this page's content alone, so each emission
            // carries one page and earlier pages are not kept here.
            if (result is ResultState.Success) {
                result.data.run {
                    // The page number comes from the server's pageable rather than from
                    // requestPage, and this is the value that loadMore adds one to.
                    currentPage = result.data.pageable.pageNumber
                    currentType =keywords.toInt()
                    totalElement = totalElements
                    successList.value = content
                }
            }
            if (result is ResultState.Error) {
                // The handled error becomes a leading space, then the code and the message; for
                // example, errCode 404 with message "x" gives " 404 : x".
                errorData.value = " ${result.error.errCode} : ${result.error.errorMsg}"
            }
        }
    }

    /**
     * This is true while the last successful load reported page 0, and also before any load has
     * succeeded.
     */
    fun isFirstPage(): Boolean = currentPage == 0

    fun loadMore() {
        // currentPage is only updated from the server's pageable on success; on failure it keeps its
        // value, so the same page is requested again.
        getCollectionData(keywords = currentType.toString(), requestPage = currentPage + 1)
    }

    /**
     * Deletes one entry by id. On success the same id is posted to deleteSuccess so observers can
     * drop it, while failure only shows a toast and leaves every LiveData unchanged.
     */
    fun deleteColection(id: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val proxy = XHRequestProxy.createOkHttp()
                    .setUrl(RequestUrl.deleteCollection(id))
                    .setMethod("DELETE")
                    .setServerType("SA107011")
                    .setIsAsync(false)
                    .setExchangeToMainThread(true) as XHRequestOkHttpProxy
                // synchronous request: the callback fills in the result before request() returns
                var state: ResultState<CollectResBean>? = null
                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<CollectResBean>() {
                    override fun success(t: CollectResBean?) {
                        state = ResultState.onAppSuccess(t)
                    }

                    override fun failed(code: Int, msg: String?) {
                        state = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }
                })
                proxy.request()
                state
            }
            if (result is ResultState.Success) {
                deleteSuccess.value = id
            }
            if (result is ResultState.Error) {
                ToastUtil.showToastMessage("删除失败")
            }
        }
    }
}
