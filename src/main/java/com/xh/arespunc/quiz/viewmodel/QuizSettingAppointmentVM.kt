/*
 * Loads question parties for a date range into questionPartyListLv, wrapping the result as success
 * or error, and deletes parties by id with a callback. curInitialDate marks the initial date whose
 * load is pending, so repeated requests for that date are dropped until its result arrives.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.xh.arespunc.quiz.data.model.LiveDataWrapper
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
import com.xh.common.util.ToastUtil
import com.xh.common.widget.calendar.bean.PartyListWrapper
import org.joda.time.LocalDate

class QuizSettingAppointmentVM : ViewModel() {

    /**
     * Non-null while a load for this date is in flight; only the latest requested date is tracked.
     */
    var curInitialDate: LocalDate? = null

    val questionPartyListLv = MediatorLiveData<LiveDataWrapper<PartyListWrapper>>()

    fun getQuestionPartyList(initialDate: LocalDate, startDate: LocalDate, endDate: LocalDate) {
        // a request for this initial date is already pending
        if (curInitialDate != null && initialDate.isEqual(curInitialDate!!)) {
            return
        }
        curInitialDate = initialDate
        questionPartyListLv.addSource(
            QuizTimeManagerRepository.getQuestionPartyList(
                startDate.toDate().time,
                endDate.toDate().time
            )
        ) {
            // Cleared only if no later request replaced it. If A is pending and B is requested,
            // A's result leaves B marked, and B's result clears it.
            if (curInitialDate != null && initialDate.isEqual(curInitialDate!!)) {
                curInitialDate = null
            }
            questionPartyListLv.value = if (it.isSuccess) {
                // A null data list becomes an empty list, and the dates are carried along so
                // observers can match the list to its range.
                LiveDataWrapper.success(
                    PartyListWrapper(
                        initialDate,
                        startDate,
                        endDate,
                        it.data ?: ArrayList()
                    )
                )
            } else LiveDataWrapper.error(it.code, it.msg)
        }
    }

    /**
     * The delete result is observed directly with the caller's lifecycle owner. The callback gets
     * the success flag before any failure toast is shown.
     */
    fun delete(owner: LifecycleOwner, ids: List<String>, callback: ((success: Boolean) -> Unit)){
        QuizTimeManagerRepository.deleteQuestionParty(ids).observe(owner, Observer {
            callback.invoke(it.isSuccess)
            if(it.isSuccess) {
                it.data
            } else {
                ToastUtil.showToastMessage(it.msg)
            }
        })
    }

}
