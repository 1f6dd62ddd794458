/*
 * Lets a user pick a teacher's appointment slot and send the selected materials to it as a
 * question. On start, the appointment-only question slots are loaded into a two-column grid, and
 * repository failures come back through failLd and are toasted. A chosen slot arrives as a
 * SEND_QUESTION message event: teachers order at once, while students first pass the limit check
 * and the teacher-only dialog. A successful order closes the quiz screens and this one.
 */
package com.xh.arespunc.quiz.ui.activity

import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuestionParty
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.adapter.stu.StuTeacherQuesAnswerAdapter2
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.ContextMessage
import com.xh.common.util.ToastUtil

open class SelectTeacherReservationActivity : CompactMvpActivity() {
    /**
     * Material ids from the starting intent; orderTime needs them present and numeric.
     */
    val materialIds by lazy {
        intent.getStringArrayListExtra(MATERIAL_IDS)
    }
    companion object {
        val TAG = SelectTeacherReservationActivity::class.java.simpleName
        val MATERIAL_IDS = "MATERIAL_IDS"
        val SEND_QUESTION = "SEND_QUESTION"
    }

    override fun getLayoutResId() = R.layout.activity_select_teacher_reservation

    override fun getStatusBarColor(): Int = R.color.color_f5f5f5

    val rv by lazy {
        findViewById<RecyclerView>(R.id.rv)
    }
    val ivBack by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    val stuTeacherQuesAnswerAdapter by lazy { StuTeacherQuesAnswerAdapter2() }
    /**
     * Handed to the repository so that load failures come back as messages for a toast.
     */
    val failLd = MutableLiveData<String>()
    override fun initView() {
        super.initView()
        Log.d(TAG, materialIds.toString())

        rv.adapter = stuTeacherQuesAnswerAdapter
        rv.layoutManager = GridLayoutManager(this, 2).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A one-party item takes one of the two columns, so two such items share a row; an
                // item with zero or three parties spans both.
                override fun getSpanSize(position: Int): Int {
                    val contents = stuTeacherQuesAnswerAdapter.data[position]
                    return if (contents.questionParties.size != 1) 2 else 1
                }

            }
        }

        stuTeacherQuesAnswerAdapter.showJump = false

        setListner()
        requestData()
    }

    private fun requestData() {
        // Each emission replaces the whole adapter list.
        NewQuizRespository.getStuQuesTimeListWithPage(failLd = failLd, onlyAppointment = true)
            .observe(this) {
                stuTeacherQuesAnswerAdapter.setNewData(it)
            }

    }

    private fun setListner() {
        ivBack.onClick {
            this.finish()
        }

        stuTeacherQuesAnswerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

            }
        }

        failLd.observe(this) {
            ToastUtil.showToastMessage(it)
        }
    }

    override fun onMsgEvent(action: String?, obj: Any?) {
        super.onMsgEvent(action, obj)
        if (action == SEND_QUESTION) {
            // Any other object sent under this action throws a ClassCastException.
            val party = obj as QuestionParty
            // 待提问，先判断是否超过次数限制
            if (party.enableQuestion == 1 || RoleManager.isTeacher()) {
                // Teachers bypass both the enableQuestion flag and the limit lookup; students need
                // enableQuestion == 1 first.
                if (RoleManager.isTeacher()) {
                    // 老师直接下单
                    orderTime(false, party)

                } else {
                    NewQuizRespository.getLimit(party.id,{
                        if (it.enableQuestion) {
                            OnlyTeacherDialog().apply {
                                this.successCallBack = {
                                    this@SelectTeacherReservationActivity.orderTime(isChecked(), party)
                                }
                            }.show(this.supportFragmentManager)
                        } else {
                            // When the server reports no questions left, limitCount is shown
                            // instead of placing an order.
                            it.limitCount showReachLimit supportFragmentManager
                        }
                    })

                }
            }
        }
    }

    fun orderTime(checked: Boolean, ques: QuestionParty) {
        // The checked flag is inverted before sending, so a teacher's false order goes out as
        // true; each material id string is parsed to Long.
        NewQuizRespository.sendQuiz(!checked, materialIds!!.map { it.toLong() }, ques.id.toLong()).observe(this) {
            // 提问成功后关闭提问相关页面
            ToastUtil.showToastMessage("提问成功")
            // The safe call skips screens that are not currently open.
            ContextMessage.getActivity(NewQuizActivity::class.java)?.finish()
            ContextMessage.getActivity(QuizDescActivity::class.java)?.finish()
            finish()
        }
    }

}
