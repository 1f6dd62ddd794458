/*
 * Pages through replies awaiting audit, using the timestamp of the last reply received as a
 * cursor, and sends batch delete, pass or not-pass actions. Each load posts its page to both the
 * instance's replyAuditListModel and the companion's shared sReplyAuditListModel, so observers
 * without the instance also see it. replyAuditListViewModel stays null until init runs.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.quiz.data.model.ReplyActionRespModel
import com.xh.arespunc.quiz.data.model.ReplyAuditListModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.data.repository.QuizRepository

class QuizReplyAuditListViewModel : ViewModel() {

    companion object {
        /**
         * Set only through init; it holds whichever instance the given fragment's ViewModel store
         * returned most recently.
         */
        var replyAuditListViewModel: QuizReplyAuditListViewModel? = null
            private set

        fun init(fragment: Fragment) {
            replyAuditListViewModel =
                ViewModelProviders.of(fragment).get(QuizReplyAuditListViewModel::class.java)
        }

        var sReplyAuditListModel: MediatorLiveData<ReplyAuditListModel> =
            MediatorLiveData<ReplyAuditListModel>()
    }

    /**
     * Cursor that was used for the most recently delivered page; 0 means that page was the first.
     */
    private var preTimestamp = 0L
    private var timestamp: Long = 0

    var replyAuditListModel: MediatorLiveData<ReplyAuditListModel> =
        MediatorLiveData<ReplyAuditListModel>()
    var replyAction: MediatorLiveData<ReplyActionRespModel> =
        MediatorLiveData<ReplyActionRespModel>()

    fun loadReplyAuditList(size: Int = 20) {
        replyAuditListModel.addSource(
            QuizRepository.loadReplyAuditList(
                timestamp,
                size
            )
        ) {
            if (it != null) {
                // Example: the first load sends 0, so preTimestamp becomes 0. If the last reply
                // has timestamp 1500, the next load sends 1500 and preTimestamp becomes 1500.
                preTimestamp = timestamp
                // An empty page leaves the cursor unchanged, so a further load asks for the same
                // position again.
                if (it.replyList.isNotEmpty()) {
                    timestamp = it.replyList.last().timestamp
                }
            }
            // A null result is still posted to both LiveData, but the cursor does not move.
            replyAuditListModel.value = it
            sReplyAuditListModel.value = it
        }
    }

    fun replyBatchOp(replyBatchOpParam: ReplyBatchOpParam) {
        val liveData = QuizRepository.replyBatchOp(replyBatchOpParam)
        replyAction.addSource(liveData) {
            // Success is judged only by the emitted value being null; the request's ids and all
            // flag are echoed back so observers know which rows were affected.
            replyAction.value = ReplyActionRespModel(
                replyIds = replyBatchOpParam.replyIds,
                actionType = when {
                    // del is checked first, so a delete request reports "delete" whatever isPass
                    // holds.
                    replyBatchOpParam.del -> "delete"
                    replyBatchOpParam.isPass -> "pass"
                    else -> "not_pass"
                },
                success = it == null,
                all = replyBatchOpParam.all
            )
        }
    }

    fun refresh() {
        // preTimestamp only changes when the reloaded page arrives, so isFirstPage turns true only
        // at that point.
        timestamp = 0L
        loadReplyAuditList()
    }

    fun isFirstPage(): Boolean {
        return preTimestamp == 0L
    }


}
