/*
 * Wraps the quiz network calls: sending a question, checking question limits, listing shown, own
 * and collected questions, collecting or uncollecting, and applying for or listing public
 * requests. Each method builds its parameters as a string map or a request model and sends them
 * asynchronously through NetworkReqCompact with server type "SA112003". Results come back through
 * a LiveData that the method returns or the caller passes in, or through lambdas. Every error path
 * calls super.onError and shows a toast. Two methods reshape the response into a per-teacher list
 * and a grouped time-node list.
 */
package com.xh.arespunc.quiz.data.repository

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.AddQuesModel
import com.xh.arespunc.quiz.data.model.CollectInfoDto
import com.xh.arespunc.quiz.data.model.CollectModel
import com.xh.arespunc.quiz.data.model.CollectReqModel
import com.xh.arespunc.quiz.data.model.Content
import com.xh.arespunc.quiz.data.model.EmptyNode
import com.xh.arespunc.quiz.data.model.FUTURE_DAY
import com.xh.arespunc.quiz.data.model.HISTORY_DAY
import com.xh.arespunc.quiz.data.model.LimitCountModel
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.data.model.QuizShowOrMyQuesModel
import com.xh.arespunc.quiz.data.model.RECENTLY_DAY
import com.xh.arespunc.quiz.data.model.ReservationNode
import com.xh.arespunc.quiz.data.model.ReservationTimeModel
import com.xh.arespunc.quiz.data.model.TODAY
import com.xh.arespunc.quiz.data.model.TeacherNode
import com.xh.arespunc.quiz.data.model.TimeNode
import com.xh.arespunc.quiz.data.model.timemap
import com.xh.arespunc.quiz.ui.fragment.tea.bean.ApplyPublicResBean
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil

object NewQuizRespository {

    /**
     * Log tag shared by all the request callbacks below.
     */
    val TAG = NewQuizRespository::class.java.simpleName

