/*
 * Backs the collected question list. Each request first refreshes difficulties through tvm, then
 * fetches list type 2 filtered by difficulty and teacher, twenty items per page, and publishes the
 * result to listSuccess or listFail. Changing either filter reloads from page 0, and loadMore
 * continues from the page the callback last recorded.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData

import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaQuesAnswerViewModel
import com.xh.common.base.BaseVM

class StuShowViewModel :BaseVM(){

    var currentPage:Int = 0

    var totalPage:Int = 0

    val cvm: CollectViewModel by lazy { CollectViewModel() }
    val pvm: PraiseViewModel by lazy { PraiseViewModel() }
    val tvm: TeaQuesAnswerViewModel by lazy {TeaQuesAnswerViewModel()}
    val csfvm: ClassifyViewModel by lazy { ClassifyViewModel() }


    /**
     * Only a real change triggers a reload, so setting both filters one after the other issues two
     * requests.
     */
    var selectDifficulty: Int? = null
        set(value) {
            if(value != field){
                field = value
                requestData()
            }
        }
    var selectTeacherId: Int? = null
        set(value) {
            if(value != field){
                field = value
                requestData()
            }
        }

    /**
     * 收录列表
     */
    var listSuccess = MutableLiveData<List<QuestionInfoDTO>?>()
    var listFail = MutableLiveData<String>()
    fun requestData(page:Int = 0){
        // Difficulties are fetched again on every call, including each loadMore.
        tvm.getDifficulties()
        NewQuizRespository.getQuizShowOrQuesList(2,listSuccess,listFail,page,20,selectDifficulty,selectTeacherId){
                total, size ->
            currentPage = page
            totalPage = total
        }
    }
    fun loadMore(){
        requestData(currentPage + 1)
    }

}
