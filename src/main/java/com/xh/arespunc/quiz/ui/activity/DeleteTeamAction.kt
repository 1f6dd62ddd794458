/*
 * A no-argument action that forwards the stored team item and its position to the activity's
 * delete request.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.IndexBean

/**
 * 删除队伍点击事件
 */
class DeleteTeamAction(
    private val activity: QuizManagerStuActivity,
    private val data: IndexBean,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        activity.requestDeleteTeam(data, position)
    }
}
