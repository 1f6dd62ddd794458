/*
 * Bridges a LiveData<Boolean> reply-post result into a suspended coroutine, resuming it with the
 * value or with false when it is null.
 */
package com.xh.arespunc.quiz.ui.activity

import androidx.lifecycle.Observer
import com.xh.arespunc.quiz.data.event.QuizPublicEvent
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.ui.manager.RoleManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus

// 练习反馈操作
private class QuizDetailFragmentPostReplyObserver(
    private val continuation: Continuation<Boolean>,
    private val requests: PostReplyRequests,
    private val fragment: QuizDetailFragment
) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        continuation.resume(t ?: false)
        // A null result still resumes the coroutine with false, but skips both side effects below.
        if (t != null) {
            requests.isPublic?.let {
                // A QuizPublicEvent is posted only when the request was a publish and the result
                // is true.
                if (t && it)
                {
                    EventBus.getDefault().post(QuizPublicEvent(true, fragment.quizId))
                }

            }
            val value = fragment.detailViewModel.quizDetailModel?.value
            // For a teacher whose loaded quiz is not public, a refresh ActionResponseModel is set
            // on QuizCommonListViewModel's shared mActionLiveData, reaching every observer of it.
            if (value != null && !value.isPublic && RoleManager.isTeacher()) {
                val actionResponse = ActionResponseModel(0, "refresh", true)
                QuizCommonListViewModel.mActionLiveData.value = actionResponse
            }
        }
    }
}
