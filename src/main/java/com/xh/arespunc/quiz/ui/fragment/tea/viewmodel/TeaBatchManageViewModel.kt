/*
 * Builds one flat, paged list of teacher quiz rows from two endpoints: appointment quizzes and
 * no-appointment quizzes. noAppointmentOn decides which source is paged first. When that source
 * reports its last page, its success callback requests page 0 of the other source and appends the
 * result, so one refresh chains both requests. Appointment responses are grouped by question party
 * into header nodes followed by their items, with section titles inserted. Results reach observers
 * through items, and stopLoading is posted after every response, whether it succeeds or fails.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.SubTitleNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaNaListResBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizListResBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTimeNode
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

import java.util.Locale

class TeaBatchManageViewModel : BaseVM() {
    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * -1 means no team filter; any other value adds a teamId parameter to the appointment quiz
     * request.
     */
    var curTeamId:Long  = -1

    /**
     * When true, the no-appointment list is fetched and shown first, with appointment quizzes
     * appended after it; when false, the order is reversed.
     */
    var noAppointmentOn = false
    var stopLoading = MutableLiveData<Boolean>()
    /**
     * Index of the last appointment page received. It changes only in a success callback, so after
     * a failed request the next fetch asks for the same page again.
     */
    var curPageIndex = 1

    var isLastPage = false

    var curNaPageIndex = 1

    var isNaLastPage = false

    /**
     * Flat list of section titles, group headers and item rows in display order; appends mutate
     * the current value and post it again.
     */
    val items = MutableLiveData<List<MultiItemEntity>>()

    /**
     * True only once both sources have reported their last page.
     */
    fun isLast(): Boolean {
        return isLastPage && isNaLastPage
    }

    /**
     * Continues whichever source is still open, preferring the one that noAppointmentOn puts
     * first; when both are at their last page, nothing is requested.
     */
    fun getNextPage(selectedAll:Boolean) {
        if (noAppointmentOn) {
            if (isNaLastPage) {
                if (!isLastPage){
                    getQuizList(curPageIndex + 1,selectedAll)
                }
            } else {
                getNaList(curNaPageIndex+1,selectedAll)
            }

        } else {
            if (isLastPage) {
                if (!isNaLastPage) {
                    getNaList(curNaPageIndex+1,selectedAll)
                }
            }else {
                getQuizList(curPageIndex + 1,selectedAll)
            }

        }
    }

    /**
     * Resets both sources' paging state and requests page 0 of the first source only; the other
     * source starts from that source's success callback once the first is exhausted.
     */
    fun refreshData(selectedAll:Boolean) {
        curPageIndex = 0
        isLastPage = false
        curNaPageIndex = 0
        isNaLastPage = false
        if (noAppointmentOn) {
            getNaList(0,selectedAll)
        }else {
            getQuizList(0,selectedAll)
        }
    }

    fun getNaList(pageIndex:Int,selectedAll: Boolean) {
        if (pageIndex == 0) {
            isNaLastPage = false
        }

        // The RequestUrl template receives the page index, PAGE_SIZE and the user id, in that
        // order.
        val url: String =
            String.format(
                Locale.getDefault(),
                RequestUrl.getTeaNaList(),
                pageIndex,
                PAGE_SIZE,
                UserInfo.getUserId()
            )
        XHRequestProxy.createOkHttp().setServerType("SA112003")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TeaNaListResBean>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取无需预约列表失败.code:${code},msg:${msg}")
                    stopLoading.postValue(true)
                }

                override fun success(t: TeaNaListResBean) {
                    Log.d("xhhyj", "获取无需预约列表成功.")
                    curNaPageIndex = pageIndex
                    // A null totalPages counts as 0, so any page is then treated as the last; with
                    // totalPages 3, page 2 is not last and page 3 is.
                    isNaLastPage = curNaPageIndex >= (t.totalPages ?: 0)
                    stopLoading.postValue(true)
                    // Each no-appointment row is added as received, with its selected flag set to
                    // selectedAll.
                    val list = splitNaGroup(t,selectedAll)
                    if (list.isNotEmpty()) {
                        if (pageIndex == 0) {
                            // The section title is added only on the first page, so later pages
                            // continue under it.
                            list.add(0,TeaTimeNode("无需预约", 1))
                        }
                        // Appends to the current list, keeping earlier rows; page 0 in
                        // no-appointment-first mode, or no current list, starts a new one.
                        val oldArray = if (noAppointmentOn && pageIndex == 0) ArrayList() else items.value as MutableList? ?: ArrayList()
                        oldArray.addAll(list)
                        items.postValue(oldArray)
                    } else if (noAppointmentOn && pageIndex == 0) {
                        items.postValue(ArrayList())
                    }
                    // Once the no-appointment source is exhausted in this mode, this chains into
                    // page 0 of the appointment list, which is then appended through
                    // appendQuizList.
                    if (noAppointmentOn && isNaLastPage) {
                        getQuizList(0,selectedAll)
                    }
                }
            })
            .request()
    }

    fun getQuizList(pageIndex: Int,selectedAll:Boolean) {
        if (pageIndex == 0) {
            isLastPage = false
        }
        var url: String =
            String.format(
                Locale.getDefault(),
                RequestUrl.getTeaQuizList(),
                pageIndex,
                PAGE_SIZE,
                UserInfo.getUserId()
            )
        // Every appointment request adds hasEmptyParty=false after the formatted template.
        url += "&hasEmptyParty=false"
        if(curTeamId!=-1L){
            url+="&teamId=${curTeamId}"
        }
        XHRequestProxy.createOkHttp().setServerType("SA112003")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TeaQuizListResBean>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取我的答疑列表失败.code:${code},msg:${msg}")
                    stopLoading.postValue(true)
                }

                override fun success(t: TeaQuizListResBean) {
                    Log.d("xhhyj", "获取我的答疑列表成功.")
                    curPageIndex = pageIndex
                    isLastPage = curPageIndex >= (t.totalPages ?: 0)
                    stopLoading.postValue(true)
                    val list = splitGroup(t,selectedAll)
                    // Page 0 replaces the list when appointments come first, or is appended after
                    // the no-appointment rows otherwise; later pages use only their history
                    // entries and merge them into the list's tail.
                    if (pageIndex == 0) {
                        if (!noAppointmentOn) {
                            items.postValue(list)
                        }else {
                            appendQuizList(list)
                        }
                    }else {
                        appendLastData(t.historyPartyInfoDTOS,selectedAll)
                    }
                    // Mirrors the chaining in getNaList: in appointment-first mode, the
                    // no-appointment list starts once the appointment pages run out.
                    if (!noAppointmentOn && isLastPage) {
                        getNaList(0,selectedAll)
                    }
                }
            })
            .request()
    }

    private fun appendQuizList(quizList:List<MultiItemEntity>?) {
        if (quizList!=null) {
            // With nothing shown yet, a new list is started.
            val oldArray = items.value as MutableList? ?: ArrayList()
            oldArray.addAll(quizList)
            items.postValue(oldArray)
        }
    }

    /**
     * Merges a later page's history groups into the list. If the current last row is an item whose
     * question party id equals the first new item's, that group continues across the page break
     * without a second header. For example, a page ending in party 5 followed by a page starting
     * with party 5 items gives one header. A null history or a null current list leaves items
     * unchanged.
     */
    private fun appendLastData(historyData: List<QuizItemNode>?,selectedAll: Boolean) {
        if (historyData != null) {
            val oldArray = (items.value as MutableList?)
            if (oldArray != null) {
                val lastIndex = oldArray.size - 1
                val last: MultiItemEntity = oldArray[lastIndex]

                val list = splitItems(historyData,selectedAll)
                if (list.isNotEmpty()) {
                    if (last is QuizItemNode && list[0].subItems.isNotEmpty() && last.questionPartyId == list[0].subItems[0]?.questionPartyId) {
                        oldArray.addAll(list[0].subItems)

                        if (list.size > 1) {
                            for (index in 1 until list.size) {
                                val it = list[index]
                                oldArray.add(it)
                                if (it.subItems.size > 0) {
                                    oldArray.addAll(it.subItems)
                                }
                            }
                        }
                    } else {
                        for (item in list) {
                            oldArray.add(item)
                            if (item.subItems.size > 0) {
                                oldArray.addAll(item.subItems)
                            }
                        }
                    }
                }
                items.postValue(oldArray)
            }
        }
    }

    private fun splitNaGroup(resBean: TeaNaListResBean,selectedAll: Boolean): MutableList<MultiItemEntity> {
        val list = ArrayList<MultiItemEntity>()

        resBean.content?.let {
            if (it.isNotEmpty()) {
                it.forEach { node->
                    node.selected = selectedAll
                    list.add(node)
                }

            }
        }
        return list
    }

    /**
     * Lays out page 0 of appointment data: a fixed top title, then upcoming groups, then history
     * groups, each group as its header followed by its items.
     */
    private fun splitGroup(resBean: TeaQuizListResBean,selectedAll: Boolean): List<MultiItemEntity> {
        val list = ArrayList<MultiItemEntity>()
        //预约标题
        list.add(TeaTimeNode("预约", 0))
        resBean.todayAfterPartyInfoDTOS?.let {
            val subList = splitItems(it,selectedAll)
            if (subList.isNotEmpty()) {
                // With more than one upcoming group, all but the last sit under a type-0 subtitle,
                // and the last group always gets its own type-1 subtitle. For example, three
                // groups give a subtitle, groups 1 and 2, a second subtitle, then group 3.
                if (subList.size > 1) {
                    list.add(SubTitleNode("将来答疑", 0))
                    subList.subList(0, subList.size - 1).let { innerList ->
                        if (innerList.isNotEmpty()) {
                            for (headerNode in innerList) {
                                list.add(headerNode)
                                if (headerNode.subItems.size > 0) {
                                    list.addAll(headerNode.subItems)
                                }
                            }
                        }
                    }
                }

                val lastTitleNode = SubTitleNode("近日答疑",1)
                list.add(lastTitleNode)
                val todayList:List<TeaQuizNode> =
                    subList.subList(subList.size - 1, subList.size)
                val today = todayList[0].quiz
                today?.run {
                    val teaStartDate:Long? = appointmentTime
                    val todayStart: Long =
                        QuizTimeUtil.getStartOfDay(System.currentTimeMillis())
                    // The last group's subtitle text is switched when its quiz's appointmentTime
                    // equals the start of the current day as computed by QuizTimeUtil.
                    if (teaStartDate == todayStart) {
                        lastTitleNode.title = "今日答疑"
                    }
                }

                if (todayList.isNotEmpty()) {
                    for (headerNode in todayList) {
                        list.add(headerNode)
                        if (headerNode.subItems.size > 0) {
                            list.addAll(headerNode.subItems)
                        }
                    }
                }
            }
        }
        //历史答疑标题
        resBean.historyPartyInfoDTOS?.let {
            // History groups get a type-2 subtitle only when the history list is non-empty.
            if (it.isNotEmpty()) {
                list.add(SubTitleNode("往日答疑", 2))

                splitItems(it,selectedAll).let { subList ->
                    if (subList.size > 0) {
                        for (headerNode in subList) {
                            list.add(headerNode)
                            if (headerNode.subItems.size > 0) {
                                list.addAll(headerNode.subItems)
                            }
                        }
                    }
                }
            }
        }
        return list
    }

    // Groups consecutive items sharing a question party id under one header node
    private fun splitItems(
        data: List<QuizItemNode>,
        selectedAll: Boolean
    ): List<TeaQuizNode> {
        // Only adjacent items are merged: ids 5, 5, 7, 5 give three headers, with the last 5
        // forming its own group.
        val parties: MutableList<TeaQuizNode> = ArrayList()
        // This placeholder header is only replaced, never added, because nothing is closed before
        // the first item.
        var header = TeaQuizNode("", null)
        var list: MutableList<QuizItemNode> = ArrayList()
        var lastPartyId: Long = -1
        val listSize = data.size
        for (i in data.indices) {
            val node = data[i]

            val questionPartyId = node.questionPartyId
            if (questionPartyId == null || questionPartyId!=lastPartyId) {
                // Closes the previous group before the new header starts; the first item skips the
                // placeholder.
                if (i > 0) {
                    header.setSubItems(list)
                    parties.add(header)
                }
                // The group's first item becomes the header's quiz, and that item's createdDate
                // text, or an empty string, becomes the header's title.
                header = TeaQuizNode((node.createdDate)?.toString() ?: "", node)
                list = ArrayList()
                // A null id stores -1, so the next item also opens a group after closing this
                // one.
                lastPartyId = node.questionPartyId ?: -1
            }
            // Items without an id are left out of the sub-items but can still be the header's
            // quiz, so a group can end up with no sub-items.
            node.id?.run {
                node.selected = selectedAll
                list.add(node)
            }

            // The final group is closed here because the loop otherwise closes a group only when
            // the next one starts; an empty input returns no groups.
            if (i==listSize-1 ) {
                header.setSubItems(list)
                parties.add(header)
            }

        }
        return parties
    }
}
