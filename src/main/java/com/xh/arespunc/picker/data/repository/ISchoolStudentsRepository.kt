/*
 * Contract for the student picker's data: one call fetches the school's grades, classes and
 * students, and the other submits chosen students with their authorities. Both return a
 * MediatorLiveData to observe.
 */
package com.xh.arespunc.picker.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.picker.data.model.QuizAddStudentsResponse
import com.xh.arespunc.picker.data.model.SchoolStudentsModel
import com.xh.arespunc.picker.data.model.StudentAuthority

interface ISchoolStudentsRepository {

    companion object {
        /**
         * The shared default is the network-backed implementation.
         */
        val instance: ISchoolStudentsRepository = SchoolStudentsRepository()
    }

    fun loadStudents(): MediatorLiveData<SchoolStudentsModel>

    fun requestAddStudents(
        request: QuizAddStudentRequest,
        authorities: List<StudentAuthority>
    ): MediatorLiveData<QuizAddStudentsResponse>
}
