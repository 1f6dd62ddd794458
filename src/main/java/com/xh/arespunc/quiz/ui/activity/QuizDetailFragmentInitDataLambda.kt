/*
 * Click handler for a user name view that opens a UserInfoDialogFragment for the quiz's sender,
 * with scene type 0, in the fragment's child fragment manager.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.arespunc.quiz.ui.fragment.UserInfoDialogFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.widget.WidthDensityTextView

// 初始化数据
class OpenUserClickHandler(
    private val value: QuizDetailModel,
    private val fragment: QuizDetailFragment
) : (WidthDensityTextView?) -> Unit {
    override fun invoke(view: WidthDensityTextView?) {
        // The dialog opens only if the current user is a teacher, is not the sender (fromId) and
        // is the quiz's teacher (teacherId). The user id is converted to Int or Long to match each
        // field.
        if (RoleManager.isTeacher()
            && value.fromId != UserInfo.getUserId().toInt()
            && value.teacherId == UserInfo.getUserId().toLong()
        ) {
            UserInfoDialogFragment()
                .setUserId(value.fromId.toString())
                .setSceneType(0)
                .show(
                    fragment.childFragmentManager,
                    "UserInfoDialogFragment"
                )
        }
    }
}
