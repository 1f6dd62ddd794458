/*
 * Shows the student's own questions in a two-column, paged grid backed by StuMyQuestionViewModel,
 * and reloads them on every resume and on pull-to-refresh. Taps on items are forwarded to the view
 * model or its sub-models cvm, pvm, dvm and csfvm. Their LiveData results are observed here to
 * patch the adapter in place instead of reloading. Paging depends on the view model's currentPage
 * and totalPage: page 0 replaces the data, later pages append, and the last page ends load-more. A
 * teacher popup sets selectTeacherId on the view model as a filter.
 */
package com.xh.arespunc.quiz.ui.fragment.stu

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ClassifyModelItem
import com.xh.arespunc.quiz.data.model.PRAISE_QUES
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.ui.adapter.stu.QuizStuMyQuesAnswerAdapter
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.StuMyQuestionViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseVmFragment
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.common.util.ToastUtil

class StuMyQuestionFragment : BaseVmFragment<StuMyQuestionViewModel>() {

    /**
     * These lazy views resolve through mRootView, so they must not be touched before the root view
     * exists; initView is the first place that reads them.
     */
    val tvTeacher: TextView by lazy { mRootView.findViewById(R.id.tv_teacher) }

    val srl: SwipeRefreshLayout by lazy { mRootView.findViewById(R.id.srl) }
    val rv: RecyclerView by lazy { mRootView.findViewById(R.id.rv) }

    val quizStuMyQuesAnswerAdapter: QuizStuMyQuesAnswerAdapter by lazy {
        QuizStuMyQuesAnswerAdapter()
    }

    override fun layoutId(): Int = R.layout.fragment_stu_my_question

    override fun initView() {

        rv.layoutManager = GridLayoutManager(requireActivity(), 2)
        rv.adapter = quizStuMyQuesAnswerAdapter

        setListener()
        setObserver()
    }

