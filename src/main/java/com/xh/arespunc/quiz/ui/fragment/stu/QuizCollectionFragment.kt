/*
 * Shows collected quiz questions in a two-column grid, with pull-to-refresh, paging, a subject
 * filter and a cancel-collect button per item. The view model loads pages on each resume, on
 * refresh and on load-more, and reports them through listSuccess and listFail. The adapter
 * replaces its data for page 0 and appends for later pages. Tapping the subject label asks csfvm
 * for subjects, and their arrival opens a pop-up that sets selectSubject.
 */
package com.xh.arespunc.quiz.ui.fragment.stu

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ClassifyModelItem
import com.xh.arespunc.quiz.data.model.CollectInfoDto
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.adapter.stu.QuizCollectionAdapter
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizCollectionViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseVmFragment
import com.xh.common.http.DataCallback

class QuizCollectionFragment : BaseVmFragment<QuizCollectionViewModel>() {
    override fun layoutId(): Int {
        return R.layout.fragment_quiz_collection
    }

    /**
     * These views are looked up lazily from mRootView, so they must not be touched before the root
     * view exists.
     */
    val tvSubject by lazy { mRootView.findViewById<TextView>(R.id.tv_subject) }
    val srl by lazy { mRootView.findViewById<SwipeRefreshLayout>(R.id.srl) }
    val rv by lazy { mRootView.findViewById<RecyclerView>(R.id.rv) }
    val quizCollectionAdapter by lazy { QuizCollectionAdapter() }

    override fun initView() {
        // Two spans per row; the span lookup below lets rows without an item fill both columns.
        rv.layoutManager = GridLayoutManager(requireActivity(), 2)
        rv.adapter = quizCollectionAdapter

        setListener()
        setObserver()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including a return from the detail screen.
        mViewModel.requestData()
    }

    private fun setObserver() {
        mViewModel.apply {
            listSuccess.observe(this@QuizCollectionFragment) {
                srl.isRefreshing = false
                // Page 0 means a fresh load, so it replaces the list; any later page is appended.
                if (mViewModel.currentPage == 0) {
                    quizCollectionAdapter.setNewData(it)
                } else {
                    quizCollectionAdapter.addData(it)
                }
                // Pages are zero-based: with totalPage 3, pages 0 and 1 leave loading open and
                // page 2 ends it.
                if (currentPage < totalPage - 1) quizCollectionAdapter.loadMoreComplete() else quizCollectionAdapter.loadMoreEnd()

                // The empty label follows only the page just delivered, not the adapter's whole
                // list.
                requireView().findViewById<TextView>(R.id.tv_empty).isVisible = it.isNullOrEmpty()

            }
            listFail.observe(this@QuizCollectionFragment) {
                srl.isRefreshing = false
                quizCollectionAdapter.loadMoreFail()
                quizCollectionAdapter.checkShowEmptyView(requireView().findViewById(R.id.tv_empty))
            }
            csfvm.subjectLd.observe(this@QuizCollectionFragment) {
                // Copied, so inserting the "all subjects" entry at index 0 leaves the list held by
                // subjectLd unchanged.
                val newData = ArrayList(it)
                newData.add(0, ClassifyModelItem(0, "所有学科", 0, 0))

                CommonClassificationPop().show(tvSubject, newData, { o ->
                    val item = o as ClassifyModelItem
                    tvSubject.text = item.name
                    // Id 0 marks that inserted entry, and choosing it clears the filter with null.
                    mViewModel.selectSubject = if (item.id != 0) item.value else null
                }) {
                    // The second callback sets the icon back with false; it is set with true right
                    // after the pop-up is shown.
                    tvSubject.setArrayIcon(false)
                }
                tvSubject.setArrayIcon(true)

            }
        }
    }

    private fun setListener() {
        tvSubject.onClick { mViewModel.csfvm.getSubjectClassify() }
        /**
         * 刷新
         */
        srl.setOnRefreshListener {
            mViewModel.requestData()
            srl.isRefreshing = true
        }
        quizCollectionAdapter.apply {
            /**
             * 点击item进入题目详情
             */
            setOnItemClickListener { _, view, position ->
                val questionId = (data[position] as CollectInfoDto).questionId
                val model = QuizQuestionParamsModel(
                    questionId!!,
                    type = 11,
                )
                // The full list of ids goes with the chosen one; !! throws if any questionId is
                // null.
                val list = ArrayList(data.map { it.questionId!! })
                RouteUtil.startActivity("/app/quizDetail2", "params", model, "data" to list)
            }
            /**
             * 取消收藏
             */
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tv_cancel_collect -> {

                        val dto = data[position] as CollectInfoDto

                        // A null questionId is sent as 0.
                        NewQuizRespository.quizCollectOrNot(
                            dto.questionId ?: 0,
                            null,
                            dto.teamId,
                            false,
                            object : DataCallback<String>() {
                                override fun onSuccess(t: String) {
                                    // The row is removed only after the request succeeds, at the
                                    // position captured when it was clicked.
                                    remove(position)
                                    checkShowEmptyView(requireView().findViewById(R.id.tv_empty))
                                }
                            })
                    }
                }
            }
            /**
             * 加载数据
             */
            setOnLoadMoreListener(
                {
                    // Asks for another page only while the current page is not the last zero-based
                    // page.
                    if (mViewModel.currentPage != mViewModel.totalPage - 1)
                        mViewModel.loadMore()
                }, rv
            )
            /**
             * gridView
             */
            setSpanSizeLookup { gridLayoutManager, position ->
                if (quizCollectionAdapter.getItem(position) != null) 1 else 2
            }
        }

    }
}
