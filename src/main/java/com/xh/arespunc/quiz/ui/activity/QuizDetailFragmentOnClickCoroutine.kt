/*
 * Publishes or republishes a quiz through the fragment according to publicType. 2 posts with
 * isPublic only, 5 also sends grade and subject, and any other value posts nothing.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.QuizPublicParams
import com.xh.common.util.ToastUtil

/**
 * 试题发布或重新发布
 */
internal suspend fun quizDetailFragmentOnClick(
    params: QuizPublicParams,
    fragment: QuizDetailFragment
) {

    try {
        when (params.publicType) {
            2 -> {
                fragment.postReplyRequest(isPublic = true)
            }
            5 -> {
                fragment.postReplyRequest(isPublic = true, grade = params.grade, subject = params.subject)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ToastUtil.showToastMessage("操作失败")
    } finally {
        fragment.hideProgressDialog()
    }
}
