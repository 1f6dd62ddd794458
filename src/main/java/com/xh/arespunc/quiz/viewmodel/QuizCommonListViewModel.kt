/*
 * Holds the state of a quiz list screen and loads question or reply lists from the repositories.
 * `loadQuestionList` picks the request by a numeric type and registers its result as a source of
 * `mQuestionList`. Each non-null result is also copied into the companion `sQuestionList` and
 * moves the page or timestamp cursor forward. The companion `questionAction` runs collect, like
 * and other actions and publishes the results on the companion `mActionLiveData`, which all
 * instances share. Filter state such as `sortType`, `mTagId`, `filterTagIds` and `date` must be
 * set before `loadQuestionList` reads it.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.PRAISE_QUES
import com.xh.arespunc.quiz.data.model.PageInfoModel
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.QuizQuestionsModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.data.repository.QuizStuRepository
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.TimeUtil
import java.util.Date

class QuizCommonListViewModel : ViewModel() {

    private val mQuestionListModel = MediatorLiveData<QuizQuestionListModel>()
    val questionListModel: MutableLiveData<QuizQuestionListModel>
        get() = mQuestionListModel

    private val mCurrentQuestion = MediatorLiveData<QuizQuestionsModel>()
    val currentQuestion: MutableLiveData<QuizQuestionsModel>
        get() = mCurrentQuestion

    var sortType = MediatorLiveData<Int>()

    // 获取问答列表api需要的参数 todo 封装到 pageInfo里
    var date: String? = null
    var totalSize = 0
    var pageInfo = PageInfoModel() //页码管理
    var mTagId = MediatorLiveData<Long>()
    var mSceneType = -1 //场景
    var resourceId = "" //用来请求推荐列表
    var resourceFrom = ""
    var mQuestionList = MediatorLiveData<QuizQuestionListModel>()
    var totalQuestions: MutableList<QuizQuestionsModel> = mutableListOf()

    var mCurrentCircleId = -1L

    /**
     * Clears and refills the existing list in place, so anyone holding the same list reference
     * sees the new contents; `totalSize` is stored as given and is not checked against the list
     * length.
     */
    fun setTotalQuizQuestions(questions: MutableList<QuizQuestionsModel>, totalSize: Int) {
        this.totalQuestions.clear()
        this.totalQuestions.addAll(questions)
        this.totalSize = totalSize
    }

    fun setQuestionListModel(model: QuizQuestionListModel) {
        mQuestionListModel.value = model
    }

    fun setCurrentQuestion(question: QuizQuestionsModel) {
        mCurrentQuestion.value = question
    }

    /**
     * Wraps the repository result in a new mediator for each call, so every caller observes its
     * own stream of results.
     */
    fun deleteStuReply(replyId: Long): MediatorLiveData<Boolean> {
        val liveData = MediatorLiveData<Boolean>()
        liveData.addSource(QuizRepository.deleteReply(replyId)) {
            liveData.value = it
        }
        return liveData
    }

    var mActionLiveData = MediatorLiveData<ActionResponseModel>()

    companion object {
        // This lives in the companion object, so every instance shares it; it holds the questions,
        // or the replies for type 10, from the most recent load.
        var sQuestionList = MediatorLiveData<List<QuizQuestionsModel>>()

        var mActionLiveData = MediatorLiveData<ActionResponseModel>()

        /**
         * 取消收藏、点赞等操作，结果发送到 mActionLiveData
         */
        fun questionAction(questionId: Int, action: String) {
            // The "like" branch returns null so the forwarding step below is skipped; its result
            // arrives through the `praiseSuccess` source instead.
            val liveData = when (action) {
                "collection_delete" -> QuizRepository.deleteCollect(questionId)
                "like" -> {
                    val praiseViewModel = PraiseViewModel()
                    // A fresh `PraiseViewModel` is added as a source on each like, and every
                    // emission of `praiseSuccess` posts a success response whatever value it
                    // carries.
                    mActionLiveData.addSource(praiseViewModel.praiseSuccess) {
                        mActionLiveData.value = ActionResponseModel(
                            questionId, action, true
                        )
                    }
                    praiseViewModel.praizeOrNot(
                        questionId,
                        true, questionId, PRAISE_QUES, RoleManager.isTeacher()
                    )
                    null
                }
                else -> QuizRepository.questionAction(questionId, action)
            }
            liveData?.apply {
                mActionLiveData.addSource(this) {
                    mActionLiveData.value = it
                }
            }
        }
    }

    // 标签
    var filterTagIds = MediatorLiveData<List<Int>>()

    var stuReplyStatus: String? = null
    var preTimestamp = 0L
    var timestamp = 0L
    /**
     * Types map to requests as follows: 1 is the filtered circle list, 2 the list by tag, 3
     * collections, 4 the student's own questions, 5 recommendations, 6 deleted questions, 7 and 8
     * the grade list, and 10 student replies. Any other type returns an empty mediator that never
     * emits.
     */
    fun loadQuestionList(type: Int): MediatorLiveData<QuizQuestionListModel?> {
        var result = MediatorLiveData<QuizQuestionListModel?>()
        when (type) {
            1 -> {
                var tagIds: List<Int>? = ArrayList()
                // Filter tags are sent only when the tag id is 0. For example, with `mTagId` 0 and
                // `filterTagIds` [3, 5], the request carries [3, 5]; with any other tag id it
                // carries an empty list.
                if (mTagId.value == 0L) {
                    tagIds = filterTagIds.value
                }
                result = QuizRepository.loadQuizQuestionList(
                    mCurrentCircleId, date ?: "", pageInfo.page, sortType = sortType.value,
                    tagId = mTagId.value, filterTagIds = tagIds?.toMutableList()
                )
                // The date is recorded after the request is built, so the first type-1 load sends
                // an empty string and each later one sends the time of the previous load.
                date = TimeUtil.getYear2SecondFromDate(Date())
            }
            2 -> result = QuizRepository.loadQuizQuestionList(mCurrentCircleId, page = pageInfo.page, tagId = mTagId.value)
            3 -> result = QuizRepository.loadQuizCollectList(pageInfo.page)
            4 -> result = QuizStuRepository.loadQuizStuQuestionList(pageInfo.page)
            5 -> result = QuizRepository.loadRecQuizList(resourceId, resourceFrom)
            6 -> result = QuizRepository.loadStuDeletedQuizList()
            7, 8 -> result = QuizRepository.loadGradleQuizList(mCurrentCircleId, pageInfo.page)
            10 -> result = QuizRepository.loadStuReplyList(stuReplyStatus, timestamp)
        }
        // Every call adds another source to `mQuestionList`, and null emissions are ignored.
        mQuestionList.addSource(result) {
            if (it != null) {
                if (type == 10) {
                    // For replies, `preTimestamp` keeps the cursor this page was requested with,
                    // and `timestamp` moves to the last reply's timestamp for the next request; an
                    // empty page leaves `timestamp` unchanged.
                    preTimestamp = timestamp
                    if (it.replies.isNotEmpty()) {
                        timestamp = it.replies.last().timestamp
                    }
                }
                mQuestionList.value = it
                sQuestionList.value = if (type == 10) it.replies else it.questions
                // Recommendations are requested without a page number, so the page cursor is left
                // as it is for type 5.
                if (type != 5) {
                    pageInfo.nextPage()
                }
            }
        }
        return result
    }
}