    /**
     * Requesting on each resume refreshes the list after returning from the detail screen, where
     * the question may have changed.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.requestData()
    }

    private fun setObserver() {

        mViewModel.cvm.collect.observe(this@StuMyQuestionFragment) {
            quizStuMyQuesAnswerAdapter.setCollect(it.first, it.second)
        }

        mViewModel.public.observe(this@StuMyQuestionFragment) {
            ToastUtil.showToastMessage("已申请老师公开")
        }

        mViewModel.apply {
            listSuccess.observe(this@StuMyQuestionFragment) {

                srl.isRefreshing = false
                // For example, with totalPage 3, page 0 replaces the data and ends with
                // loadMoreComplete because 0 < 2. Page 1 appends and also completes. Page 2
                // appends and calls loadMoreEnd, so the footer stops offering more.
                if (currentPage == 0) {
                    quizStuMyQuesAnswerAdapter.setNewData(it)
                } else {
                    quizStuMyQuesAnswerAdapter.addData(it)
                }
                if (currentPage < totalPage - 1) {
                    quizStuMyQuesAnswerAdapter.loadMoreComplete()
                } else {
                    quizStuMyQuesAnswerAdapter.loadMoreEnd()
                }
                // The empty text's visibility is taken only from the list delivered in this
                // emission.
                requireView().findViewById<TextView>(R.id.tv_empty).isVisible = it.isNullOrEmpty()

            }

            // Stopping both the refresh spinner and load-more lets the user retry either one after
            // a failure.
            listFail.observe(this@StuMyQuestionFragment) {
                srl.isRefreshing = false
                quizStuMyQuesAnswerAdapter.loadMoreComplete()
                quizStuMyQuesAnswerAdapter.checkShowEmptyView(requireView().findViewById(R.id.tv_empty))
            }

            csfvm.teaLd.observe(this@StuMyQuestionFragment) { list ->
                val trueList = ArrayList(list)
                trueList.add(
                    0, ClassifyModelItem(
                        0,
                        "所有提问",
                        0,
                        0
                    )
                )
                CommonClassificationPop().show(
                    tvTeacher, trueList,
                    {
                        tvTeacher.text = it.name
                        // The inserted first entry has id 0, so picking it clears the filter by
                        // setting null. Any other entry filters by its userId, not its id.
                        selectTeacherId = if (it.id != 0) it.userId else null
                    }
                ) {
                    // The arrow icon is turned up while the popup is open and reset here when the
                    // popup is dismissed.
                    tvTeacher.setArrayIcon(false)
                }
                tvTeacher.setArrayIcon(true)

            }
        }

        mViewModel.pvm.praiseSuccess.observe(this@StuMyQuestionFragment) {
            // Only the first and third values of the result are used to update the item's praise
            // state.
            quizStuMyQuesAnswerAdapter.praise(it.first, it.third)
        }

        mViewModel.dvm.deleteSuccess.observe(this@StuMyQuestionFragment) {
            // The item is searched by questionId from the end. If it is not found, nothing is
            // removed, but the empty view is still rechecked.
            val index =
                quizStuMyQuesAnswerAdapter.data.indexOfLast { item ->
                    item.questionId == it
                }
            if (index != -1) {
                quizStuMyQuesAnswerAdapter.remove(index)
            }
            quizStuMyQuesAnswerAdapter.checkShowEmptyView(requireView().findViewById(R.id.tv_empty))
        }
    }


    private fun setListener() {

        tvTeacher.onClick {
            mViewModel.csfvm.getTeaClassify()
        }

        srl.setOnRefreshListener {
            srl.isRefreshing = true
            mViewModel.requestData()
        }

        quizStuMyQuesAnswerAdapter.setOnItemClickListener { _, _, position ->
            RouteUtil.startActivity(
                "/app/quizDetail2",
                "params",
                QuizQuestionParamsModel(
                    quizStuMyQuesAnswerAdapter.data[position].questionId,
                    11
                ),
                Pair(
                    "data",
                    ArrayList(quizStuMyQuesAnswerAdapter.data.map { item -> item.questionId })
                )
            )
        }


        quizStuMyQuesAnswerAdapter.setOnItemChildClickListener { _, view, position ->
            val q = quizStuMyQuesAnswerAdapter.data[position]
            when (view.id) {

                R.id.iv_collect -> {
                    // The current collect state is passed as a Boolean derived from isCollect ==
                    // 1.
                    mViewModel.cvm.collect(
                        q.questionId, q.teamId, q.teacherId, q.isCollect == 1,
                        activity?.supportFragmentManager
                    )
                }

                R.id.tv_apply_show -> {
                    // For a question that is already public, the tap does nothing.
                    if (!q.isGradePublic) {
                        TwoButtonHintDialog().apply {
                            title = "确定要" + view.context?.getString(R.string.apply_show) + "么？"
                            successCallBack = {
                                this@StuMyQuestionFragment.mViewModel.applyPublic(q.questionId)
                            }
                        }.show(
                            requireActivity().supportFragmentManager
                        )
                    }
                }

                R.id.tv_delete -> {
                    TwoButtonHintDialog().apply {
                        title = "确定要删除问题么？"
                        successCallBack = {
                            this@StuMyQuestionFragment.mViewModel.dvm.deleteQues(q.questionId)
                        }
                    }.show(requireActivity().supportFragmentManager)
                }

                R.id.tv_praise -> {
                    mViewModel.pvm.praizeOrNot(
                        q.questionId,
                        !(q.isLike ?: false),
                        q.questionId,
                        PRAISE_QUES,
                        false
                    )
                }
            }
        }

        quizStuMyQuesAnswerAdapter.setOnLoadMoreListener({
            // This guard stops a request past the last page. For example, with currentPage 2 and
            // totalPage 3, nothing is loaded.
            if (mViewModel.currentPage != mViewModel.totalPage - 1) {
                mViewModel.loadMore()
            }
        }, rv)

        // Positions without a data item (e.g. the load-more footer) span the whole row
        quizStuMyQuesAnswerAdapter.setSpanSizeLookup { _, i ->
            if (quizStuMyQuesAnswerAdapter.getItem(i) != null) 1 else 2
        }
    }
}
