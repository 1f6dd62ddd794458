/*
 * Loads and acts on the current user's group transfer requests in a view model.
 * getGroupTransferList fetches one page of 20 on the IO dispatcher and then publishes the outcome
 * to dataSuccess or listfail from viewModelScope. nextPage and refresh drive that load by moving
 * the shared currentPage counter. The pass, refuse and single-item entry points all lead into
 * editGroupTransfer, which posts the items and then either broadcasts the one changed item or
 * reloads from page 0. calculateTransferPendingRequestsCount separately keeps a set of request
 * ids, persisted in MMKV, in step with each request's status.
 */
package com.xh.arespunc.contact.index.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import com.xh.arespunc.bean.GroupTransferEditReq
import com.xh.arespunc.bean.GroupTransferEditReqItem
import com.xh.arespunc.bean.GroupTransferListRes
import com.xh.arespunc.bean.TransferMsg
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.ResultState
import com.xh.common.util.ContextMessage
import com.xh.common.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every network call here is launched in viewModelScope, so any load or edit still in flight is
 * cancelled when the view model is cleared, and its result is never published.
 */
class GroupTransferViewModel : BaseVM() {
    /**
     * Pages are zero-based. nextPage raises this counter before the request is made, and a failed
     * load moves it back.
     */
    var currentPage = 0
    /**
     * The counter is raised before the call, so the request carries the new index. Starting from
     * 0, the first call asks for page 1, and if it fails getGroupTransferList moves currentPage
     * back to 0.
     */
    fun nextPage() {
        currentPage++
        getGroupTransferList(currentPage)
    }

    /**
     * Sets the counter back to 0 before loading, so the next nextPage asks for page 1 again.
     * editGroupTransfer also calls this after a multi-item edit succeeds.
     */
    fun refresh() {
        currentPage = 0
        getGroupTransferList(currentPage)
    }

    /**
     * Key of the message that editGroupTransfer sends when exactly one request was handled. The
     * sent payload is the edited GroupTransferEditReqItem, not a list entry from the response.
     */
    val GROUPTRANSFER_REFRESH_ITEM = "GROUPTRANSFER_REFRESH_ITEM"
    /**
     * Receives the response of whichever page load succeeded most recently. refresh and nextPage
     * both post here, and nothing in this class marks which of them the value came from.
     */
    val dataSuccess: MutableLiveData<GroupTransferListRes> = MutableLiveData()
    /**
     * Receives the server's error text for a failed page load. The same text is also shown as a
     * toast.
     */
    val listfail: MutableLiveData<String> = MutableLiveData()

    /**
     * The page index is passed in rather than read from currentPage, so a caller can load any
     * page. The rollback on failure only applies when this index still matches the counter.
     */
    fun getGroupTransferList(page: Int) {
        // viewModelScope runs on the main dispatcher, so the LiveData value assignments below
        // happen on the main thread. Only the blocking request is moved to IO.
        viewModelScope.launch {
            // The result is nullable, and the branches below test only for Success and Error. A
            // null or any other ResultState therefore changes nothing and shows no toast.
            val listResponse: ResultState<GroupTransferListRes?>? =
                withContext(Dispatchers.IO) {
                    // The user id is read when the request is built, so the request follows
                    // whichever user UserInfo reports at that moment. Both query values are sent
                    // as strings, with a fixed page size of 20.
                    NetworkReqCompact.sendRequestSync<GroupTransferListRes>(
                        url = "/api/v1/users/${UserInfo.getUserId()}/groups/transfer/requests",
                        method = "GET",
                        parameters = mapOf(
                            "page" to page.toString(),
                            "size" to "20"
                        )
                    )
                }

            // On success, only dataSuccess changes; currentPage already holds the requested index.
            if (listResponse is ResultState.Success) {
                dataSuccess.value = listResponse.data
            }
            // On failure, the message goes both to listfail observers and to a toast.
            if (listResponse is ResultState.Error) {
                listfail.value = listResponse.error.errorMsg
                // Undoes the increment made by nextPage, but only when this failed page is still
                // the current one. Example: the counter is 2, nextPage raises it to 3, and page 3
                // fails, so the counter drops back to 2. If refresh set the counter to 0 while
                // page 3 was loading, 3 != 0 and the counter is left alone. The page > 0 test
                // keeps a failed refresh from pushing the counter below 0.
                if (page > 0 && page == currentPage) currentPage--
                ToastUtil.showToastMessage(listResponse.error.errorMsg)
            }
        }
    }

