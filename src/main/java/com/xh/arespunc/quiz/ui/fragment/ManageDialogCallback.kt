/*
 * Handles a successful submit of a quiz's public setting. It shows a toast, copies the chosen flag
 * from the shared boolean holder into the detail model, and marks the public-manager icon selected
 * to match.
 */
package com.xh.arespunc.quiz.ui.fragment

import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizDetailModel
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.xh.common.widget.AlphaImageView
import kotlin.jvm.internal.Ref

class ManageDialogCallback(
    private val detail: QuizDetailModel,
    private val isOpen: Ref.BooleanRef,
    private val fragment: QuizDetailFragment2
) : DataCallback<String?>() {

    override fun onSuccess(t: String?) {
        ToastUtil.showToastMessage("提交成功")

        // The holder is read at success time, so the stored flag is whatever value the holder has
        // when the callback runs.
        detail.isPublic = isOpen.element
        // If the layout has no such icon, the selection step is skipped; requireView still throws
        // when the fragment has no view.
        if (fragment.requireView().findViewById<AlphaImageView?>(R.id.iv_public_manager) != null) {
            fragment.requireView().findViewById<AlphaImageView>(R.id.iv_public_manager)
                .isSelected = isOpen.element
        }
    }

}
