/*
 * Sends the public-reply request chosen by the publish type. Type 2 posts the public flag, 5 posts
 * grade and subject, and other types send nothing. Errors show a failure toast, and the progress
 * dialog is always hidden.
 */
package com.xh.arespunc.quiz.ui.fragment

import com.xh.arespunc.quiz.data.model.QuizPublicParams
import com.xh.common.util.ToastUtil

fun QuizDetailFragment2.submitPublicReply(params: QuizPublicParams) {
    val fragment = this
    try {
        when (params.publicType) {
            2 -> {
                postReplyRequest(true)
            }

            5 -> {
                postReplyRequest(null, true, params.grade, params.subject)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtil.showToastMessage("操作失败")
    } finally {
        fragment.hideProgressDialog()
    }
}