    /**
     * Sends the caller's list unchanged. Whether each request is passed or refused comes from the
     * status inside every item, so this method and allRefuseReq send identical requests for
     * identical input.
     */
    fun allPassReq(body: List<GroupTransferEditReqItem>) {
        editGroupTransfer(body)
    }

    /**
     * Same path as allPassReq. The caller must have built the items with the refusing status,
     * since nothing here sets it.
     */
    fun allRefuseReq(body: List<GroupTransferEditReqItem>) {
        editGroupTransfer(body)
    }

    /**
     * Builds a one-item request. A pass becomes status 1 and a refusal becomes status 2. Because
     * the list has exactly one item, a successful edit takes the single-item broadcast path
     * instead of a full refresh.
     */
    fun handleReq(id: Int, pass: Boolean) {
        val body = GroupTransferEditReq()
        body.add(GroupTransferEditReqItem(id, if (pass) 1 else 2))
        editGroupTransfer(body)
    }

    /**
     * Accepts any list, empty or not. The whole list is sent as the request parameters in a single
     * POST, so all items succeed or fail together as far as this code can tell.
     */
    private fun editGroupTransfer(body: List<GroupTransferEditReqItem>) {
        // An empty list never reaches the network. The user only sees a toast, and no LiveData
        // changes.
        if (body.isEmpty()) {
            ToastUtil.showToastMessage("没有可处理的请求")
            return
        }

        // The response is parsed as GroupTransferListRes, but only its success or error state is
        // used. Its data is not published to dataSuccess.
        viewModelScope.launch {
            val listResponse: ResultState<GroupTransferListRes?>? =
                withContext(Dispatchers.IO) {
                    NetworkReqCompact.sendRequestSync<GroupTransferListRes>(
                        url = "/api/v1/users/${UserInfo.getUserId()}/groups/transfer/request",
                        method = "POST",
                        parameters = body
                    )
                }
            // After a successful edit, a single item is pushed to listeners so they can update
            // just that row. More than one item causes a reload starting from page 0.
            if (listResponse is ResultState.Success) {
               if(body.size == 1){
                   ContextMessage.sendMsg(GROUPTRANSFER_REFRESH_ITEM, body[0])
               }else{
                   // refresh resets currentPage to 0, so any pages loaded earlier through nextPage
                   // must be requested again.
                   refresh()
               }
            }
            // A failed edit only shows the error text. The list is not reloaded and currentPage is
            // unchanged.
            if (listResponse is ResultState.Error) {
                ToastUtil.showToastMessage(listResponse.error.errorMsg)
            }
        }
    }

