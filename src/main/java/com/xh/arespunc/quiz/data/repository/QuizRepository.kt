/*
 * Collects the network calls for the question-and-answer circle (questions, replies, collections,
 * unread counts, uploads and downloads) into one singleton. Most methods build a path from the
 * current user id, and often the school id, then send one request through the XH OkHttp request,
 * download or upload proxy, or through the NetworkReqCompact and NewQuizRespository helpers. Each
 * method returns a fresh MediatorLiveData that the callback fills, and callers observe it. No
 * state is shared between calls beyond what UserInfo and RoleManager report when a call starts.
 * Most error branches show the server message as a toast and then emit null or false, so observers
 * must read those values as failure.
 */
package com.xh.arespunc.quiz.data.repository

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.main.model.QuizUnReadModel
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuestionsModel
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import com.xh.arespunc.quiz.data.model.QuizPublicParams
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.QuizTeacherCircleConfigModel
import com.xh.arespunc.quiz.data.model.ReplyAuditListModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.model.TeacherGradeModel
import com.xh.arespunc.quiz.viewmodel.CollectViewModel
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.XHUploadFilesResBean
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy

/**
 * Holds no mutable state of its own. User and school ids are read each time a method runs, so a
 * request always targets whoever is logged in when it starts.
 */
object QuizRepository {

    /** Built on each use with the current user id (the user may change in a session reset). */
    val replyUrl get() = "/api/v1/qzone/users" + "/" + UserInfo.getUserId() + "/reply"
    /**
     * The plural path is used for paging replies in loadQuizDetailReplyList. replyUrl backs
     * posting, updating and deleting a single reply.
     */
    val repliesUrl get() = "/api/v1/qzone/users" + "/" + UserInfo.getUserId() + "/replies"
    /**
     * Same prefix as the literal paths built inside loadQuizQuestionList, questions and
     * questionAction, which append their own suffixes instead of using this getter.
     */
    val quizUrl get() = "/api/v1/pub/circle" + "/" + UserInfo.getUserId() + "/question"
    val quizDetailUrl get() = "/api/v1/qzone/users" + "/" + UserInfo.getUserId() + "/question/detail"
    val collectUrl get() = "/api/v1/pub" + "/" + UserInfo.getUserId() + "/collect"

    /**
     * Fetches one question's detail. Success and failure both come through a single
     * LiveDataWrapper, holding either data or code and msg, so one observer can branch on which is
     * filled. isCollect is sent as the pageType query value, as the text true or false.
     */
    fun getQuizDetail(
        quizId: String,
        scene: Int,
        isCollect: Boolean
    ): MediatorLiveData<LiveDataWrapper<QuizDetailModel>> {
        val url = quizDetailUrl
        val liveData = MediatorLiveData<LiveDataWrapper<QuizDetailModel>>()
        val param = mapOf(
            "questionId" to quizId,
            "pageType" to isCollect.toString()
        )
        // The proxy is cast so that setQueryParams and setMethod can be chained on the OkHttp
        // request type before the callback is attached.
        val reqProxy =
            XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url) as XHRequestOkHttpProxy

