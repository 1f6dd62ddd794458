/*
 * Routes clicks on views inside a student row to the activity by action code. Turning on the
 * camera or question switch first calls QuizManagerStuRepository.checkQuestionOn with that
 * student's id, and the flow continues in CameraCheckCallback or QuestionCheckCallback. Turning a
 * switch off, and any reply change, writes the bean field and calls requestFeatureMember directly.
 * The activity's selectStudentList holds the selection that this listener keeps in step with each
 * row checkbox.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.arespunc.quiz.data.repository.QuizManagerStuRepository
import com.xh.arespunc.quiz.ui.adapter.OnChildItemViewClickListener
import com.xh.arespunc.quiz.ui.adapter.QuizManagerStuListAdapter

/**
 * Description: recycleView子view点击事件监听
 */
class ChildItemClickListener(
    private val adapter: QuizManagerStuListAdapter,
    private val activity: QuizManagerStuActivity
) : OnChildItemViewClickListener {

    override fun onChildClick(view: View, position: Int, action: Int) {
        // Positions outside adapter.data are dropped before getItem runs, so on an empty list
        // every click is ignored.
        if (position < 0 || position >= adapter.data.size) {
            return
        }
        val item: ManagerStudent = adapter.getItem(position)
        when (action) {
            5 -> {
                //多选框
                val cb = view as CheckBox
                // The checkbox has already toggled, so its state is copied into the item and the
                // selection list is updated to match.
                item.isChecked = cb.isChecked
                if (cb.isChecked) {
                    activity.selectStudentList.add(item)
                } else {
                    activity.selectStudentList.remove(item)
                }
                // Shows the selection count: three selected students give 已选3条. Nothing is done if
                // the layout has no tv_count.
                activity.findViewById<TextView>(R.id.tv_count)?.let {
                    it.text = "已选" + activity.selectStudentList.size + "条"
                }
                //更新全选、选中类型全选按钮状态
                activity.updateCheckBoxSelectedState()
                // The select-all checkbox is checked again against CheckedStudentPredicate once
                // the selection has changed.
                activity.findViewById<CheckBox>(R.id.cbAllStudent).let {
                    activity.updateCheckBoxState(it, CheckedStudentPredicate)
                }
            }

            4 -> {
                //删除按钮
                activity.deleteStudent(item)
            }

            3 -> {
                //调整序号按钮
                activity.showMoveIndexDialog(item)
            }

            6 -> {
                //学生摄像头 true开启false禁用
                val checkBox = view as CheckBox
                // Only switching on is checked with the server first, and the callback decides
                // whether to show a hint or apply the change.
                if (checkBox.isChecked) {
                    //开启学生摄像头前先检查是否开启全员禁用摄像头
                    QuizManagerStuRepository.checkQuestionOn(
                        "CAMERA",
                        mutableListOf(item.userId),
                        CameraCheckCallback(
                            activity,
                            item,
                            checkBox
                        )
                    )
                } else {
                    // Switching off skips the check, and the new state is written to the item
                    // before the request is sent.
                    item.cameraOn = checkBox.isChecked
                    activity.requestFeatureMember(
                        "CAMERA", checkBox, item, OnCameraRefresh(
                            activity = activity
                        )
                    )
                }
            }

            7 -> {
                //学生回复 true开启 false禁用
                val checkBox = view as CheckBox
                // Reply has no prior check in either direction.
                item.replyOn = checkBox.isChecked
                activity.requestFeatureMember(
                    "REPLY",
                    checkBox,
                    item,
                    OnReplyRefresh(activity = activity)
                )
            }

            8 -> {
                //学生提问 true开启 false禁用
                val checkBox = view as CheckBox
                if (checkBox.isChecked) {
                    //开启学生提问前先检查是否开启全员禁用提问
                    QuizManagerStuRepository.checkQuestionOn(
                        "QUESTION",
                        mutableListOf(item.userId),
                        QuestionCheckCallback(
                            activity,
                            item,
                            checkBox
                        )
                    )
                } else {
                    // As with the camera, switching off goes straight to requestFeatureMember.
                    item.questionOn = checkBox.isChecked
                    activity.requestFeatureMember(
                        "QUESTION", checkBox, item,
                        OnQuestionRefresh(activity = activity)
                    )
                }
            }
        }
    }
}