    val p1 ="""{
  "content": [
    {"createdDate": 1716700800, "fromId": 1001, "fromName": "张三", "groupId": 101, "groupName": "数学兴趣小组", "id": 1, "status": 0, "toId": 2001, "toName": "李老师", "updatedDate": 1716700900},
    {"createdDate": 1716701400, "fromId": 1002, "fromName": "李四", "groupId": 102, "groupName": "英语讨论组", "id": 2, "status": 2, "toId": 2002, "toName": "王老师", "updatedDate": 1716701500},
    {"createdDate": 1716702000, "fromId": 1003, "fromName": "王五", "groupId": 103, "groupName": "物理实验小组", "id": 3, "status": 3, "toId": 2003, "toName": "张老师", "updatedDate": 1716702100},
    {"createdDate": 1716702600, "fromId": 1004, "fromName": "赵六", "groupId": 104, "groupName": "化学研究小组", "id": 4, "status": 0, "toId": 2004, "toName": "刘老师", "updatedDate": 1716702700},
    {"createdDate": 1716703200, "fromId": 1005, "fromName": "孙七", "groupId": 105, "groupName": "生物探索小组", "id": 5, "status": 2, "toId": 2005, "toName": "陈老师", "updatedDate": 1716703300},
    {"createdDate": 1716703800, "fromId": 1006, "fromName": "周八", "groupId": 106, "groupName": "历史学习小组", "id": 6, "status": 3, "toId": 2006, "toName": "杨老师", "updatedDate": 1716703900},
    {"createdDate": 1716704400, "fromId": 1007, "fromName": "吴九", "groupId": 107, "groupName": "地理科普小组", "id": 7, "status": 0, "toId": 2007, "toName": "黄老师", "updatedDate": 1716704500},
    {"createdDate": 1716705000, "fromId": 1008, "fromName": "郑十", "groupId": 108, "groupName": "音乐鉴赏小组", "id": 8, "status": 2, "toId": 2008, "toName": "赵老师", "updatedDate": 1716705100},
    {"createdDate": 1716705600, "fromId": 1009, "fromName": "钱一", "groupId": 109, "groupName": "体育活动小组", "id": 9, "status": 3, "toId": 2009, "toName": "吴老师", "updatedDate": 1716705700},
    {"createdDate": 1716706200, "fromId": 1010, "fromName": "孙二", "groupId": 110, "groupName": "美术创作小组", "id": 10, "status": 0, "toId": 2010, "toName": "郑老师", "updatedDate": 1716706300},
    {"createdDate": 1716706800, "fromId": 1011, "fromName": "周三", "groupId": 111, "groupName": "编程学习小组", "id": 11, "status": 2, "toId": 2011, "toName": "钱老师", "updatedDate": 1716706900},
    {"createdDate": 1716707400, "fromId": 1012, "fromName": "吴四", "groupId": 112, "groupName": "书法练习小组", "id": 12, "status": 3, "toId": 2012, "toName": "孙老师", "updatedDate": 1716707500},
    {"createdDate": 1716708000, "fromId": 1013, "fromName": "郑五", "groupId": 113, "groupName": "摄影爱好者小组", "id": 13, "status": 0, "toId": 2013, "toName": "周老师", "updatedDate": 1716708100},
    {"createdDate": 1716708600, "fromId": 1014, "fromName": "王六", "groupId": 114, "groupName": "机器人小组", "id": 14, "status": 2, "toId": 2014, "toName": "吴老师", "updatedDate": 1716708700},
    {"createdDate": 1716709200, "fromId": 1015, "fromName": "赵七", "groupId": 115, "groupName": "天文观测小组", "id": 15, "status": 3, "toId": 2015, "toName": "郑老师", "updatedDate": 1716709300},
    {"createdDate": 1716709800, "fromId": 1016, "fromName": "孙八", "groupId": 116, "groupName": "文学社", "id": 16, "status": 0, "toId": 2016, "toName": "王老师", "updatedDate": 1716709900},
    {"createdDate": 1716710400, "fromId": 1017, "fromName": "周九", "groupId": 117, "groupName": "话剧社", "id": 17, "status": 2, "toId": 2017, "toName": "赵老师", "updatedDate": 1716710500},
    {"createdDate": 1716711000, "fromId": 1018, "fromName": "吴十", "groupId": 118, "groupName": "环保小组", "id": 18, "status": 3, "toId": 2018, "toName": "孙老师", "updatedDate": 1716711100},
    {"createdDate": 1716711600, "fromId": 1019, "fromName": "郑一", "groupId": 119, "groupName": "志愿者小组", "id": 19, "status": 0, "toId": 2019, "toName": "周老师", "updatedDate": 1716711700},
    {"createdDate": 1716712200, "fromId": 1020, "fromName": "王一", "groupId": 120, "groupName": "辩论小组", "id": 20, "status": 2, "toId": 2020, "toName": "吴老师", "updatedDate": 1716712300}
  ],
  "empty": false,
  "first": true,
  "last": false,
  "number": 0,
  "numberOfElements": 20,
  "pageable": {"offset": 0, "pageNumber": 0, "pageSize": 20, "paged": true, "sort": {"empty": true, "sorted": false, "unsorted": true}, "unpaged": false},
  "size": 20,
  "sort": {"empty": true, "sorted": false, "unsorted": true},
  "totalElements": 60,
  "totalPages": 3
}"""
    val p2 ="""{
  "content": [
    {"createdDate": 1716712800, "fromId": 1021, "fromName": "李二", "groupId": 121, "groupName": "数学竞赛小组", "id": 21, "status": 3, "toId": 2021, "toName": "郑老师", "updatedDate": 1716712900},
    {"createdDate": 1716713400, "fromId": 1022, "fromName": "张三", "groupId": 122, "groupName": "英语口语小组", "id": 22, "status": 0, "toId": 2022, "toName": "王老师", "updatedDate": 1716713500},
    {"createdDate": 1716714000, "fromId": 1023, "fromName": "李四", "groupId": 123, "groupName": "物理竞赛小组", "id": 23, "status": 2, "toId": 2023, "toName": "张老师", "updatedDate": 1716714100},
    {"createdDate": 1716714600, "fromId": 1024, "fromName": "王五", "groupId": 124, "groupName": "化学兴趣小组", "id": 24, "status": 3, "toId": 2024, "toName": "刘老师", "updatedDate": 1716714700},
    {"createdDate": 1716715200, "fromId": 1025, "fromName": "赵六", "groupId": 125, "groupName": "生物实验小组", "id": 25, "status": 0, "toId": 2025, "toName": "陈老师", "updatedDate": 1716715300},
    {"createdDate": 1716715800, "fromId": 1026, "fromName": "孙七", "groupId": 126, "groupName": "历史研讨小组", "id": 26, "status": 2, "toId": 2026, "toName": "杨老师", "updatedDate": 1716715900},
    {"createdDate": 1716716400, "fromId": 1027, "fromName": "周八", "groupId": 127, "groupName": "地理探索小组", "id": 27, "status": 3, "toId": 2027, "toName": "黄老师", "updatedDate": 1716716500},
    {"createdDate": 1716717000, "fromId": 1028, "fromName": "吴九", "groupId": 128, "groupName": "音乐表演小组", "id": 28, "status": 0, "toId": 2028, "toName": "赵老师", "updatedDate": 1716717100},
    {"createdDate": 1716717600, "fromId": 1029, "fromName": "郑十", "groupId": 129, "groupName": "篮球小组", "id": 29, "status": 2, "toId": 2029, "toName": "吴老师", "updatedDate": 1716717700},
    {"createdDate": 1716718200, "fromId": 1030, "fromName": "钱一", "groupId": 130, "groupName": "绘画小组", "id": 30, "status": 3, "toId": 2030, "toName": "郑老师", "updatedDate": 1716718300},
    {"createdDate": 1716718800, "fromId": 1031, "fromName": "孙二", "groupId": 131, "groupName": "Python学习小组", "id": 31, "status": 0, "toId": 2031, "toName": "钱老师", "updatedDate": 1716718900},
    {"createdDate": 1716719400, "fromId": 1032, "fromName": "周三", "groupId": 132, "groupName": "毛笔书法小组", "id": 32, "status": 2, "toId": 2032, "toName": "孙老师", "updatedDate": 1716719500},
    {"createdDate": 1716720000, "fromId": 1033, "fromName": "吴四", "groupId": 133, "groupName": "风光摄影小组", "id": 33, "status": 3, "toId": 2033, "toName": "周老师", "updatedDate": 1716720100},
    {"createdDate": 1716720600, "fromId": 1034, "fromName": "郑五", "groupId": 134, "groupName": "乐高机器人小组", "id": 34, "status": 0, "toId": 2034, "toName": "吴老师", "updatedDate": 1716720700},
    {"createdDate": 1716721200, "fromId": 1035, "fromName": "王六", "groupId": 135, "groupName": "星空观测小组", "id": 35, "status": 2, "toId": 2035, "toName": "郑老师", "updatedDate": 1716721300},
    {"createdDate": 1716721800, "fromId": 1036, "fromName": "赵七", "groupId": 136, "groupName": "诗歌创作小组", "id": 36, "status": 3, "toId": 2036, "toName": "王老师", "updatedDate": 1716721900},
    {"createdDate": 1716722400, "fromId": 1037, "fromName": "孙八", "groupId": 137, "groupName": "校园话剧社", "id": 37, "status": 0, "toId": 2037, "toName": "赵老师", "updatedDate": 1716722500},
    {"createdDate": 1716723000, "fromId": 1038, "fromName": "周九", "groupId": 138, "groupName": "垃圾分类小组", "id": 38, "status": 2, "toId": 2038, "toName": "孙老师", "updatedDate": 1716723100},
    {"createdDate": 1716723600, "fromId": 1039, "fromName": "吴十", "groupId": 139, "groupName": "敬老院志愿者", "id": 39, "status": 3, "toId": 2039, "toName": "周老师", "updatedDate": 1716723700},
    {"createdDate": 1716724200, "fromId": 1040, "fromName": "郑一", "groupId": 140, "groupName": "校园辩论队", "id": 40, "status": 0, "toId": 2040, "toName": "吴老师", "updatedDate": 1716724300}
  ],
  "empty": false,
  "first": false,
  "last": false,
  "number": 1,
  "numberOfElements": 20,
  "pageable": {"offset": 20, "pageNumber": 1, "pageSize": 20, "paged": true, "sort": {"empty": true, "sorted": false, "unsorted": true}, "unpaged": false},
  "size": 20,
  "sort": {"empty": true, "sorted": false, "unsorted": true},
  "totalElements": 60,
  "totalPages": 3
}"""
    val p3 ="""{
  "content": [
    {"createdDate": 1716712800, "fromId": 1021, "fromName": "李二", "groupId": 121, "groupName": "数学竞赛小组", "id": 21, "status": 3, "toId": 2021, "toName": "郑老师", "updatedDate": 1716712900},
    {"createdDate": 1716713400, "fromId": 1022, "fromName": "张三", "groupId": 122, "groupName": "英语口语小组", "id": 22, "status": 0, "toId": 2022, "toName": "王老师", "updatedDate": 1716713500},
    {"createdDate": 1716714000, "fromId": 1023, "fromName": "李四", "groupId": 123, "groupName": "物理竞赛小组", "id": 23, "status": 2, "toId": 2023, "toName": "张老师", "updatedDate": 1716714100},
    {"createdDate": 1716714600, "fromId": 1024, "fromName": "王五", "groupId": 124, "groupName": "化学兴趣小组", "id": 24, "status": 3, "toId": 2024, "toName": "刘老师", "updatedDate": 1716714700},
    {"createdDate": 1716715200, "fromId": 1025, "fromName": "赵六", "groupId": 125, "groupName": "生物实验小组", "id": 25, "status": 0, "toId": 2025, "toName": "陈老师", "updatedDate": 1716715300},
    {"createdDate": 1716715800, "fromId": 1026, "fromName": "孙七", "groupId": 126, "groupName": "历史研讨小组", "id": 26, "status": 2, "toId": 2026, "toName": "杨老师", "updatedDate": 1716715900},
    {"createdDate": 1716716400, "fromId": 1027, "fromName": "周八", "groupId": 127, "groupName": "地理探索小组", "id": 27, "status": 3, "toId": 2027, "toName": "黄老师", "updatedDate": 1716716500},
    {"createdDate": 1716717000, "fromId": 1028, "fromName": "吴九", "groupId": 128, "groupName": "音乐表演小组", "id": 28, "status": 0, "toId": 2028, "toName": "赵老师", "updatedDate": 1716717100},
    {"createdDate": 1716717600, "fromId": 1029, "fromName": "郑十", "groupId": 129, "groupName": "篮球小组", "id": 29, "status": 2, "toId": 2029, "toName": "吴老师", "updatedDate": 1716717700},
    {"createdDate": 1716718200, "fromId": 1030, "fromName": "钱一", "groupId": 130, "groupName": "绘画小组", "id": 30, "status": 3, "toId": 2030, "toName": "郑老师", "updatedDate": 1716718300},
    {"createdDate": 1716718800, "fromId": 1031, "fromName": "孙二", "groupId": 131, "groupName": "Python学习小组", "id": 31, "status": 0, "toId": 2031, "toName": "钱老师", "updatedDate": 1716718900},
    {"createdDate": 1716719400, "fromId": 1032, "fromName": "周三", "groupId": 132, "groupName": "毛笔书法小组", "id": 32, "status": 2, "toId": 2032, "toName": "孙老师", "updatedDate": 1716719500},
    {"createdDate": 1716720000, "fromId": 1033, "fromName": "吴四", "groupId": 133, "groupName": "风光摄影小组", "id": 33, "status": 3, "toId": 2033, "toName": "周老师", "updatedDate": 1716720100},
    {"createdDate": 1716720600, "fromId": 1034, "fromName": "郑五", "groupId": 134, "groupName": "乐高机器人小组", "id": 34, "status": 0, "toId": 2034, "toName": "吴老师", "updatedDate": 1716720700},
    {"createdDate": 1716721200, "fromId": 1035, "fromName": "王六", "groupId": 135, "groupName": "星空观测小组", "id": 35, "status": 2, "toId": 2035, "toName": "郑老师", "updatedDate": 1716721300},
    {"createdDate": 1716721800, "fromId": 1036, "fromName": "赵七", "groupId": 136, "groupName": "诗歌创作小组", "id": 36, "status": 3, "toId": 2036, "toName": "王老师", "updatedDate": 1716721900},
    {"createdDate": 1716722400, "fromId": 1037, "fromName": "孙八", "groupId": 137, "groupName": "校园话剧社", "id": 37, "status": 0, "toId": 2037, "toName": "赵老师", "updatedDate": 1716722500},
    {"createdDate": 1716723000, "fromId": 1038, "fromName": "周九", "groupId": 138, "groupName": "垃圾分类小组", "id": 38, "status": 2, "toId": 2038, "toName": "孙老师", "updatedDate": 1716723100},
    {"createdDate": 1716723600, "fromId": 1039, "fromName": "吴十", "groupId": 139, "groupName": "敬老院志愿者", "id": 39, "status": 3, "toId": 2039, "toName": "周老师", "updatedDate": 1716723700},
    {"createdDate": 1716724200, "fromId": 1040, "fromName": "郑一", "groupId": 140, "groupName": "校园辩论队", "id": 40, "status": 0, "toId": 2040, "toName": "吴老师", "updatedDate": 1716724300}
  ],
  "empty": false,
  "first": false,
  "last": false,
  "number": 1,
  "numberOfElements": 20,
  "pageable": {"offset": 20, "pageNumber": 1, "pageSize": 20, "paged": true, "sort": {"empty": true, "sorted": false, "unsorted": true}, "unpaged": false},
  "size": 20,
  "sort": {"empty": true, "sorted": false, "unsorted": true},
  "totalElements": 60,
  "totalPages": 3
}"""

