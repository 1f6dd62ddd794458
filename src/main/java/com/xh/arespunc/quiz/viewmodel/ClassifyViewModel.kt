/*
 * Fetches two classification lists, teachers and subjects, through ClassifyRepository and
 * publishes each on its own LiveData; a view observes teaLd or subjectLd and then calls the
 * matching fetch. Only onSuccess is overridden, so a failed request leaves the previous list in
 * place.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.ClassifyModelItem
import com.xh.arespunc.quiz.data.repository.ClassifyRepository
import com.xh.common.http.DataCallback

class ClassifyViewModel {

    val teaLd = MutableLiveData<List<ClassifyModelItem>>()

    val subjectLd = MutableLiveData<List<ClassifyModelItem>>()

    fun getTeaClassify() {
        ClassifyRepository.getClassifyTeaOrSubjects(ClassifyRepository.QUES_TEACHER, object :
            DataCallback<List<ClassifyModelItem>>() {
            override fun onSuccess(t: List<ClassifyModelItem>) {
                // The whole list is replaced, and observers receive it as one new value.
                teaLd.value = t
            }
        })
    }

    fun getSubjectClassify() {
        ClassifyRepository.getClassifyTeaOrSubjects(
            ClassifyRepository.QUES_SUBJECT,
            object : DataCallback<List<ClassifyModelItem>>() {
                override fun onSuccess(t: List<ClassifyModelItem>) {
                    subjectLd.value = t
                }
            })
    }

}
