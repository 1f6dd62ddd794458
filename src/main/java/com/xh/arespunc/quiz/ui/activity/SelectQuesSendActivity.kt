/*
 * Adds a send action to the quiz screen for one question part. Tapping the send text asks the
 * repository for that part's question limit. It then either opens the teacher-only dialog, whose
 * confirmation places the order, or shows the reached-limit notice.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.util.onClick

class SelectQuesSendActivity : NewQuizActivity() {

    companion object {
        val QUESTION_PART_ID = "question_part_id"
    }

    /**
     * Read once on first use; it throws if the extra is missing, and the send tap throws if the id
     * is not a whole number.
     */
    val questionPartId: String by lazy {
        intent.getStringExtra(QUESTION_PART_ID)!!
    }

    override fun getLayoutResId(): Int = R.layout.act_select_ques_send

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_send).onClick {
            NewQuizRespository.getLimit(questionPartId.toLong(), {
                if (it.enableQuestion) {
                    OnlyTeacherDialog().apply {
                        successCallBack = {
                            orderTime(isChecked(), questionPartId)
                        }
                    }.show(supportFragmentManager)
                } else {
                    it.limitCount showReachLimit supportFragmentManager
                }
            })
        }
        // Any emission hides the photo button; the emitted value itself is ignored.
        permissVm.cameraPermission.observe(this) {
            findViewById<ImageView>(R.id.iv_take_photo)?.visibility = View.GONE
        }
    }


}
