/*
 * Wraps a teacher's reservation listing around the shared TeaQuesAnswerViewModel. noAppointment is
 * pushed into lvm's permission object, and requestData loads the initial quiz for teacherId.
 */
package com.xh.arespunc.quiz.viewmodel

import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaQuesAnswerViewModel
import com.xh.common.base.BaseVM

class TeaAllReservationViewModel :BaseVM(){

    val lvm: TeaQuesAnswerViewModel by lazy {TeaQuesAnswerViewModel()}
    val cvm: CollectViewModel by lazy { CollectViewModel() }
    val pvm: PraiseViewModel by lazy { PraiseViewModel() }
    val dvm: DeleteViewModel by lazy { DeleteViewModel() }

    var teacherId = "0"

    /**
     * Every assignment, even of an unchanged value, replaces lvm.prepare, with five false flags
     * followed by this value.
     */
    var noAppointment = false
        set(value) {
            field = value
            lvm.prepare = QuizStuMainViewModel.ProblemBasePermission(false,false,false,false,false,value)
        }

    fun requestData(){
        lvm.getInitialQuiz(teacherId,false)
    }

}
