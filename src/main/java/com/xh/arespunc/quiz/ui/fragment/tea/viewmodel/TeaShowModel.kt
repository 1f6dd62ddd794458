/*
 * Backs a question-list screen: results and errors arrive through LiveData that the repository
 * call fills, and assigning a new selectDifficulty immediately re-runs requestData with that
 * filter.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.fragment.tea.bean.ApplyPublicResBean
import com.xh.arespunc.quiz.viewmodel.CollectViewModel
import com.xh.arespunc.quiz.viewmodel.PraiseViewModel
import com.xh.common.base.BaseVM
import com.xh.common.constants.UserInfo

class TeaShowModel:BaseVM() {
    var listSuccess = MutableLiveData<List<QuestionInfoDTO>?>()
    var listFail = MutableLiveData<String>()
    var applyListSuccess = MutableLiveData<ApplyPublicResBean>()

    // Changing the difficulty reloads the list
    var selectDifficulty:Int? = null
    set(value){
        // Only a real change reloads; setting the same value again, including null over null,
        // skips the request.
        if(value != field){
            field = value
            requestData()
        }
    }
    val cvm by lazy {
        CollectViewModel()
    }
    val pvm by lazy {
        PraiseViewModel()
    }
    val dvm by lazy {
        TeaQuesAnswerViewModel()
    }

    fun requestData() {
        // Difficulties are refreshed on every list load, not only on the first one.
        dvm.getDifficulties()
        NewQuizRespository.getQuizShowOrQuesList(3,
            listSuccess, listFail,0,0,
            selectDifficulty,if(UserInfo.getUserId() == null) null else UserInfo.getUserId()!!.toInt(),null
        )
    }

    fun getApplyPublicList() {
        NewQuizRespository.getApplyPublicList(0,applyListSuccess)
    }

}
