/*
 * Toggles whether a question is collected, and picks a subject first when collecting. collect()
 * takes the question's current state. If it is already collected, collect() sends the un-collect
 * request straight away. Otherwise it loads the teacher's subjects and uses the only one, or asks
 * through SelectSubjectDialog when there are several. collectReq() sends the request. On success
 * it posts (questionId, new state) to the collect LiveData and then forwards the result to the
 * optional callback.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.SubjectModelItem
import com.xh.arespunc.quiz.data.repository.ClassifyRepository
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.dialog.SelectSubjectDialog
import com.xh.common.base.BaseVM
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil

class CollectViewModel : BaseVM() {

    val collect = MutableLiveData<Pair<Int, Boolean>>()

    fun collect(
        questionId: Int,
        teamId: Int?,
        teacherId: Int,
        isCollect: Boolean,
        fm: FragmentManager?,
        callback: DataCallback<String>? = null
    ) {
        // isCollect is the current state, and the request always sends its negation, so true means
        // un-collect, sent with a null subject id.
        if (isCollect) {
            collectReq(questionId, teamId, null,!isCollect,callback)
        } else {
            ClassifyRepository.getUserSubjects(teacherId, object :
                DataCallback<List<SubjectModelItem>>() {
                override fun onSuccess(t: List<SubjectModelItem>) {
                    // An empty subject list only shows a toast, and the callback is never called.
                    if (t.isNotEmpty()) {
                        if (t.size > 1) {
                            // With several subjects but a null FragmentManager, no request is sent
                            // and the callback is not called.
                            if (fm != null) {
                                val dialog = SelectSubjectDialog()
                                dialog.list = t.toMutableList()
                                // dialog.currentId is read only when the dialog confirms, so it
                                // holds the subject the user chose.
                                dialog.successCallBack = {
                                    collectReq(
                                        questionId,
                                        teamId,
                                        dialog.currentId,
                                        !isCollect,
                                        callback
                                    )
                                }
                                // Cancelling is passed to the caller as an error with an empty
                                // message.
                                dialog.cancelCallback = {
                                    callback?.onError("")
                                }
                                dialog.show(fm)
                            }
                        } else {
                            // With exactly one subject, its id is used without asking.
                            collectReq(questionId, teamId, t[0].id, !isCollect,callback)
                        }
                    } else {
                        ToastUtil.showToastMessage("无科目信息")
                    }
                }
            })

        }
    }

    /**
     * Here isCollect is the target state, not the current one.
     */
    fun collectReq(
        questionId: Int,
        teamId: Int?,
        subjectId: Int? = null,
        isCollect: Boolean,
        callback: DataCallback<String>? = null,
    ) {
        NewQuizRespository.quizCollectOrNot(
            questionId,
            subjectId,
            teamId,
            isCollect,
            object : DataCallback<String>() {
                override fun onSuccess(t: String) {
                    // The pair is emitted only after the server succeeds, with the state that was
                    // requested.
                    collect.value = Pair(questionId,isCollect)
                    callback?.onSuccess(t)
                }

                override fun onError(msg: String) {
                    // The base class's error handling runs before the caller's callback.
                    super.onError(msg)
                  callback?.onError(msg)
                }
            })
    }
}
