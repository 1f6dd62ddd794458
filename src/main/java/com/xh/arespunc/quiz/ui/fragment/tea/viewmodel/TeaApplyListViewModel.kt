/*
 * Exposes a LiveData that the repository fills with the public apply list; each call to
 * getApplyPublicList requests it from index 0.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.viewmodel

import androidx.lifecycle.MutableLiveData

import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.fragment.tea.bean.ApplyPublicResBean
import com.xh.common.base.BaseVM

class TeaApplyListViewModel : BaseVM() {
    var applyListSuccess: MutableLiveData<ApplyPublicResBean> = MutableLiveData()

    fun getApplyPublicList() {
        NewQuizRespository.getApplyPublicList(0, applyListSuccess)
    }
}
