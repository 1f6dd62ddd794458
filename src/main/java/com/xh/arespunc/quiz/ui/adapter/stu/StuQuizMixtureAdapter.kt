/*
 * Student-side version of the teacher quiz mixture list. It reuses the parent's expand and bind
 * logic, swaps in student layouts and a student detail adapter, and adds an ask-question button
 * with a hint on a QuizNaNode at the top row. The ask, replyOn and questionPartyId fields are set
 * from outside and read each time that row is bound. praise, setCollect and delete look for the
 * question in this list first and only fall back to detailAdapter's data when nothing matched,
 * notifying whichever adapter holds the row.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.fragment.stu.gotoReservation
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.QuizDetailAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizMixtureAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizNaNode
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.util.ContextMessage

class StuQuizMixtureAdapter : TeaQuizMixtureAdapter() {
    /**
     * A separate instance from the ones getQuizDetailAdapter creates; it is used only to bind item
     * rows here.
     */
    val stuQuizDetailAdapter = StuQuizDetailAdapter()

    /**
     * Builds a new StuQuizDetailAdapter on every call.
     */
    override fun getQuizDetailAdapter(): QuizDetailAdapter {
        return StuQuizDetailAdapter()
    }

    override fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        // Reloads the helper with every QuizItemNode in this list on each bind, so its data
        // matches the current rows before binding is delegated.
        stuQuizDetailAdapter.setNewData(data.filterIsInstance(QuizItemNode::class.java))
        stuQuizDetailAdapter.bindQuizItemNode(helper, item)
    }

    override fun expand(position: Int): Int {
        val count = super.expand(position)
        // Posted so the scroll to the top runs after this expand call has returned and changed the
        // list.
        recyclerView.post {
            recyclerView.scrollToPosition(0)
        }
        return count
    }

    override fun bindTeaTimeNode(helper: BaseViewHolder, item: MultiItemEntity) {
        super.bindTeaTimeNode(helper, item)
        val tvQuestion = helper.getView<TextView>(R.id.tv_ask_question)
        val tvHint = helper.getView<TextView>(R.id.tv_hint)
        // Only a QuizNaNode at adapter position 0 shows the hint; every other row hides both
        // views, because recycled holders could otherwise keep them visible.
        if (item is QuizNaNode && helper.adapterPosition == 0) {
            tvQuestion.visibility = if (ask) View.VISIBLE else View.GONE
            tvHint.visibility = View.VISIBLE
            // The reply-each-other suffix is added only when replyOn is true.
            tvHint.text = "全天开放  /  线上回复  ${if (replyOn) "/  互答" else ""}"
            tvQuestion.onClick {
                val context = ContextMessage.getTopActivity()
                // questionPartyId must be non-null when the button is tapped. The callback either
                // opens the reservation screen or shows the limit dialog, depending on
                // enableQuestion.
                NewQuizRespository.getLimit(questionPartyId!!,{ model ->

                    if(model.enableQuestion){
                        context.gotoReservation(questionPartyId.toString())
                    }else{
                        // Assumes the top activity is an AppCompatActivity, so it can use its
                        // fragment manager.
                        showReachLimit(model.limitCount, (context as AppCompatActivity).supportFragmentManager)
                    }
                })


                }
        } else {
            tvQuestion.visibility = View.GONE
            tvHint.visibility = View.GONE
        }

        // The closed label shows only on the first row.
        helper.setGone(R.id.tv_closed, helper.adapterPosition != 0)
    }

    var ask = false
    var replyOn = false
    var questionPartyId: Int? = 0
    fun praise(questionId: Int, isLike: Boolean) {
        var anyPraise = false
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode && multiItemEntity.id == questionId.toLong()) {
                anyPraise = true
                multiItemEntity.isLike = isLike
                multiItemEntity.likeCount =
                    if (isLike) (multiItemEntity.likeCount ?: 0) + 1 else (multiItemEntity.likeCount ?: 1) - 1
                notifyItemChanged(index)
            }
        }
        // Every matching row in this list has already been updated, so the detail list is skipped.
        if (anyPraise) return
        // Not in this list: look for the question in the detail adapter
        detailAdapter?.data?.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode && multiItemEntity.id == questionId.toLong()) {
                multiItemEntity.isLike = isLike
                multiItemEntity.likeCount =
                    if (isLike) (multiItemEntity.likeCount ?: 0) + 1 else (multiItemEntity.likeCount ?: 1) - 1
                detailAdapter?.notifyItemChanged(index)
            }
        }
    }

    fun setCollect(questionId: Int, collect: Boolean) {
        var anyCollect = false
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode && multiItemEntity.id == questionId.toLong()) {
                anyCollect = true
                // The collected state is stored as 1 or 0, not as a Boolean.
                multiItemEntity.isCollect = if (collect) 1 else 0
                notifyItemChanged(index)
            }
        }
        if (anyCollect) return
        detailAdapter?.data?.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode && multiItemEntity.id == questionId.toLong()) {
                multiItemEntity.isCollect = if (collect) 1 else 0
                detailAdapter?.notifyItemChanged(index)
            }
        }
    }

    override fun getTitleLayout(): Int {
        return R.layout.item_stu_title2
    }

    override fun getDetailLayout(): Int {
        return R.layout.item_quiz_stu_reservation_detail
    }

    fun delete(it: Int?) {
        var teaTimeNodeIndex = -1
        // The last matching index wins, and only that one row is removed. A null argument matches
        // nodes whose id is null.
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode) {
                if (multiItemEntity.id?.toInt() == it) {
                    teaTimeNodeIndex = index
                }
            }
        }
        if (teaTimeNodeIndex != -1) {
            remove(teaTimeNodeIndex)
            return
        }
        detailAdapter?.data?.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is QuizItemNode) {
                if (multiItemEntity.id?.toInt() == it) {
                    teaTimeNodeIndex = index
                }
            }
        }
        if (teaTimeNodeIndex != -1) {
            // Reached only when no row in this list matched.
            detailAdapter?.remove(teaTimeNodeIndex)
        }
    }

}