        reqProxy.setQueryParams(param).setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizDetailModel>() {
                override fun success(t: QuizDetailModel) {
                    // Only the data argument is given on success, and only code and msg on error.
                    // An observer tells the two cases apart by which fields are set.
                    liveData.value = LiveDataWrapper(data = t)
                }

                override fun onError(code: Int, msg: String) {
                    liveData.value = LiveDataWrapper(code = code, msg = msg)
                }
            })
            .request()

        return liveData
    }

    /**
     * Pages through the replies of one question. page is sent as given, size defaults to 20, and
     * all is sent as true or false.
     */
    fun loadQuizDetailReplyList(
        quizId: String, page: Int, size: Int = 20, all: Boolean = false
    ): MediatorLiveData<QuizDetailReplyListModel> {
        val liveData = MediatorLiveData<QuizDetailReplyListModel>()
        val params = mapOf(
            "questionId" to quizId.toString(),
            "page" to page.toString(),
            "size" to size.toString(),
            "all" to all.toString()
        )


        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(repliesUrl)
            .setMethod("GET") as XHRequestOkHttpProxy

        reqProxy.setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizDetailReplyListModel>() {
                override fun success(t: QuizDetailReplyListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    // A failure emits null, which is the same value a success with a null body
                    // would emit. Null therefore means no usable list, not specifically an error.
                    liveData.value = null
                }

            }).request()
        return liveData
    }

    /**
     * Removes a collection through NewQuizRespository.quizCollectOrNot, passing null as the second
     * argument and false as the fourth. The result is reported as an ActionResponseModel tagged
     * collection_delete with the quiz id, so an observer of action results can tell which item and
     * which action finished.
     */
    fun deleteCollect(quizId: Int, teamId: Int = 0): MediatorLiveData<ActionResponseModel> {

        val liveData = MediatorLiveData<ActionResponseModel>()

        NewQuizRespository.quizCollectOrNot(quizId, null, teamId, false, object :
            DataCallback<String>() {
            override fun onSuccess(t: String?) {
                liveData.value = ActionResponseModel(quizId, "collection_delete", true)
            }

            override fun onError(msg: String?) {
                ToastUtil.showToastMessage(msg)
                liveData.value = ActionResponseModel(quizId, "collection_delete", false)
            }
        })
        return liveData
    }

    /**
     * Creates a CollectViewModel directly and gives it the supportFragmentManager of the top
     * activity from ContextMessage. The cast requires that activity to be an AppCompatActivity, or
     * the call throws ClassCastException. The ids go to collect in the order quizId, teamId,
     * teacherId.
     */
    fun collectQuiz(quizId: Int, teacherId: Int = 0, teamId: Int = 0): MediatorLiveData<Boolean> {
        val liveData = MediatorLiveData<Boolean>()

        val collectViewModel =
            CollectViewModel()
        collectViewModel.collect(
            quizId, teamId, teacherId, false,
            (ContextMessage.getTopActivity() as AppCompatActivity).supportFragmentManager, object :
                DataCallback<String>() {
                override fun onSuccess(t: String?) {
                    liveData.value = true
                }

                override fun onError(msg: String?) {
                    // The toast is shown only for a non-empty message, unlike most error branches
                    // here, which toast whatever they get. false is emitted in either case.
                    super.onError(msg)
                    if (!msg.isNullOrEmpty()) {
                        ToastUtil.showToastMessage(msg)
                    }
                    liveData.value = false
                }

            })

        return liveData

    }

    /**
     * 加载教师圈子答疑数据
     */
    fun loadQuizQuestionList(
        circleId: Long,
        date: String = "",
        page: Int = 0,
        size: Int = 6,
        sortType: Int? = 0,
        tagId: Long? = 0L,
        filterTagIds: MutableList<Int>? = null
    ): MediatorLiveData<QuizQuestionListModel?> {
        // circleId is placed in the path. page, size and schoolId are sent on every call, and the
        // optional filters below are added only when set.
        val currentUrl = "/api/v1/pub/circle/${UserInfo.getUserId()}/question/$circleId"
        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        val params1 = mutableMapOf<String, String>().apply {
            put("page", page.toString())
            put("size", size.toString())
            put("schoolId", UserInfo.getSchoolId().toString())
            // Only a null sortType leaves the key out. The default 0 is sent as the text 0.
            if (sortType != null) {
                put("sortType", sortType.toString())
            }
            // tagId is sent only when it is non-null and non-zero, so 0L means no tag filter.
            if (tagId != null && tagId != 0L) {
                put("tagId", tagId.toString())
            }
            // Joins the ids with commas and no trailing separator. For example, [3, 7, 12] becomes
            // 3,7,12. A null or empty list leaves the key out entirely.
            if (filterTagIds != null && filterTagIds.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                filterTagIds.forEachIndexed { index, i ->
                    stringBuilder.append(i.toString())
                    if (index != filterTagIds.size - 1) {
                        stringBuilder.append(",")
                    }
                }
                put("filterTagIds", stringBuilder.toString())
            }
        }

        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("GET") as XHRequestOkHttpProxy
        reqProxy.setQueryParams(params1)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizQuestionListModel>() {
                override fun success(t: QuizQuestionListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    // When the error message equals this fixed text, the model carries code 401,
                    // so the caller can branch on a code instead of comparing text. Any other
                    // error keeps the server's code.
                    if ("\u60a8\u65e0\u6743\u67e5\u770b\u8be5\u7b54\u7591\u5708" == msg) {
                        liveData.value = QuizQuestionListModel(code = 401)
                    } else {
                        liveData.value = QuizQuestionListModel(code = code)
                    }
                }
            })
            .request()

        return liveData
    }


    /**
     * Fetches the teacher circle configuration.
     */
    fun loadCircleConfig(): MediatorLiveData<QuizTeacherCircleConfigModel?> {
        val currentUrl = "/api/v1/pub" + "/" + UserInfo.getUserId() + "/circle/config"

        val liveData = MediatorLiveData<QuizTeacherCircleConfigModel?>()
        // Only teachers send the request. For any other role, the returned LiveData never receives
        // a value, so observers see nothing at all rather than null.
        if (RoleManager.isTeacher()) {
            val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003")
                .setUrl(currentUrl).setMethod("GET") as XHRequestOkHttpProxy
            reqProxy.setCallback(object :
                NetworkReqCompact.BusinessCallBack<QuizTeacherCircleConfigModel?>() {
                override fun success(t: QuizTeacherCircleConfigModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            })
                .request()
        }

        return liveData
    }


    /**
     * Serializes PostReplyRequests as the POST body to replyUrl.
     */
    fun postReplyList(requests: PostReplyRequests): MediatorLiveData<Boolean> {
        val liveData = MediatorLiveData<Boolean>()


        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(replyUrl)
            .setMethod("POST") as XHRequestOkHttpProxy
        reqProxy.setRequestBody(
            requests
        ).setCallback(object : NetworkReqCompact.BusinessCallBack<Boolean>() {
            // The server's Boolean body is ignored, and any success emits true.
            override fun success(t: Boolean?) {
                liveData.value = true
            }


            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                liveData.value = false
            }

        }).request()
        return liveData
    }

    /**
     * The fields of one posted reply. targetType takes TARGET_TYPE_QUIZ_ORIGINAL or
     * TARGET_TYPE_QUIZ_REPLY, and replyId is a var, so it can be assigned after construction.
     */
    data class PostReplyReq(
        val content: String,
        val extend: String,
        val thumbnail: String,
        val targetId: Long? = null,
        val targetType: Int? = null,
        var replyId: Long? = null
    ) {
        /**
         * These are plain val rather than const. Java code therefore reaches them through getters
         * on Companion instead of static fields.
         */
        companion object {
            // 1:问题回复 2:评论回复
            val TARGET_TYPE_QUIZ_ORIGINAL = 1
            val TARGET_TYPE_QUIZ_REPLY = 2
        }
    }


    @JvmStatic
    fun downloadFile(savePath: String, path: String): MediatorLiveData<String?> {
        val file = MediatorLiveData<String?>()
        val proxy = XHDownloadOkHttpProxy.createOkHttp().setUrl(path).setSavePath(
            savePath
        ).setCallback(object : XHRequestCallBack.XHDownloadCallBack() {
            override fun failed(code: Int, msg: String?) {
                ToastUtil.showToastMessage(msg)
                // postValue works from any thread, whereas setting value must happen on the main
                // thread. Observers get the result on the main thread either way.
                file.postValue(null)
            }

            override fun success(s: String?) {
                file.postValue(s)
            }
        }) as XHDownloadOkHttpProxy
        proxy.request()
        return file
    }


    //更新回复
    fun updateReplyAction(
        updateReply: UpdateReplyAction
    ): MediatorLiveData<Boolean> {
        // Posts the whole UpdateReplyAction as the body to replyUrl with /update appended.
        // operateType picks one of the companion constants.
        val liveData = MediatorLiveData<Boolean>()

        val reqProxy =
            XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl("$replyUrl/update")
                .setMethod("POST") as XHRequestOkHttpProxy
            reqProxy.setRequestBody(updateReply).setCallback(object :
            NetworkReqCompact.BusinessCallBack<Boolean>() {
            override fun success(t: Boolean?) {
                // Whatever Boolean the server returns, any success emits true, and an error emits
                // false after the toast.
                liveData.value = true
            }

            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                liveData.value = false
            }
        }).request()

        return liveData
    }

    //置顶
    fun topReply(isTop: Boolean, replyId: Int): MediatorLiveData<Boolean> {
        // Pins or unpins a reply with a GET. Both values go as query strings; for example, isTop
        // true and replyId 42 produce isTop=true&replyId=42.
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/reply/top"
        val liveData = MediatorLiveData<Boolean>()
        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url)
            .setMethod("GET") as XHRequestOkHttpProxy
        reqProxy.setQueryParams(
            mapOf(
                "isTop" to isTop.toString(),
                "replyId" to replyId.toString()
            )
        ).setCallback(object : NetworkReqCompact.BusinessCallBack<Boolean>() {
            override fun success(t: Boolean?) {
                liveData.value = true
            }


            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                liveData.value = false
            }
        }).request()
        return liveData
    }

    /**
     * content, thumbnail and extend default to empty strings, so a request that only likes or pins
     * a reply needs just operateType and replyId.
     */
    data class UpdateReplyAction(
        val content: String = "",
        var thumbnail: String = "",
        val extend: String = "",
        val operateType: Int,
        val replyId: Int
    ) {
        companion object {
            //1:点赞 2:置顶 3:编辑 4:取消置顶
            const val LIKE = 1
            const val TOP = 2
            const val UPDATE = 3
            const val CANCEL_TOP = 4
        }
    }


    /**
     * 删除回复
     * @param replyId 回复id
     */
    fun deleteReply(replyId: Long): MediatorLiveData<Boolean> {
        // replyId travels in the query string of a DELETE to replyUrl, not in a body.
        val params = mutableMapOf<String, String>().apply {
            put("replyId", replyId.toString())
        }
        val liveData = MediatorLiveData<Boolean>()

        // Unlike most methods here, the query params are set directly on the chain without casting
        // to XHRequestOkHttpProxy.
        XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(replyUrl)
            .setMethod("DELETE")
            .setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<Boolean>() {
                override fun success(t: Boolean?) {
                    liveData.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = false
                }
            })
            .request()

        return liveData
    }

    /**
     * Uploads local files and emits the list of their remote URLs.
     */
    fun uploadMultiFiles(paths: MutableList<String>): MediatorLiveData<MutableList<String>> {
        val liveData = MediatorLiveData<MutableList<String>>()
        val filesUrl = mutableListOf<String>()
        // Empty or null paths are dropped first, so the emitted URL list can be shorter than
        // paths. For example, three paths with one empty one yield at most two URLs.
        for (localPath in paths) {
            if (!TextUtils.isEmpty(localPath)) {
                filesUrl.add(localPath)
            }
        }
        // Uploads are stored under an extra path made of response plus the date string from
        // TimeUtil.millisToDate. Callbacks are switched to the main thread.
        XHUploadOkHttpProxy.createOkHttp().setLocalPaths(filesUrl.toTypedArray()).setAliyunExtraPath(
            mutableListOf("response", TimeUtil.millisToDate())
        ).setExchangeToMainThread(true).setCallback(object : XHRequestCallBack.XHUploadCallBack() {
            override fun failed(code: Int, msg: String?) {
                ToastUtil.showToastMessage(msg)
                // Failure posts null even though the LiveData is typed as a non-null list, so
                // observers still need a null check.
                liveData.postValue(null)
            }

            override fun success(reqId: Int, s: String?) {
                // The response string is parsed as a list of UploadResBean, and only each url is
                // kept, in the parsed order.
                val fileBeans = GsonUtil.toObjectList(s, XHUploadFilesResBean.UploadResBean::class.java)
                val arrayList = mutableListOf<String>()
                fileBeans.forEach {
                    arrayList.add(it.url)
                }
                liveData.postValue(arrayList)
            }
        })
            .request()
        return liveData
    }

    /**
     * 答疑圈帖子操作
     * @param questionId 问题id
     * @param action 操作方式,为空时删除
     * @return 操作结果
     */
    fun questionAction(
        questionId: Int, action: String
    ): MediatorLiveData<ActionResponseModel> {
        // An empty action means delete. The method becomes DELETE and no suffix is added;
        // otherwise a POST goes to a path ending in /action. For example, questionId 5 with
        // receive gives .../question/5/receive, while an empty action gives .../question/5.
        val liveData = MediatorLiveData<ActionResponseModel>()
        val currentOperateType = if (TextUtils.isEmpty(action)) {""} else{ "/$action"}
        // schoolId is sent as a body map for both the DELETE and the POST forms.
        val params = mutableMapOf<String, String>().apply {
            put("schoolId", UserInfo.getSchoolId().toString())
        }

        val method =
            if (TextUtils.isEmpty(action)) { "DELETE" }else{ "POST"}

        val url = "/api/v1/pub/circle/${UserInfo.getUserId()}/question/$questionId$currentOperateType"
        XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url)
            .setRequestBody(
                params
            ).setMethod(method).setCallback(object :
            NetworkReqCompact.BusinessCallBack<ActionResponseModel>() {
            override fun success(t: ActionResponseModel?) {
                // A null body or a null success flag counts as success. The result echoes
                // questionId and action so observers can match it to the request.
                liveData.value = ActionResponseModel(questionId, action, t?.success?: true)
            }

            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                liveData.value = ActionResponseModel(questionId, action, false)
            }
        }).request()
        return liveData
    }

    /**
     * 领取提问
     */
    fun receiveHomeworkQuestion(questionId: Int): MediatorLiveData<Boolean> {
        val liveData = MediatorLiveData<Boolean>()
        // questionAction starts its request at once, and addSource forwards only its success flag.
        // Because a mediator observes its sources only while it has an active observer, the flag
        // arrives here once something observes this LiveData.
        liveData.addSource(questionAction(questionId, "receive")) { liveData.value = it.success }
        return liveData
    }

    /**
     * 加载收藏列表
     * @param page
     * @param size
     */
    fun loadQuizCollectList(page: Int = 0, size: Int = 6): MediatorLiveData<QuizQuestionListModel?> {
        // Builds the same path that collectUrl returns. page, size and schoolId are sent on every
        // call, and an error emits null.
        val currentUrl = "/api/v1/pub/${UserInfo.getUserId()}/collect"
        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        val params1 = mutableMapOf<String, String>().apply {
            put("page", page.toString())
            put("size", size.toString())
            put("schoolId", UserInfo.getSchoolId().toString())
        }

        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("GET") as XHRequestOkHttpProxy
        reqProxy.setQueryParams(params1)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizQuestionListModel?>() {
                override fun success(t: QuizQuestionListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            })
            .request()

        return liveData
    }

    /**
     * Sends no query params. The grade list is passed through as received, and null comes from
     * either an error or a null body.
     */
    fun loadQuizGradeInfo():MediatorLiveData<List<TeacherGradeModel>?> {
        val currentUrl = "/api/v1/pub/teacher/${UserInfo.getUserId()}/teach/info"
        val liveData = MediatorLiveData<List<TeacherGradeModel>?>()
        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("GET") as XHRequestOkHttpProxy
        reqProxy
            .setCallback(object : NetworkReqCompact.BusinessCallBack<List<TeacherGradeModel>?>() {
                override fun success(t: List<TeacherGradeModel>?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            })
            .request()

        return liveData
    }


    /**
     * 老师、学生拉取未读数
     */
    fun loadQuizUnReadMsg(): MediatorLiveData<QuizUnReadModel?> {
        // Shares its path with clearQuizUnreadMsg: this GET reads the counts for schoolId, while
        // the PUT there clears them.
        val currentUrl = "/api/v1/pub/circle/${UserInfo.getUserId()}/question/status"
        val liveData = MediatorLiveData<QuizUnReadModel?>()

        val map = HashMap<String, String>()
        map["schoolId"] = UserInfo.getSchoolId().toString()

        val schoolId = UserInfo.getSchoolId()
        val reqProxy =
            XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl) as XHRequestOkHttpProxy
        reqProxy.setQueryParams(map)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizUnReadModel?>() {
                override fun success(t: QuizUnReadModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            }).request()
        return liveData
    }

    /**
     * 批量删除问题
     */
    fun delQuestions(questionIds: MutableList<Long>): MediatorLiveData<Any?> {
        // Deletes several questions in one POST.
        val currentUrl =
            "/api/v1/pub/circle/${UserInfo.getUserId()}/question/delete"
        val liveData = MediatorLiveData<Any?>()
        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("POST") as XHRequestOkHttpProxy
        // The ids are copied into a new list inside QuestionsModel, so later changes to the
        // caller's list do not alter this body.
        reqProxy.setRequestBody(QuestionsModel(questionIds.toMutableList()))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<Any?>() {
                override fun success(t: Any?) {
                    // The server body is emitted as is, so a success whose body is null looks the
                    // same as the null emitted on error.
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            })
            .request()

        return liveData
    }

    /**
     * 问题操作
     * @param all 是否全部
     * @param operate 操作类型
     * @param circleId 圈子ID
     * @param changeTagId 移动到的标签id
     * @param questionIds 问题Id数组
     * @param tagId 问题标签ID
     */
    fun questions(
        all: Boolean,
        operate: Int,
        questionIds: MutableList<Int>,
        tagId: Long,
        changeTagId: Long? = null,
        grade: Int = -1,
        subject: String = "",
        circleId: Long? = null
    ): MediatorLiveData<Boolean?> {
        // Builds a JSON body map. Optional fields are left out at their sentinel values:
        // changeTagId or circleId null, tagId 0, grade -1, subject empty. For example, grade 3,
        // subject math and a null circleId send all, operate, questionIds, grade and subject.
        val currentUrl =
            "/api/v1/pub/circle/${UserInfo.getUserId()}/question"
        val liveData = MediatorLiveData<Boolean?>()
        val map = HashMap<String, Any>()
        map["all"] = all
        if (changeTagId != null) {
            map["changeTagId"] = changeTagId
        }
        if (circleId != null) {
            map["circleId"] = circleId
        }
        map["operate"] = operate
        map["questionIds"] = questionIds
        if (tagId != 0L) {
            map["tagId"] = tagId
        }
        if (grade != -1) {
            map["grade"] = grade
        }
        if (subject != "") {
            map["subject"] = subject
        }
        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("POST") as XHRequestOkHttpProxy
        reqProxy.setRequestBody(map)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<Boolean?>() {
                override fun success(t: Boolean?) {
                    liveData.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = false
                }
            })
            .request()

        return liveData
    }

    /**
     * 公开问题
     * @param questionId 需要公开问题的id
     * @param quizPublicParams 具体的公开参数
     * @return  执行结果
     */
    fun publicQuestion(
        questionId: Int,
        quizPublicParams: QuizPublicParams,
        circleId: Long? = null
    ): MediatorLiveData<Boolean?> {
        // Reuses questions with a one-element id list and publicType as operate. tagId 0 keeps the
        // tagId key out of the body.
        return questions(
            all = false,
            operate = quizPublicParams.publicType,
            questionIds = arrayListOf(questionId),
            tagId = 0L,
            changeTagId = null,
            grade = quizPublicParams.grade,
            subject = quizPublicParams.subject,
            circleId = circleId
        )
    }

    /**
     * 清空未读数
     * @param time 清空时间的时间戳
     */
    fun clearQuizUnreadMsg(time: Long): MediatorLiveData<QuizUnReadModel?> {
        // Sends a PUT with the timestamp as a query value and emits the model the server returns,
        // or null on error.
        val currentUrl = "/api/v1/pub/circle/${UserInfo.getUserId()}/question/status"

        val liveData = MediatorLiveData<QuizUnReadModel?>()
        val params = mutableMapOf<String, String>().apply {
            put("timestamp", time.toString())
        }


        val reqProxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(currentUrl)
            .setMethod("PUT") as XHRequestOkHttpProxy
        reqProxy.setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizUnReadModel?>() {
                override fun success(t: QuizUnReadModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            })
            .request()

        return liveData
    }


    /**
     * 加载资源关联的推荐问题列表
     * @param resourceId 资源id
     * @param resourceFrom 资源来源
     */
    fun loadRecQuizList(resourceId: String, resourceFrom: String): MediatorLiveData<QuizQuestionListModel?> {
        // The only direct request here that uses server type SA112001. userType is TEACHER when
        // RoleManager reports a teacher, and STUDENT for every other role.
        val params = mutableMapOf<String, String>().apply {
            put("resourceId", resourceId)
            put("resourceFrom", resourceFrom)

            put("userId", UserInfo.getUserId())
            put("userType", if (RoleManager.isTeacher()) "TEACHER" else "STUDENT")
        }

        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        XHRequestProxy.createOkHttp().setServerType("SA112001")
            .setUrl("/api/v1/pub/rec/question")
            .setMethod("GET")
            .setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizQuestionListModel>() {
                override fun success(t: QuizQuestionListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            }).request()
        return liveData
    }

    /**
     *加载学生被删除的问题列表
     */
    fun loadStuDeletedQuizList(): MediatorLiveData<QuizQuestionListModel?> {
        // Here userId is sent as a query value rather than as part of the path.
        val params = mutableMapOf<String, String>().apply {
            put("userId", UserInfo.getUserId())
        }

        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        XHRequestProxy.createOkHttp().setServerType("SA112003")
            .setUrl("/api/v1/pub/delete/question")
            .setMethod("GET")
            .setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizQuestionListModel>() {
                override fun success(t: QuizQuestionListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            }).request()
        return liveData
    }

    /**
     * 加载圈子问题列表
     * @param page 页码
     * @param size 大小
     */
    fun loadGradleQuizList(circleId: Long? = -1L, page: Int = 0, size: Int = 6): MediatorLiveData<QuizQuestionListModel?> {
        // Lists circle questions for the current role.
        val params = mutableMapOf<String, String>().apply {
            put("page", page.toString())
            put("size", size.toString())
        }
        // The teacher or student segment comes from isTeacher, while the circle id suffix depends
        // on isStudent. For example, student 9 with circle 4 gets
        // /api/v1/pub/circle/9/student/question/4, and a student using the default gets /-1. A
        // user who is neither gets the student segment with no id.
        val url = "/api/v1/pub/circle/${UserInfo.getUserId()}/" +
                "${if (RoleManager.isTeacher()) "teacher" else "student"}/question" +
                if (RoleManager.isStudent()) "/$circleId" else ""
        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url)
            .setMethod("GET")
            .setQueryParams(params)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<QuizQuestionListModel>() {
                override fun success(t: QuizQuestionListModel?) {
                    liveData.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    liveData.value = null
                }
            }).request()
        return liveData
    }



    /**
     * 获取回复圈列表
     * @return 回复圈列表
     */
    fun loadStuReplyList(
        status: String? = null,
        timestamp: Long,
        size: Int = 6,
    ): MediatorLiveData<QuizQuestionListModel?> {
        val liveData = MediatorLiveData<QuizQuestionListModel?>()
        // Delegates to NetworkReqCompact.loadStuReplyList and passes status, timestamp and size
        // through unchanged.
        NetworkReqCompact.loadStuReplyList(status,timestamp,size,object: DataCallback<QuizQuestionListModel>() {
            override fun onSuccess(t: QuizQuestionListModel?) {
                liveData.value = t
            }

            override fun onError(code: Int, msg: String?) {
                // super.onError runs before null is emitted, and there is no ToastUtil call of its
                // own on this path.
                super.onError(code, msg)
                liveData.value = null
            }
        })
        return liveData
    }



    /**
     * 获取回复审核列表
     * @param timestamp 时间戳
     * @param size  每页数量
     */
    fun loadReplyAuditList(
        timestamp: Long,
        size: Int = 6,
    ): MediatorLiveData<ReplyAuditListModel?> {
        val liveData = MediatorLiveData<ReplyAuditListModel?>()
        // Delegates to NetworkReqCompact.loadReplyAuditList. An error emits null after
        // super.onError, with no toast here.
        NetworkReqCompact.loadReplyAuditList(timestamp,size,object: DataCallback<ReplyAuditListModel>() {
            override fun onSuccess(t: ReplyAuditListModel?) {
                liveData.value = t
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                liveData.value = null
            }
        })
        return liveData
    }

    /**
     * 批量审核回复
     * @param replyBatchOpParam 请求参数
     */
    fun replyBatchOp(
        replyBatchOpParam: ReplyBatchOpParam,
    ): MediatorLiveData<Unit> {
        val liveData = MediatorLiveData<Unit>()
        // Delegates to NetworkReqCompact.replyBatchOp. Success emits the t it receives, which may
        // be null, and an error toasts and emits Unit, so the emitted value alone does not
        // distinguish the outcome.
        NetworkReqCompact.replyBatchOp(replyBatchOpParam,object: DataCallback<Unit>() {
            override fun onSuccess(t: Unit?) {
                liveData.value = t
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtil.showToastMessage(msg)
                liveData.value = Unit
            }
        })
        return liveData
    }

}