    /**
     * Returns nothing and computes no count. It only updates the persisted id set under
     * GROUP_TRANSFER_HAD_READ_ID, using the given messages. Ids that do not appear in msgs stay in
     * the set untouched.
     */
    fun calculateTransferPendingRequestsCount(msgs: List<TransferMsg>){
        // Uses the process-wide default MMKV instance, so any other code reading the same key sees
        // the update.
        val mmkv = MMKV.defaultMMKV()
        // An empty HashSet is passed as the default, so a missing key starts from an empty set.
        // Ids are stored as strings, and each message id is converted with toString to match.
        val hadReadSet  = mmkv.decodeStringSet(GROUP_TRANSFER_HAD_READ_ID, HashSet<String>())
        // 已处理的请求移出已读集合，待处理的请求记为已读
        hadReadSet?.removeAll(
            msgs.filter {it.status != 0 }.map {it.id.toString() }.toSet()
        )
        // Because this runs after the removal, an id that appears twice in msgs, once with status
        // 2 and once with status 0, ends up in the set. Example: the stored set is {"1","2"}, and
        // msgs holds id 2 with status 2 and id 3 with status 0. The removal gives {"1"}, and this
        // step gives {"1","3"}.
        hadReadSet?.addAll(
            msgs.filter {it.status == 0 }.map {it.id.toString() }
        )
        // The changed set is written back under the same key, so the next call starts from this
        // result.
        mmkv.putStringSet(GROUP_TRANSFER_HAD_READ_ID, hadReadSet)
    }
    companion object {
        /**
         * Key shared by the read and the write above. Changing it makes earlier stored ids
         * unreachable.
         */
        const val GROUP_TRANSFER_HAD_READ_ID = "group_transfer_had_read_id"
    }
}
