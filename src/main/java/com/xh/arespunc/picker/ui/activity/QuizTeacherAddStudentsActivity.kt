/*
 * Hosts QuizTeacherAddStudentsFragment under a title bar and submits the injected request through
 * QuizTeacherAddStudentsViewModel. The left button closes the screen. The right button shows a
 * progress dialog, calls submit, and observes the returned result. The screen closes only when
 * that result has code 0.
 */
package com.xh.arespunc.picker.ui.activity

import androidx.lifecycle.ViewModelProviders

import com.xh.arespunc.R
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.picker.ui.fragment.QuizTeacherAddStudentsFragment
import com.xh.arespunc.picker.viewmodel.QuizTeacherAddStudentsViewModel
import com.xh.arespunc.ui.global.CompactMvpActivity

import kotlinx.android.synthetic.main.activity_quiz_teacher_add_students.*

class QuizTeacherAddStudentsActivity : CompactMvpActivity() {

    private lateinit var viewModel: QuizTeacherAddStudentsViewModel

    // Set by the ARouter injector before use, and null when the extra is absent.
    @JvmField
    var request: QuizAddStudentRequest? = null

    override fun getLayoutResId() = R.layout.activity_quiz_teacher_add_students

    override fun initView() {
        super.initView()
        viewModel = ViewModelProviders.of(this)[QuizTeacherAddStudentsViewModel::class.java]
        val fragment = QuizTeacherAddStudentsFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        titleBar.setLeftClickListener {
            finish()
        }
        titleBar.setRightClickListener {
            // With a null request the click is ignored, and no dialog or submit happens.
            request?.let { request ->
                showProgressDialog("")
                viewModel.submit(request)
                    .observe(this) {
                        // The dialog is hidden on every result, but any nonzero code keeps the
                        // screen open so the user can submit again.
                        hideProgressDialog()
                        if (it.code == 0) {
                            finish()
                        }
                    }
            }
        }
    }
}
