/*
 * Shows a student's teacher Q&A sessions in a two-column grid and reloads them on every resume and
 * on pull-to-refresh. requestData observes a repository LiveData, hands the result to the adapter
 * and toggles the tv_empty view. Failures come through failLd instead, which stops the spinner and
 * lets the adapter decide whether the empty view shows. Clicking the reservation button first
 * checks the question quota with getLimit, then either opens the quiz screen or shows the limit
 * dialog. The teacher area opens the teacher's reservation list, and an ASK_QUESTION message event
 * runs the same quota check for a QuestionParty.
 */
package com.xh.arespunc.quiz.ui.fragment.stu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.Content
import com.xh.arespunc.quiz.data.model.QuestionParty
import com.xh.arespunc.quiz.data.model.ReservationNode
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.activity.TeaAllReservationActivity
import com.xh.arespunc.quiz.ui.adapter.stu.StuTeacherQuesAnswerAdapter2
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmFragment

/**
 * 学生 老师答疑Fragment 答疑列表
 */
class StuTeacherQuesAnswerFragment : BaseVmFragment<BaseVM>() {

    companion object {
        /**
         * Action key matched in onMsgEvent, whose payload is then cast to QuestionParty.
         */
        const val ASK_QUESTION = "ASK_QUESTION"
    }

    /**
     * These lazy views are looked up in mRootView on first access, so they must not be touched
     * before the root view exists.
     */
    val srl: SwipeRefreshLayout by lazy {
        mRootView.findViewById<SwipeRefreshLayout>(R.id.srl_ques_answer)
    }
    val rv: RecyclerView by lazy {
        mRootView.findViewById<RecyclerView>(R.id.rv_ques_answer)
    }
    val adapter by lazy {
        StuTeacherQuesAnswerAdapter2()
    }

    /**
     * Passed into the repository calls to receive failure messages, and observed in setListener.
     */
    val failLd = MutableLiveData<String>()

    override fun layoutId(): Int {
        return R.layout.fragment_stu_teacher_ques_answer
    }


    override fun initView() {
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A card with exactly one question party takes one of the two spans, so two
                    // such cards share a row. Any other count, including zero, fills the whole
                    // row. Every item is cast to Content here.
                    return if ((adapter.data[position] as Content).questionParties.size == 1) 1 else 2
                }
            }
        }
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here covers the first display and every return from the screens opened by the
        // click handlers.
        requestData()
    }

    private fun requestData() {
        // Each call creates a new LiveData observed with this fragment as owner. tv_empty becomes
        // visible when the result is null or empty.
        NewQuizRespository.getStuQuesTimeListWithPage(failLd = failLd).observe(this) {
            adapter.setNewData(it)
            srl.isRefreshing = false
            val tv = requireView().findViewById<TextView>(R.id.tv_empty)
            tv.visibility = if (it == null || it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setListener() {
        adapter.setOnItemChildClickListener { a, view, i ->
            when {
                (view.id == R.id.tv_reservation) -> {
                    // This branch reads the clicked item as a ReservationNode, and only an entity
                    // with enableQuestion == 1 goes on to the quota check.
                    val data = (a.data[i] as ReservationNode)
                    if (data.entity.enableQuestion == 1) {
                        //先查人次
                        NewQuizRespository.getLimit(data.entity.id) {
                            if (it.enableQuestion) {
                                requireActivity().gotoReservation(data.entity.id.toString())
                            } else {
                                showReachLimit(it.limitCount, childFragmentManager)
                            }
                        }
                    }
                }
                (view.id == R.id.ll_teacher) -> {
                    val intent = Intent(requireActivity(), TeaAllReservationActivity::class.java)
                    intent.putExtra(
                        TeaAllReservationActivity.TEACHER_ID,
                        (a.data[i] as Content).teacherId.toString()
                    )
                    intent.putExtra(
                        TeaAllReservationActivity.TEACHER_NAME,
                        (a.data[i] as Content).teacherName.toString()
                    )
                    // For no-appointment items only the first question party is used, for its id,
                    // its replyOn and whether its enableQuestion equals 1. The list must be
                    // non-empty, or index 0 throws.
                    if ((a.data[i] as Content).isNoAppointment) {
                        intent.putExtra(
                            TeaAllReservationActivity.NO_APPOINTMENT_ID,
                            (a.data[i] as Content).questionParties[0].id
                        )
                        intent.putExtra(
                            (TeaAllReservationActivity.NO_APPOINTMENT_REPLY),
                            (a.data[i] as Content).questionParties[0].replyOn
                        )
                        intent.putExtra(
                            (TeaAllReservationActivity.NO_APPOINTMENT_ASK),
                            (a.data[i] as Content).questionParties[0].enableQuestion == 1
                        )
                    }
                    // This flag is sent in both cases, so the activity knows whether the
                    // NO_APPOINTMENT_* extras are present.
                    intent.putExtra(
                        TeaAllReservationActivity.NO_APPOINTMENT,
                        (a.data[i] as Content).isNoAppointment
                    )
                    startActivity(intent)
                }
            }
        }
        adapter.setOnItemClickListener { a, view, i ->

        }
        srl.setOnRefreshListener {
            requestData()
            srl.isRefreshing = true
        }
        // On a failed load the spinner stops, and the adapter sets the empty view's visibility.
        failLd.observe(this) {
            srl.isRefreshing = false
            adapter.checkShowEmptyView(requireView().findViewById<TextView>(R.id.tv_empty))
        }
    }

    override fun onMsgEvent(action: String, obj: Any?) {
        super.onMsgEvent(action, obj)
        when (action) {
            ASK_QUESTION -> {
                // The cast smart-casts obj for the rest of the branch, and any other payload type
                // throws ClassCastException.
                obj as QuestionParty
                if (obj.enableQuestion == 1) {
                    NewQuizRespository.getLimit(obj.id) {
                        if (it.enableQuestion) {
                            requireActivity().gotoReservation(obj.id.toString())
                        } else {
                            showReachLimit(it.limitCount, childFragmentManager)
                        }
                    }
                }
            }
        }
    }
}
