/*
 * Keeps the current question list, the selected question and the paging state for a question
 * screen, and exposes loaders for questions and tags. Both loaders return the repository's
 * LiveData directly and key their requests on `mCurrentCircleId`, so that id must be set before
 * either is called.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.quiz.data.model.PageInfoModel
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.QuizQuestionsModel
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.data.model.TagModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.data.repository.TagRepository

class QuizQuestionViewModel: ViewModel() {

    private val mQuestionListModel = MutableLiveData<QuizQuestionListModel>()
    private val mCurrentQuestion = MutableLiveData<QuizQuestionsModel>()
    val questionListModel: MutableLiveData<QuizQuestionListModel>
        get() = mQuestionListModel
    val currentQuestion: MutableLiveData<QuizQuestionsModel>
        get() = mCurrentQuestion

    var pageInfo = PageInfoModel() //页码管理
    var mCurrentTagModel: TagContentModel? = null
    var mCurrentType = 0

    var mCurrentCircleId = -1L

    fun setQuestionListModel(model: QuizQuestionListModel) {
        mQuestionListModel.value = model
    }

    fun setCurrentQuestion(question: QuizQuestionsModel) {
        mCurrentQuestion.value = question
    }

    /**
     * Reads the current page from `pageInfo` but never advances it, so repeated calls request the
     * same page.
     */
    fun loadQuestionList(): MediatorLiveData<QuizQuestionListModel?> {
        return QuizRepository.loadQuizQuestionList(
                mCurrentCircleId,
                page = pageInfo.page
        )
    }

    fun like() {
        // TODO: 点赞
    }

    fun inviteTeacher() {
        // TODO: 邀请老师

    }

    /**
     * Returns the repository's LiveData unchanged for the current circle id, so no result handling
     * happens in this class.
     */
    fun getTags(): MediatorLiveData<TagModel?> {
        return TagRepository.getTags(mCurrentCircleId)
    }
}
