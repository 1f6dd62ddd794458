/*
 * Loads one quiz's detail and then its first page of replies, filling in missing user names from
 * the local contact store. `getQuizDetail` starts the reply request only once a detail result with
 * non-null data arrives, so replies always follow the detail. After each non-null detail result it
 * publishes both the wrapper and the bare model and sets `_isDetailModelRequestDone`.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyListModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.common.util.ContextMessage

class QuizDetailViewModel : ViewModel() {
    private val _quizDetailModelWrapper = MediatorLiveData<LiveDataWrapper<QuizDetailModel>>()
    private val _quizDetailModel = MediatorLiveData<QuizDetailModel>()
    private var _quizDetailReplyList = MediatorLiveData<QuizDetailReplyListModel>()
    var _isDetailModelRequestDone = false

    val contactDaoHelper = ContactDaoHelper()

    private var _showProgressDialog = MediatorLiveData<Boolean>()
    val showProgressDialog: LiveData<Boolean>
        get() = _showProgressDialog

    val quizDetailModelWrapper: LiveData<LiveDataWrapper<QuizDetailModel>>
        get() = _quizDetailModelWrapper

    val quizDetailModel: LiveData<QuizDetailModel>
        get() = _quizDetailModel

    val quizDetailReplyList: LiveData<QuizDetailReplyListModel>
        get() = _quizDetailReplyList

    fun getQuizDetail(quizId: String, sceneType: Int, isCollect: Boolean = false) {
        val result = QuizRepository.getQuizDetail(quizId, sceneType, isCollect)

        _quizDetailModel.addSource(result) {
            if (it != null) {
                val data = it.data
                if (data != null) {
                    loadQuizDetailReplyList(quizId)
                    // 如果是匿名问答列表，并且from_name为null，则找到本地姓名
                    if (data.isAnonymous) {
                        // An anonymous question keeps an existing `fromName`; otherwise the name
                        // is looked up by `fromId` in the local contacts, falling back to an empty
                        // string.
                        data.fromName = data.fromName ?: contactDaoHelper.load(data.fromId.toString())?.name ?: ""
                    }
                }

                _quizDetailModelWrapper.value = it
                _quizDetailModel.value = it.data
                // When the message is "权限不足", the topmost activity is closed, but only after both
                // LiveData values have been published.
                if (it.msg == "权限不足") {
                    ContextMessage.getTopActivity().finish()
                }
                _isDetailModelRequestDone = true
            }
        }
    }

    fun loadQuizDetailReplyList(quizId: String) {
        // Always requests page 1, and each call adds a new source; unlike the detail, a null
        // result is still forwarded as a null value.
        _quizDetailReplyList.addSource(
            QuizRepository.loadQuizDetailReplyList(
                quizId, 1
            )
        ) { liveData ->
            if (liveData != null) {
                liveData.content.forEach {
                    val contact = contactDaoHelper.load(it.userId)
                    // A name the server already supplied is kept, and the looked-up contact is
                    // attached even when it is null.
                    it.userName = it.userName ?: contact?.name ?: ""
                    it.contact = contact
                }
            }
            _quizDetailReplyList.value = liveData
        }
    }
}
