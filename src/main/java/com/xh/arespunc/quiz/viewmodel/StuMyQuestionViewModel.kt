/*
 * Holds the state for the student's own question list. requestData asks NewQuizRespository for
 * list type 1 in pages of PAGE_SIZE and delivers the results through listSuccess or listFail. The
 * repository callback records the page and total, and loadMore continues from that recorded page.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData

import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.common.base.BaseVM

class StuMyQuestionViewModel :BaseVM(){

    companion object{
        const val PAGE_SIZE = 20
    }

    val cvm: CollectViewModel by lazy { CollectViewModel() }
    val pvm: PraiseViewModel by lazy { PraiseViewModel() }
    val csfvm: ClassifyViewModel by lazy { ClassifyViewModel() }
    val dvm: DeleteViewModel by lazy { DeleteViewModel() }

    var public = MutableLiveData<String>()

    var currentPage:Int = 0

    var totalPage:Int = 0

    /**
     * Assigning the same id again does nothing. A different id, including null, reloads the list
     * from page 0.
     */
    var selectTeacherId: Int? = null
        set(value) {
            if(value != field){
                field = value
                requestData()
            }
        }

    /**
     * 申请公开
     */
    fun applyPublic(questionId: Int){
        NewQuizRespository.quizApplyPublic(questionId, public)
    }

    /**
     * 稍后提问列表
     */
    var listSuccess = MutableLiveData<List<QuestionInfoDTO>?>()
    var listFail = MutableLiveData<String>()
    fun requestData(page:Int = 0){
        // currentPage is updated only inside this callback, so a loadMore issued before the
        // callback runs requests the same page again.
        NewQuizRespository.getQuizShowOrQuesList(1,listSuccess,listFail,page,PAGE_SIZE,teacherId = selectTeacherId){
            total, size ->
            currentPage = page
            totalPage = total
        }
    }
    /**
     * Requests the page after the one last recorded; for example, page 3 after page 2.
     */
    fun loadMore(){
        requestData(currentPage + 1)
    }

}
