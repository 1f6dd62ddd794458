/*
 * Deletes either the one student it was built with or, when that is null, all students in the
 * activity's selection, and shows a toast when that leaves nothing to delete.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.ManagerStudent

/**
 * Description: 删除学生操作类
 */
class DeleteStudentAction(
    private val bean: ManagerStudent?,
    private val activity: QuizManagerStuActivity
) : () -> Unit {
    //未指定学生时删除所有已选中的学生
    override fun invoke() {
        // Copying the selection into a new list keeps later changes to selectStudentList out of
        // the list being deleted.
        val list: MutableList<ManagerStudent> = bean?.let {
            mutableListOf(it)
        } ?: mutableListOf<ManagerStudent>().also {
            it.addAll(activity.selectStudentList)
        }
        if (!list.isNullOrEmpty()) {
            // bean is passed along as well and is null for a bulk delete.
            activity.requestDeleteMember(list, bean)
        } else {
            activity.showToastMessage("请选择要删除的学生")
        }
    }
}
