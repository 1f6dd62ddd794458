/*
 * Reads launch extras into the view model and adapter, wires clicks and LiveData observers, then
 * loads. Sessions and questions share one two-column grid. Like, collect and delete on a question
 * go through onMsgEvent to the pvm, cvm and dvm view models; their results patch the adapter in
 * place, while a deletion reloads the page, as pull to refresh does.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.PRAISE_QUES
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.adapter.stu.StuQuizMixtureAdapter
import com.xh.arespunc.quiz.ui.fragment.stu.gotoReservation
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.viewmodel.TeaAllReservationViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.common.util.ToastUtil

/**
 * A student's view of one teacher's Q&A sessions (future, recent, past) and the questions asked
 * in them: book a session, like, collect or delete a question.
 */
class TeaAllReservationActivity : BaseVmActivity<TeaAllReservationViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val TEACHER_ID = "teacherId"
        const val TEACHER_NAME = "teacherName"
        const val NO_APPOINTMENT = "noAppointment"
        const val NO_APPOINTMENT_ID = "noAppointmentId"
        const val NO_APPOINTMENT_REPLY = "noAppointmentReply"
        const val NO_APPOINTMENT_ASK = "noAppointmentAsk"
        const val ACTION_PRAISE = "TEA_ALL_RESERVATION_PRAISE"
        const val ACTION_COLLECT = "TEA_ALL_RESERVATION_COLLECT"
        const val ACTION_DELETE = "TEA_ALL_RESERVATION_DELETE"
    }

    private val adapter = StuQuizMixtureAdapter()
    /**
     * Looked up on first use rather than at construction, when no views exist yet.
     */
    private val swQuiz by lazy { findViewById<SwipeRefreshLayout>(R.id.sw_quiz) }

    override fun getLayoutResId() = R.layout.activity_tea_all_reservation

    override fun initView() {
        super.initView()
        mViewModel.teacherId = intent.getStringExtra(TEACHER_ID) ?: "0"
        mViewModel.noAppointment = intent.getBooleanExtra(NO_APPOINTMENT, false)
        findViewById<View>(R.id.iv_title_close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_teacher_ques).text = "${intent.getStringExtra(TEACHER_NAME) ?: ""}老师的答疑"
        // A teacher who needs no booking takes questions any time, in the all-day session passed along.
        adapter.questionPartyId = intent.getIntExtra(NO_APPOINTMENT_ID, 0)
        adapter.replyOn = intent.getBooleanExtra(NO_APPOINTMENT_REPLY, false)
        adapter.ask = intent.getBooleanExtra(NO_APPOINTMENT_ASK, false)
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@TeaAllReservationActivity.adapter
        }
        swQuiz.setOnRefreshListener(this)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (val item = adapter.getItem(position)) {
                is TeaQuizNode -> item.quiz?.takeIf { it.enableQuestion == 1 }?.let { ask(it.id?.toInt() ?: 0) }
                is QuizItemNode -> when (view.id) {
                    R.id.tv_praise -> onMsgEvent(ACTION_PRAISE, item)
                    R.id.iv_collect -> onMsgEvent(ACTION_COLLECT, item)
                    R.id.tv_del -> onMsgEvent(ACTION_DELETE, item)
                }
            }
        }
        mViewModel.lvm.mixtureItems.observe(this) {
            // Question detail items take one of the two columns, pairing up side by side; all
            // others span the row. Reset on each update because the lookup reads this very list.
            adapter.setSpanSizeLookup { _, position -> if (it[position].itemType == TeaQuizAdapter.ITEM_QUIZ_DETAIL) 1 else 2 }
            adapter.setNewData(it)
            findViewById<TextView>(R.id.tv_empty).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            // Keeps the position the user last expanded across reloads; with none yet, the first
            // expansion goes to position 1 for a teacher without booking and 0 otherwise.
            adapter.expandPos(if (adapter.curExpand >= 0) adapter.curExpand else if (mViewModel.noAppointment) 1 else 0)
        }
        mViewModel.lvm.stopLoading.observe(this) { swQuiz.isRefreshing = false }
        mViewModel.pvm.praiseSuccess.observe(this) { adapter.praise(it.first, it.third) }
        mViewModel.cvm.collect.observe(this) { adapter.setCollect(it.first, it.second) }
        mViewModel.dvm.deleteSuccess.observe(this) { onRefresh() }
        mViewModel.requestData()
    }

    private fun ask(questionPartyId: Int) {
        // Refused only when the ask extra was passed as false; a launch without it goes on to the
        // limit check.
        if (!intent.getBooleanExtra(NO_APPOINTMENT_ASK, true)) {
            ToastUtil.showToastMessage("你当前没有提问权限")
            return
        }
        // The server decides: under the limit the booking screen opens for this session, otherwise
        // a dialog shows the limit count.
        NewQuizRespository.getLimit(questionPartyId.toLong(), {
            if (it.enableQuestion) gotoReservation(questionPartyId.toString()) else showReachLimit(it.limitCount, supportFragmentManager)
        })
    }

    override fun onRefresh() = mViewModel.requestData()

    override fun onMsgEvent(action: String?, obj: Any?) {
        super.onMsgEvent(action, obj)
        // Anything other than a question node with an id is ignored after the base handling.
        val item = obj as? QuizItemNode ?: return
        val id = item.id?.toInt() ?: return
        when (action) {
            // Likes when isLike is not true (null counts as not liked), unlikes otherwise; the id
            // goes in twice.
            ACTION_PRAISE -> mViewModel.pvm.praizeOrNot(id, item.isLike != true, id, PRAISE_QUES)
            // Passes whether the item is collected now (isCollect 1); a missing teacher id is sent
            // as 0.
            ACTION_COLLECT -> mViewModel.cvm.collect(id, item.teamId?.toInt(), item.teacherId?.toInt() ?: 0,
                item.isCollect == 1, supportFragmentManager)
            // Deletion waits for the confirmation dialog; only its confirm callback calls
            // deleteQues, whose success reloads the page through the deleteSuccess observer.
            ACTION_DELETE -> TwoButtonHintDialog().apply {
                title = "确定要删除问题么？"
                successCallBack = { this@TeaAllReservationActivity.mViewModel.dvm.deleteQues(id) }
            }.show(supportFragmentManager)
        }
    }
}
