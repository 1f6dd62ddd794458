/*
 * Bridges a boolean LiveData result of a reply post into a suspended coroutine, then fires
 * follow-up notifications. The continuation is resumed first, with null treated as false. A true
 * result on a request whose public flag is true then posts a public event with the fragment's quiz
 * id. Any non-null result also refreshes the list for a teacher when the loaded quiz is not
 * public.
 */
package com.xh.arespunc.quiz.ui.fragment

import androidx.lifecycle.Observer
import com.xh.arespunc.quiz.data.event.QuizPublicEvent
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.ui.manager.RoleManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus

internal class PostReplyObserver(
    private val continuation: Continuation<Boolean>,
    private val requests: PostReplyRequests,
    private val fragment: QuizDetailFragment2
) : Observer<Boolean> {

    override fun onChanged(b: Boolean?) {
        // A continuation can be resumed only once, so a second change reaching this observer would
        // throw here.
        continuation.resume(b ?: false)

        if (b != null) {
            val isPublic = requests.isPublic

            // 评论公开
            if (isPublic != null && b) {
                if (isPublic) {
                    EventBus.getDefault().post(QuizPublicEvent(true, fragment.quizId))
                }
            }

            // 操作完成后通知列表刷新
            if (fragment.detailViewModel.quizDetailModel?.value?.isPublic == false && RoleManager.isTeacher()) {
                // Assigning value directly requires the main thread.
                QuizCommonListViewModel.mActionLiveData.value = ActionResponseModel(
                    questionId = 0, "refresh", true,
                )
            }

        }
    }

}
