/*
 * Keeps the subject filter and paging state for a list of collected quiz items, fetched 20 per
 * page through NewQuizRespository into listSuccess or listFail.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData

import com.xh.arespunc.quiz.data.model.CollectInfoDto
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.common.base.BaseVM

class QuizCollectionViewModel : BaseVM() {
    val csfvm by lazy { ClassifyViewModel() }
    var currentPage = 0
    var totalPage = 0

    /**
     * Assigning a different subject, including null, reloads from page 0; assigning the same value
     * does nothing.
     */
    var selectSubject:Int? = null
        set(value) {
            if(value!=field) {
                field = value
                requestData()
            }
        }

    val listSuccess = MutableLiveData<List<CollectInfoDto>>()
    val listFail = MutableLiveData<String>()

    fun requestData(page:Int=0) {
        NewQuizRespository.getQuizCollectList(page,20,selectSubject,listSuccess,listFail){
            totalPage,_->
            currentPage = page
            this.totalPage = totalPage
        }
    }

    /**
     * currentPage changes only in the repository callback.
     */
    fun loadMore() {
        requestData(currentPage+1)
    }
}