    /**
     * @param isPublic 是否公开提问
     * @param materilaId 资源列表
     * @param questionPartyId 解答方式id
     */
    fun sendQuiz(
        isPublic: Boolean,
        materilaId: List<Long>,
        questionPartyId: Long,
    ): MediatorLiveData<String> {
        // Returned at once and filled only when the request succeeds; on error it never gets a
        // value, so the only sign of failure is the toast.
        val stateData = MediatorLiveData<String>()
        val model = AddQuesModel(isPublic, materilaId, questionPartyId)

        NetworkReqCompact.sendRequest<String>(
            RequestUrl.quizAddQues(),
            method = "POST",
            parameters = model,
            serverType = "SA112003",
            callback = object : DataCallback<String>() {
                override fun onSuccess(t: String?) {
                    // The server's raw string, which may be null, is passed through unchanged.
                    stateData.setValue(t)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )

        return stateData
    }

    /**
     * Widens the Int id to Long and forwards to the main overload, leaving fail at its null
     * default so errors only show a toast.
     */
    fun getLimit(questionPartyId: Int, success: (LimitCountModel) -> Unit) = getLimit(questionPartyId.toLong(), success)

    //验证提问次数和剩余次数
    fun getLimit(
        questionPartyId: Long,
        success: (LimitCountModel) -> Unit,
        fail: ((String?) -> Unit)? = null
    ) {
        // The id is sent as a string parameter of the GET request.
        val body = HashMap<String, String>().apply {
            put("questionPartyId", "$questionPartyId")
        }
        NetworkReqCompact.sendRequest<LimitCountModel>(
            RequestUrl.verifyLimit(),
            method = "GET",
            parameters = body,
            serverType = "SA112003",
            callback = object : DataCallback<LimitCountModel>() {
                override fun onSuccess(t: LimitCountModel) {
                    success(t)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    // The optional fail callback runs before the toast; with no fail callback the
                    // caller hears nothing on error.
                    fail?.invoke(msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

    /**
     * 学生、老师展示/我的提问列表
     */
    fun getQuizShowOrQuesList(
        type: Int,
        liveData: MutableLiveData<List<QuestionInfoDTO>?>,
        failLiveData:MutableLiveData<String>?=null,
        pageNo: Int = 0,
        pageSize: Int = 500,
        difficulty: Int? = null,
        teacherId: Int? = null,
        pageCallBack: ((Int, Int) -> Unit)? = null
    ) {

        // difficulty and teacherId are added only when non-null, so a null filter leaves the key
        // out of the request.
        val map = HashMap<String, String>().apply {
            put("type", "$type")
            put("pageNo", "$pageNo")
            put("pageSize", "$pageSize")
            difficulty?.let {
                put("difficulty", "$it")
            }
            teacherId?.let {
                put("teacherId", "$it")
            }
        }
        NetworkReqCompact.sendRequest<QuizShowOrMyQuesModel>(
            RequestUrl.quizGetStuTeaShowOrQuesList(),
            method = "GET",
            parameters = map,
            serverType = "SA112003",
            callback = object : DataCallback<QuizShowOrMyQuesModel>() {
                override fun onSuccess(t: QuizShowOrMyQuesModel?) {
                    // Reports (totalPages, totalElements) to the pager, with each value falling
                    // back to 0 when the response or the field is null.
                    pageCallBack?.invoke(t?.totalPages?:0, t?.totalElements?:0)
                    Log.d(TAG, "获取学生、老师展示/我的提问列表接口 成功" + t)
                    // May set null when the response is null, which the LiveData's nullable type
                    // allows.
                    liveData.setValue(t?.questionInfoDTOList)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    Log.d(TAG, "获取学生、老师展示/我的提问列表接口 失败" + msg)
                    // Posts the error text only when the caller supplied a failure LiveData.
                    failLiveData?.setValue(msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

    /**
     * 学生答疑列表，按老师合并
     */
    fun getStuQuesTimeListWithPage(
        page: Int = 0,
        size: Int = 500,
        failLd: MutableLiveData<String>?=null,
        onlyAppointment: Boolean = false
    ): MediatorLiveData<List<Content>> {
        val result = MediatorLiveData<List<Content>>()
        val stateData = MediatorLiveData<List<Content>>()
        val map = HashMap<String, String>().apply {
            put("page ", "$page")
            put("size ", "$size")
        }

        NetworkReqCompact.sendRequest<ReservationTimeModel>(
            RequestUrl.quizGetStuQuesTimeListWithPage(),
            method = "GET",
            parameters = map,
            serverType = "SA112003",
            callback = object : DataCallback<ReservationTimeModel>() {
                override fun onSuccess(b: ReservationTimeModel?) {
                    Log.d(TAG, "获取学生答疑列表 成功" + b)
                    // Builds one Content per teacherId. groupBy keeps server order, so name,
                    // timeline and userId come from that teacher's first entry. Within a group,
                    // entries are ordered TODAY, RECENTLY_DAY, FUTURE_DAY, then other timelines,
                    // HISTORY_DAY entries are dropped, and their parties are flattened and sorted
                    // by startTime. The count sums questionPartyCount over all entries, history
                    // included. Example: one TODAY entry with count 2 and one HISTORY_DAY entry
                    // with count 3 give only the TODAY parties but a count of 5.
                    val data = (b?.content ?: arrayListOf()).groupBy { it.teacherId }
                        .map {
                            Content(
                                it.value
                                    .sortedBy { content ->
                                        when (content.timeline) {
                                            TODAY -> 0
                                            RECENTLY_DAY -> 1
                                            FUTURE_DAY -> 2
                                            else -> 3
                                        }
                                    }
                                    .filter { content -> content.timeline != HISTORY_DAY }
                                    .flatMap { content -> content.questionParties }
                                    .sortedBy { questionParties -> questionParties.startTime },
                                it.value.sumOf { content -> content.questionPartyCount },
                                it.key,
                                it.value.first().teacherName,
                                it.value.first().timeline,
                                it.value.first().userId
                            )
                        }
                    // The no-appointment entries are flagged and inserted at index 0 in their
                    // server order, so they come before every per-teacher item.
                    val mutableList = data.toMutableList()
                    (b?.questionNAParties ?: arrayListOf()).onEach { content ->
                        content.isNoAppointment = true
                    }.apply {
                        mutableList.addAll(0, this)
                    }

                    // In appointment-only mode, students keep only parties with enableQuestion ==
                    // 1 while teachers keep all of them. Any item left with no parties is removed,
                    // including no-appointment items.
                    if (onlyAppointment) {
                        mutableList.forEach {
                            it.questionParties = it.questionParties.filter {
                                it.enableQuestion == 1 || RoleManager.isTeacher()
                            }
                        }
                        mutableList.removeAll { it.questionParties.isNullOrEmpty() }
                    }
                    //连续的单预约项两两配对，每对中的第二个标记为 isRight
                    var lastIsLeft = false
                    // Runs after all filtering, so the pairing matches the final list. Example:
                    // party counts [1,1,1,2,1,1] give isRight [F,T,F,F,F,T]. An item with more
                    // than one party never pairs and resets the run.
                    mutableList.forEach { content ->
                        content.apply {
                            isRight = lastIsLeft && questionParties.size == 1
                            lastIsLeft = !isRight && questionParties.size == 1
                        }
                    }
                    // As with the other returned LiveData, an error leaves this unset.
                    stateData.value = mutableList
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    failLd?.setValue(msg)
                    Log.d(TAG, "获取学生答疑列表 失败" + msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )


        return stateData
    }

    fun getStuQuesTimeList(
        fail: ((String?) -> Unit)? = null,
    ): MediatorLiveData<List<TimeNode>> {
        val stateData = MediatorLiveData<List<TimeNode>>()
        NetworkReqCompact.sendRequest<List<Content>>(
            RequestUrl.quizGetStuQuesTimeList(),
            method = "GET", parameters = null,
            serverType = "SA112003",
            callback = object : DataCallback<List<Content>>() {
                override fun onSuccess(t: List<Content>?) {
                    Log.d(TAG, "获取学生答疑列表 成功" + t)

                    // Groups the response by timeline. The first Content for a timeline creates a
                    // TimeNode labelled from timemap, and each later one appends a TeacherNode to
                    // that node's children. Each timeline is expected to have an entry in timemap,
                    // because of the !! assertion.
                    val timeMap = HashMap<Int, TimeNode>().let { map ->
                        //按时间分组，只有 HISTORY_DAY 下的老师节点展示解答个数
                        t?.forEach {
                            if (map.containsKey(it.timeline)) {
                                // Adds to the existing node's children; the node was created on an
                                // earlier iteration with a mutable arrayListOf.
                                map[it.timeline]?.subItems!!.add(
                                    TeacherNode(
                                        it.teacherName,
                                        it.teacherId,
                                        quesCount = if (it.timeline == HISTORY_DAY) {
                                            it.questionPartyCount
                                        } else -1
                                    ).apply {
                                        subItems = it.questionParties.map {
                                            ReservationNode(it)
                                        }
                                    }
                                )
                            } else {
                                map[it.timeline] = TimeNode(
                                    timemap[it.timeline]!!
                                ).apply {
                                    subItems = arrayListOf(
                                        TeacherNode(
                                            it.teacherName,
                                            it.teacherId,
                                            quesCount = if (it.timeline == HISTORY_DAY) {
                                                it.questionPartyCount
                                            } else -1
                                        ).apply {
                                            subItems = it.questionParties.map {
                                                ReservationNode(it)
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        map
                    }
                    // The emitted list always has exactly two nodes: a FUTURE_DAY node, then one
                    // RECENTLY_DAY or TODAY node. A missing group is replaced by a placeholder
                    // holding a single EmptyNode. Example: a response with only TODAY and
                    // HISTORY_DAY content yields [FUTURE_DAY placeholder, TODAY node].
                    val buildList = ArrayList<TimeNode>()

                    timeMap[FUTURE_DAY].let {
                        if (it != null) buildList.add(it)
                        else buildList.add(
                            TimeNode(timemap[FUTURE_DAY]!!).apply {
                                subItems = arrayListOf<TeacherNode>(
                                    EmptyNode()
                                )
                            }
                        )
                    }
                    // RECENTLY_DAY takes precedence: when it exists, a TODAY group is not shown.
                    // TODAY, real or placeholder, is used only when RECENTLY_DAY is absent.
                    timeMap[RECENTLY_DAY].let {
                        if (it != null) buildList.add(it)
                        else timeMap[TODAY].let {
                            if (it != null) buildList.add(it)
                            else buildList.add(
                                TimeNode(timemap[TODAY]!!).apply {
                                    subItems = arrayListOf<TeacherNode>(
                                        EmptyNode()
                                    )
                                }
                            )
                        }
                    }

                    stateData.setValue(buildList)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    fail?.invoke(msg)
                    Log.d(TAG, "获取学生答疑列表 失败" + msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )

        return stateData
    }

    /**
     * 收藏列表  listSuccess为收藏列表
     */

    fun getQuizCollectList(
        pageNo: Int = 0,
        pageSize: Int = 500,
        subjectId: Int? = null,
        listSuccess: MutableLiveData<List<CollectInfoDto>>? = null,
        listFail: MutableLiveData<String>? = null,
        pageCallBack: ((Int, Int) -> Unit)? = null
    ) {
        // subjectId is sent only when non-null; paging defaults to page 0 with 500 items.
        val map = HashMap<String, String>().apply {
            put("pageNo", "$pageNo")
            put("pageSize", "$pageSize")
            subjectId?.let {
                put("subjectId", "$it")
            }
        }
        NetworkReqCompact.sendRequest<CollectModel>(
            RequestUrl.quizGetCollectionList(),
            method = "GET",
            parameters = map,
            serverType = "SA112003",
            callback = object : DataCallback<CollectModel>() {
                override fun onSuccess(c: CollectModel?) {
                    // Same (totalPages, totalElements) pager contract as the question list, with 0
                    // when the value is missing.
                    pageCallBack?.invoke(c?.totalPages ?: 0, c?.totalElements ?: 0)
                    Log.d(TAG, "收藏列表成功" + c)
                    listSuccess?.setValue(c?.collectInfoDto)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    Log.d(TAG, "收藏列表失败" + msg)
                    // toString turns a null message into the text "null" before posting.
                    listFail?.setValue(msg.toString())
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

    fun quizCollectOrNot(
        questionId: Int,
        subjectId: Int?,
        teamId: Int?,
        isCollect: Boolean,
        callback: DataCallback<String>
    ) {
        // subjectId and teamId may be null and go into the request model as given.
        val model = CollectReqModel(questionId, subjectId, teamId)
        NetworkReqCompact.sendRequest<String>(
            RequestUrl.quizCollectOrNot(),
            method = if (isCollect) "POST" else "PATCH",
            parameters = model,
            serverType = "SA112003",
            callback = object : DataCallback<String>() {
                override fun onSuccess(c: String?) {
                    Log.d(TAG, "收藏 $isCollect 成功" + c)
                    // The caller's callback receives an empty string rather than the server body.
                    // On error only the toast is shown and the caller's callback is not called.
                    callback.onSuccess("")
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    Log.d(TAG, "收藏 $isCollect 失败" + msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

    fun quizApplyPublic(
        questionId: Int,
        listLiveData: MutableLiveData<String>
    ) {
        // The question id travels as a query parameter through mapQuery, with no request body.
        val map = mapOf("questionId" to "$questionId")
        NetworkReqCompact.sendRequest<String>(
            RequestUrl.quizApplyPublic(),
            method = "PATCH",
            parameters = null, mapQuery = map,
            serverType = "SA112003",
            callback = object : DataCallback<String>() {
                override fun onSuccess(c: String?) {
                    Log.d(TAG, "申请公开  成功" + c)
                    // The raw server string, possibly null, goes straight to the caller's
                    // LiveData; on error that LiveData is left unchanged.
                    listLiveData.setValue(c)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    Log.d(TAG, "申请公开 失败" + msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

    fun getApplyPublicList(
        pageNo: Int, listLiveData: MutableLiveData<ApplyPublicResBean>
    ) {
        NetworkReqCompact.sendRequest<ApplyPublicResBean>(
            RequestUrl.applyPublicList(pageNo, 500),
            method = "GET", parameters = null,
            serverType = "SA112003",
            callback = object : DataCallback<ApplyPublicResBean>() {
                override fun onSuccess(c: ApplyPublicResBean?) {
                    Log.d(TAG, "获取公开申请列表成功" + c)
                    // Delivers the whole response bean, possibly null, with no reshaping.
                    listLiveData.setValue(c)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    Log.d(TAG, "获取公开申请列表失败" + msg)
                    ToastUtil.showToastMessage(msg)
                }
            }
        )
    }

}
