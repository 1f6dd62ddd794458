/*
 * Backs a teacher's question-and-answer list screen: it loads a permission record, the difficulty
 * levels, the teacher's groups and two paged lists (appointment questions and no-appointment
 * questions), then shapes them into tree nodes for a multi-type list. getInitialQuiz fires both
 * first-page requests at once with a shared ListCallback, and whichever response arrives second
 * merges the two results and posts them to mixtureItems. Later pages do not rebuild the tree;
 * appendLastData and appendLastNaData modify the nodes already held in mixtureItems. Each list
 * keeps its own page index and last-page flag, and curTeamId filters only the appointment list.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.bean.AppointmentItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizAppointmentNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizNaNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaNaListResBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizListResBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTeam
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTimeNode
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.viewmodel.QuizStuMainViewModel
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class TeaQuesAnswerViewModel : BaseVM() {


    companion object {
        /**
         * Inserted into both list URLs as the page-size argument.
         */
        const val PAGE_SIZE = 20
    }   //分页大小

    /**
     * Written only by getPrepare. While it is still null, every check of the form prepare?.x ==
     * false is false, so getInitialQuiz does not block loading and the merge places the
     * no-appointment section last.
     */
    var prepare: QuizStuMainViewModel.ProblemBasePermission? = null  //做准备结果

    var stopLoading = MutableLiveData<Boolean>()    //停止刷新

    var showSetting = MutableLiveData<Boolean>()  //是否显示设置按钮

    var resetExpand = MutableLiveData<Boolean>()    //重置展开状态
    /**
     * Starts as null, so the first loaded non-null noAppointmentOn counts as a change and triggers
     * resetExpand.
     */
    var curNoAppointmentOn: Boolean? = null //当前noAppointmentOn的值（用来比较是否改变）

    /**
     * Reset by splitResBean and splitGroup, and set to true when the today-and-later data yields
     * at least one question group.
     */
    var hasJinri: Boolean = false //是否有今日的数据

    /**
     * Receives a flat list of time sections only when getQuizList loads page 0 without a callback.
     */
    val items = MutableLiveData<MutableList<MultiItemEntity>>()   //列表

    /**
     * Holds the merged appointment and no-appointment tree built by getInitialQuiz. The append
     * methods later modify the nodes in this list in place.
     */
    val mixtureItems = MutableLiveData<MutableList<MultiItemEntity>>()   //混合的列表

    /**
     * Posted after each later appointment page is merged into a history node, so the observer gets
     * the updated node.
     */
    val historyItems = MutableLiveData<TeaTimeNode>()   //往日的列表

    var teams: MutableList<TeaTeam> = mutableListOf()     //所有的分组（组名+id）
    /**
     * When it is not -1, getQuizList adds it as a teamId query parameter. getNaList never uses it.
     */
    var curTeamId: Long = -1L   //当前的分组的id,-1为全部
    /**
     * First pages are requested as index 0, so the initial 1 only matters if getNextPage runs
     * before any page has loaded; it would then ask for page 2.
     */
    var curPageIndex = 1     //当前页数
    /**
     * Set after each successful load as curPageIndex >= totalPages, and cleared before a page-0
     * request.
     */
    var isLastPage: Boolean = false //是否是最后一页

    /**
     * Works like curPageIndex, but for the no-appointment list.
     */
    var curNaPageIndex = 1     //当前无需预约的页数
    var isNaLastPage: Boolean = false //无需预约的是否是最后一页

    //获取准备信息
    fun getPrepare() {
        viewModelScope.launch {
            // The blocking request runs on the IO dispatcher, and the result is handled back in
            // viewModelScope's context.
            val request = withContext(Dispatchers.IO) {
                NetworkReqCompact.sendRequestSync<QuizStuMainViewModel.ProblemBasePermission>(
                    url = RequestUrl.problemBasePermission(),
                    method = "GET", parameters = null, serverType = "SA112003"
                )
            }
            when (request) {
                is ResultState.Success -> {
                    // showSetting is posted as true only when all three flags are explicitly
                    // false; a null record or null flags post false. This is the same condition
                    // that makes getInitialQuiz return early.
                    prepare = request.data as QuizStuMainViewModel.ProblemBasePermission?
                    if (curNoAppointmentOn != prepare?.noAppointmentOn) {
                        //改变了，需要重置所有的展开状态
                        resetExpand.postValue(true)
                        curNoAppointmentOn = prepare?.noAppointmentOn
                    }
                    //是否需要显示设置按钮
                    showSetting.postValue(
                        prepare?.isAlreadySetQuestionParty == false
                                && prepare?.isAlreadySetTeam == false
                                && prepare?.allStudentQuestionOn == false
                    )
                }
                else -> if (request is ResultState.Error) {
                    // Failures only show a toast and log; prepare and both LiveData fields keep
                    // their previous values.
                    ToastUtil.showToastMessage(request.error?.errorMsg)
                    Log.d(
                        "xhhyj",
                        "获取准备接口失败！code:" + request.error?.errCode + ",msg:" + request.error?.errorMsg
                    )
                }
            }

        }
    }

    //获取难度列表
    fun getDifficulties() {
        // Fire-and-forget request; the result, possibly null, is stored in
        // DifficultyBean.difficulties, and nothing is posted or returned.
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(RequestUrl.getDifficulties())
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<List<DifficultyBean>?>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取难度列表失败.code:" + code + ",msg:" + msg)
                }

                override fun success(t: List<DifficultyBean>?) {
                    Log.d("xhhyj", "获取难度列表成功.")
                    DifficultyBean.difficulties = t
                }
            })
            .request()
    }

    //获取所有的分组列表
    fun getTeams() {
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(RequestUrl.teams())
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<MutableList<TeaTeam>?>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取老师的所有分组列表失败.code:" + code + ",msg:" + msg)
                }

                override fun success(t: MutableList<TeaTeam>?) {
                    Log.d("xhhyj", "获取老师的所有分组列表成功.")
                    // A null response becomes an empty list, so teams is never null.
                    teams = t ?: mutableListOf()
                }
            })
            .request()
    }

    //获取下一页的数据
    fun getNextPage() {
        // Nothing here stops a second call from requesting the same page while the first request
        // is still in flight.
        if (!isLastPage) {
            getQuizList(curPageIndex + 1)
        }
    }

    //获取下一页无需预约的数据
    fun getNextNaPage() {
        if (!isNaLastPage) {
            getNaList(curNaPageIndex + 1)
        }
    }

    //获取第一页的所有列表数据
    fun getInitialQuiz(teacherId: String = UserInfo.getUserId(), needCheck: Boolean = true) {
        //检查状态
        if (prepare?.isAlreadySetQuestionParty == false
                    && prepare?.isAlreadySetTeam == false
                    && prepare?.allStudentQuestionOn == false
                    && needCheck
        ) {
            //无法使用功能
            return
        }
        // Both responses share this object. Each setter stores its list and merges only if the
        // other list has already arrived, so the merge runs in whichever callback comes second.
        // Because errors deliver empty lists, loading still stops when one request fails.
        val callBack = object : ListCallback {
            var quizs: MutableList<MultiItemEntity>? = null
            var nas: MutableList<MultiItemEntity>? = null
            override fun setQuizList(list: MutableList<MultiItemEntity>) {
                quizs = list
                if (nas != null) {
                    stopLoading.postValue(true)
                    // The no-appointment nodes go at index 0 when noAppointmentOn is true and at
                    // the end otherwise. For example, quizs [预约] and nas [无需预约] become [无需预约, 预约]
                    // when it is on.
                    quizs?.addAll(
                        if (prepare?.noAppointmentOn == true) {
                            0
                        } else {
                            quizs!!.size
                        },
                        nas!!
                    )
                    mixtureItems.postValue(quizs)
                }
            }

            override fun setNaList(list: MutableList<MultiItemEntity>) {
                nas = list
                if (quizs != null) {
                    stopLoading.postValue(true)
                    quizs?.addAll(
                        if (prepare?.noAppointmentOn == true) {
                            0
                        } else {
                            quizs!!.size
                        },
                        nas!!
                    )
                    mixtureItems.postValue(quizs)
                }
            }

        }
        // Both first pages are requested together, so the order in which they arrive is not fixed;
        // the callback handles either order.
        getQuizList(pageIndex = 0, teacherId = teacherId, callback1 = callBack)
        getNaList(pageIndex = 0, teacherId = teacherId, callback1 = callBack)
    }

    //获取预约问题列表
    fun getQuizList(
        pageIndex: Int,
        teacherId: String = UserInfo.getUserId(),
        callback1: ListCallback? = null
    ) {
        // A first-page load clears the last-page flag before the request is sent, so a failed
        // refresh leaves paging open.
        if (pageIndex == 0) {
            isLastPage = false
        }
        // Arguments go in the order page index, page size, teacher id. The teamId suffix below
        // starts with '&', so the formatted URL must already contain a query string.
        var url = String.format(
            Locale.getDefault(),
            RequestUrl.getTeaQuizList(),
            pageIndex,
            PAGE_SIZE,
            teacherId
        )
        if (curTeamId != -1L) {
            url += "&teamId=$curTeamId"
        }
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TeaQuizListResBean>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取我的答疑列表失败.code:" + code + ",msg:" + msg)
                    if (callback1 == null) {
                        stopLoading.postValue(true)
                    } else {
                        callback1.setQuizList(mutableListOf())
                    }
                }

                override fun success(t: TeaQuizListResBean) {
                    Log.d("xhhyj", "获取我的答疑列表成功.")
                    // Page state changes only on success, so a failed next-page request can be
                    // retried with the same index.
                    curPageIndex = pageIndex
                    // A null totalPages counts as 0, which makes any loaded page the last one.
                    // With totalPages 3, loading index 1 leaves paging open.
                    isLastPage = curPageIndex >= (t.totalPages ?: 0)
                    // With a callback, page 0 is wrapped as a single appointment node for the
                    // merge; without one, it is split into flat time sections and posted to items.
                    if (pageIndex == 0) {
                        if (callback1 == null) {
                            stopLoading.postValue(true)
                            items.postValue(splitGroup(t))
                        } else {
                            callback1.setQuizList(splitAppointmentGroup(t))
                        }
                    } else {
                        stopLoading.postValue(true)
                        // Later pages contribute only their history entries; any today-and-later
                        // entries in them are not used.
                        appendLastData(t.historyPartyInfoDTOS)
                    }
                }
            })
            .request()
    }

    //获取无需预约列表
    fun getNaList(
        pageIndex: Int,
        teacherId: String = UserInfo.getUserId(),
        callback1: ListCallback? = null
    ) {
        if (pageIndex == 0) {
            isNaLastPage = false
        }
        val url = String.format(
            Locale.getDefault(),
            RequestUrl.getTeaNaList(),
            pageIndex,
            PAGE_SIZE,
            teacherId
        )
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TeaNaListResBean>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    Log.d("xhhyj", "获取无需预约列表失败.code:" + code + ",msg:" + msg)
                    if (callback1 == null) {
                        stopLoading.postValue(true)
                    } else {
                        callback1.setNaList(mutableListOf())
                    }
                }

                override fun success(t: TeaNaListResBean) {
                    Log.d("xhhyj", "获取无需预约列表成功.")
                    curNaPageIndex = pageIndex
                    isNaLastPage = curNaPageIndex >= (t.totalPages ?: 0)
                    if (pageIndex == 0) {
                        // With no callback, a successful first page only updates the paging
                        // fields; no list and no stopLoading are posted.
                        callback1?.setNaList(splitNaGroup(t))
                    } else {
                        stopLoading.postValue(true)
                        // Raw items are appended without splitItems grouping, unlike the
                        // appointment list.
                        appendLastNaData(t.content)
                    }
                }
            })
            .request()
    }

    //向最前面一组的往日答疑中添加数据
    @Suppress("UNCHECKED_CAST")
    private fun appendLastData(historyData: List<QuizItemNode>?) {
        if (historyData != null) {
            // Works on the current mixtureItems value in place. That list is not reposted here;
            // only the affected history node goes out through historyItems.
            val items = mixtureItems.value
            items?.forEach { topItem ->
                //向往日答疑里面添加数据
                if (topItem.itemType == 0) {
                    //预约
                    if (topItem is QuizAppointmentNode) {
                        if (topItem.subItems.size > 0) {
                            topItem.subItems.forEach { group ->
                                if (group != null) {
                                    let {
                                        if ((group.historyDayi?.subItems?.size ?: 0) > 0) {
                                            // lastItem is the final question-party group already
                                            // shown in the history section.
                                            val lastItem = group.historyDayi!!.subItems!![group.historyDayi!!.subItems!!.size - 1]
                                            val newItems = splitItems(historyData)
                                            // Keeps a question party that spans a page boundary as
                                            // one group. Example: the existing last group is party
                                            // 7 with 3 items, and the new page has 2 items of
                                            // party 7 and then party 9. Party 7 grows to 5 items
                                            // and the party 9 group is appended after it.
                                            if (newItems.isNotEmpty()
                                                && (lastItem?.subItems?.size ?: 0) > 0
                                                && newItems[0]?.subItems?.size ?: 0 > 0
                                                && lastItem?.subItems!![0]?.questionPartyId == newItems[0]!!.subItems!![0]?.questionPartyId //问题组id相同，直接添加到上一组里
                                            ) {
                                                lastItem.subItems!!.addAll(newItems[0]!!.subItems!!)
                                                if (newItems.size > 1) {
                                                    group.historyDayi!!.subItems!!.addAll(
                                                        newItems.subList(
                                                            1,
                                                            newItems.size
                                                        )
                                                    )
                                                }
                                            } else {
                                                group.historyDayi?.subItems?.addAll(newItems)
                                            }
                                        } else if (group.historyDayi == null) {
                                            // No history section existed on page 0, so one is
                                            // created from this page.
                                            val node = TeaTimeNode("往日答疑", 2)
                                            node.subItems = splitItems(historyData)
                                            group.historyDayi = node
                                        } else {
                                            // The history node exists but has no groups, so this
                                            // page's groups replace its contents.
                                            group.historyDayi?.subItems = splitItems(historyData)
                                        }
                                        Unit
                                    }
                                    if (group.historyDayi != null) {
                                        // Posted once for each appointment group, whichever of the
                                        // three branches ran.
                                        historyItems.postValue(group.historyDayi)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //向无需预约中添加数据
    @Suppress("UNCHECKED_CAST")
    private fun appendLastNaData(list: List<QuizItemNode>?) {
        // A null or empty page changes nothing and posts nothing.
        if (list != null && list.isNotEmpty()) {
            val items = mixtureItems.value
            items?.forEach { topItem ->
                if (topItem.itemType == 0) {
                    //无需预约
                    if (topItem is QuizNaNode) {
                        // Appends the same list to every matching node, then reposts the same list
                        // object; observers therefore get the mutated list rather than a new one.
                        topItem.subItems.addAll(list)
                        mixtureItems.postValue(items)
                    }
                }
            }
        }
    }

    //分组 3.【无需预约】
    private fun splitNaGroup(resBean: TeaNaListResBean): MutableList<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>()
        //无需预约
        if (resBean.content != null && resBean.content!!.isNotEmpty()) {
            // An empty or null content list adds no section, so the merged list may lack a
            // no-appointment node.
            val node = QuizNaNode("无需预约", 1)
            node.subItems = resBean.content
            items.add(node)
        }
        return items
    }

    //分组 1.【预约】
    private fun splitAppointmentGroup(resBean: TeaQuizListResBean): MutableList<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>()
        // Always yields exactly one appointment node, even when all three of its time sections are
        // null.
        val node = QuizAppointmentNode("预约", 0)
        node.subItems = mutableListOf(splitResBean(resBean))
        items.add(node)
        return items
    }

    //分组 1.1
    private fun splitResBean(resBean: TeaQuizListResBean): AppointmentItemNode {
        var jianglai: TeaTimeNode? = null
        var jinri: TeaTimeNode? = null
        var wangri: TeaTimeNode? = null
        // Builds the same future, recent and history sections as splitGroup, but keeps them in one
        // AppointmentItemNode instead of a flat list.
        hasJinri = false
        //4.今日答疑+将来答疑
        if (resBean.todayAfterPartyInfoDTOS != null) {
            val newItems = splitItems(resBean.todayAfterPartyInfoDTOS)
            if (newItems.isNotEmpty()) {
                hasJinri = true
                //将来答疑(可能没有)
                val index = getRecentIndex(newItems)
                // A future section exists only when the split point is past the first group; with
                // a single group, everything is recent.
                if (newItems.size > 1 && index > 0) {
                    val node = TeaTimeNode("将来答疑", 0)
                    jianglai = node
                    node.subItems = newItems.subList(0, index)
                }
                //近日答疑
                val node = TeaTimeNode("近日答疑", 1)
                jinri = node
                node.subItems = newItems.subList(index, newItems.size)
                // The title changes to 今日答疑 only when the first recent group's appointmentTime
                // exactly equals today's start-of-day value.
                val t = node.subItems?.get(0)?.quiz?.appointmentTime
                val time = QuizTimeUtil.getStartOfDay(System.currentTimeMillis())
                if (t != null && t == time) {  //是今日答疑
                    node.title = "今日答疑"
                }
            }
        }
        //5.往日答疑(今天之前)
        if (resBean.historyPartyInfoDTOS != null && resBean.historyPartyInfoDTOS!!.isNotEmpty()) {
            // Uses the same party grouping as the page-0 history, so appendLastData can later
            // merge into its last group.
            val node = TeaTimeNode("往日答疑", 2)
            node.subItems = splitItems(resBean.historyPartyInfoDTOS)
            wangri = node
        }


        return AppointmentItemNode(jianglai, jinri, wangri)
    }

    //分组 2.【预约】
    private fun splitGroup(resBean: TeaQuizListResBean): MutableList<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>()
        // Builds the same future, recent and history sections as splitResBean, but adds them as
        // separate top-level entries, in that order.
        hasJinri = false
        //4.今日答疑+将来答疑
        if (resBean.todayAfterPartyInfoDTOS != null) {
            val newItems = splitItems(resBean.todayAfterPartyInfoDTOS)
            if (newItems.isNotEmpty()) {
                hasJinri = true
                //将来答疑(可能没有)
                val index = getRecentIndex(newItems)
                // Same split rule as splitResBean: the future section appears only when the index
                // is greater than 0.
                if (newItems.size > 1 && index > 0) {
                    val node = TeaTimeNode("将来答疑", 0)
                    items.add(node)
                    node.subItems = newItems.subList(0, index)
                }
                //近日答疑
                val node = TeaTimeNode("近日答疑", 1)
                items.add(node)
                node.subItems = newItems.subList(index, newItems.size)
                // The same exact start-of-day comparison as in splitResBean decides the 今日答疑
                // title.
                val t = node.subItems?.get(0)?.quiz?.appointmentTime
                val time = QuizTimeUtil.getStartOfDay(System.currentTimeMillis())
                if (t != null && t == time) {  //是今日答疑
                    node.title = "今日答疑"
                }
            }
        }
        //5.往日答疑(今天之前)
        if (resBean.historyPartyInfoDTOS != null && resBean.historyPartyInfoDTOS!!.isNotEmpty()) {
            val node = TeaTimeNode("往日答疑", 2)
            node.subItems = splitItems(resBean.historyPartyInfoDTOS)
            items.add(node)
        }


        return items
    }

    /**
     * Groups runs of consecutive items that share a questionPartyId, and each group is titled with
     * its first item's createdDate. For example, party ids [5,5,8] give two nodes with 2 and 1
     * items. The same id appearing again after a different id starts a new group. Null or empty
     * input gives an empty list.
     */
    private fun splitItems(data: List<QuizItemNode>?): MutableList<TeaQuizNode> {
        val newItems = mutableListOf<TeaQuizNode>()
        var last = TeaQuizNode("", null)
        var newData = mutableListOf<QuizItemNode>()
        var lastGroup = -1L  //上一个的id（默认值-1）
        // A group is flushed when the next party starts, and the final group is flushed at the
        // last index. Items with a null id still open a group, but they are not added to its
        // subItems.
        data.orEmpty().forEachIndexed { index, quiz ->
            //分组(根据问题组的id是否一样进行分组)
            if (quiz.questionPartyId != lastGroup) {
                //当前组分到头(除了第一次，后面都加)
                if (lastGroup != -1L) {
                    last.subItems = newData
                    newItems.add(last)
                }
                // The first item of each run becomes the node's header quiz, which the
                // time-section code reads appointmentTime from.
                last = TeaQuizNode(quiz.createdDate?.toString() ?: "", quiz)
                newData = mutableListOf()
                lastGroup = quiz.questionPartyId ?: -1L
            }
            //添加当前数据到数组中
            if (quiz.id != null) {
                newData.add(quiz)
            }
            //已经最后一条
            if (index == data.orEmpty().size - 1) {
                // Without this flush, the final group would never be added, because flushing
                // otherwise happens only when the next party starts.
                last.subItems = newData
                newItems.add(last)
            }
        }
        return newItems
    }

    //将“近日答疑”和“将来答疑”区分开的分割点
    private fun getRecentIndex(data: MutableList<TeaQuizNode>): Int {
        // Returns the first index whose start-of-day equals that of the final node. Everything
        // before that index becomes the future section. Example: days D3, D2, D1, D1 give 2. If
        // nothing matches, the index stays 0 and every node counts as recent.
        var index1 = 0
        val lastT =
            QuizTimeUtil.getStartOfDay(data[data.size - 1]?.quiz?.appointmentTime ?: 1L)
        // The fallback times differ between the last node and the scanned nodes, so nodes with no
        // quiz time are not matched to a last node that also has no time.
        for ((index, teaQuizNode) in data.withIndex()) {
            if (lastT == QuizTimeUtil.getStartOfDay(teaQuizNode?.quiz?.appointmentTime ?: 2 * 24 * 60 * 60 * 1000L)) {
                index1 = index
                break
            }
        }
        return index1
    }

    /**
     * Used by getInitialQuiz to collect the two first pages before merging. When a callback is
     * supplied, a page-0 response reaches it exactly once, whether the request succeeded or
     * failed.
     */
    interface ListCallback {
        fun setQuizList(quizList: MutableList<MultiItemEntity>)
        fun setNaList(naList: MutableList<MultiItemEntity>)
    }
}
