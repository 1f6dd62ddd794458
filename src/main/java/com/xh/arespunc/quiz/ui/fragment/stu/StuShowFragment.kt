/*
 * Shows a two-column, paged list of questions from StuShowViewModel, with pull-to-refresh,
 * load-more, teacher and difficulty filters, and collect and praise toggles. initView wires the
 * adapter, listeners and observers. onResume then triggers a request. LiveData results from the
 * view model and its cvm, pvm and csfvm helpers flow back into the adapter and the filter labels.
 * Choosing a filter only sets a view-model field; no request is made when it changes.
 */
package com.xh.arespunc.quiz.ui.fragment.stu

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ClassifyModelItem
import com.xh.arespunc.quiz.data.model.PRAISE_QUES
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.ui.adapter.stu.QuziStuShowAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.StuShowViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseVmFragment
import com.xh.common.util.ToastUtil
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class StuShowFragment : BaseVmFragment<StuShowViewModel>() {

    /**
     * These views are looked up lazily from mRootView, so they must not be touched before the root
     * view is inflated.
     */
    val tvTeacher by lazy {
        mRootView.findViewById<TextView>(R.id.tv_teacher)
    }
    val tvDifficulty by lazy {
        mRootView.findViewById<TextView>(R.id.tv_difficulty)
    }
    val srl by lazy {
        mRootView.findViewById<SwipeRefreshLayout>(R.id.srl)
    }
    val rv by lazy {
        mRootView.findViewById<RecyclerView>(R.id.rv)
    }
    val quizStuShowAdapter by lazy {
        QuziStuShowAdapter()
    }


    override fun layoutId() = R.layout.fragment_stu_show

    override fun initView() {
        // Two columns; the span lookup set in setListener lets some positions fill the whole row.
        rv.layoutManager = GridLayoutManager(requireActivity(), 2)
        rv.adapter = quizStuShowAdapter
        quizStuShowAdapter.bindToRecyclerView(rv)
        setListener()
        setObserver()
    }

    override fun onResume() {
        super.onResume()
        // Data is requested on every resume, so returning to this screen reloads it.
        mViewModel.requestData()
    }

    private fun setObserver() {
        mViewModel.apply {
            listSuccess.observe(this@StuShowFragment) {
                srl.isRefreshing = false
                // Page 0 replaces the whole list, as on a first load or a refresh; later pages are
                // appended.
                if (currentPage == 0) {
                    quizStuShowAdapter.setNewData(it)
                } else quizStuShowAdapter.addData(it)
                // Pages count from 0, so with totalPage 3, pages 0 and 1 keep load-more open and
                // page 2 ends it.
                if (currentPage < totalPage - 1) {
                    quizStuShowAdapter.loadMoreComplete()
                } else
                    quizStuShowAdapter.loadMoreEnd()
                // Visibility here depends on the page just received, not on all rows the adapter
                // holds.
                requireView().findViewById<TextView>(R.id.tv_empty).visibility =
                    if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            cvm.collect.observe(this@StuShowFragment) {
                quizStuShowAdapter.setCollect(it.first, it.second)
            }
            pvm.praiseSuccess.observe(this@StuShowFragment) {
                quizStuShowAdapter.praise(it.first, it.third)
            }
            listFail.observe(this@StuShowFragment) {
                srl.isRefreshing = false
                // On failure the empty label is only ever shown, never hidden, and only when the
                // adapter holds no rows.
                quizStuShowAdapter.checkShowEmptyView(requireView().findViewById(R.id.tv_empty))
            }
            csfvm.teaLd.observe(this@StuShowFragment) {
                // A copy of the teacher list gets a leading entry with id 0. Picking it sets
                // selectTeacherId to null; any other entry sets its userId.
                val arrayList = ArrayList(it).apply {
                    add(0, ClassifyModelItem(0, "所有问题", 0, 0))
                }
                CommonClassificationPop().show(tvTeacher, arrayList, {
                    tvTeacher.text = it.name
                    selectTeacherId = if (it.id == 0) null else it.userId
                }) {
                    tvTeacher.setArrayIcon(false)
                }
                // The arrow points up while the popup is open, and the dismiss callback turns it
                // back down.
                tvTeacher.setArrayIcon(true)
            }
        }
    }

    private fun setListener() {
        tvTeacher.onClick {
            mViewModel.csfvm.getTeaClassify()
        }

        tvDifficulty.onClick {
            val mutableListOf = DifficultyBean.difficulties
            // If no difficulties are loaded yet, no popup opens and a toast is shown instead.
            if (mutableListOf != null) {
                // The list is copied before the id-0 entry is prepended, so the shared
                // DifficultyBean.difficulties stays unchanged.
                CommonClassificationPop().show(it,
                    CopyOnWriteArrayList(mutableListOf)
                        .apply {
                            add(0, DifficultyBean().apply {
                                id = 0
                                name = "所有难度"
                            })
                        }, {
                        tvDifficulty.text = it.name
                        // Both a null id and id 0 clear the difficulty filter.
                        mViewModel.selectDifficulty = (
                            when (it.id) {
                                null, 0 -> null
                                else -> it.id
                            }
                        )
                    }, Gravity.TOP or Gravity.END) { tvDifficulty.setArrayIcon(false) }
                tvDifficulty.setArrayIcon(true)
            } else ToastUtil.showToastMessage("暂未获取到难度信息")
        }
        srl.setOnRefreshListener {
            srl.isRefreshing = true
            mViewModel.requestData()
        }
        // Along with the tapped question, the ids of every loaded row are passed, in adapter
        // order.
        quizStuShowAdapter.setOnItemClickListener { adapter, view, position ->
            RouteUtil.startActivity(
                "/app/quizDetail2",
                "params",
                QuizQuestionParamsModel(
                    this.quizStuShowAdapter.data[position].questionId,
                    11,
                    false
                ),
                "data" to ArrayList(this.quizStuShowAdapter.data.map { it.questionId })
            )
        }
        quizStuShowAdapter.setOnItemChildClickListener { adapter, view, position ->
            val questionInfoDTO = quizStuShowAdapter.data[position]
            when (view.id) {
                R.id.iv_collect -> {
                    // The current collect state (isCollect == 1) is sent. The result comes back
                    // through cvm.collect and updates the row via setCollect.
                    mViewModel.cvm.collect(
                        questionInfoDTO.questionId,
                        questionInfoDTO.teamId,
                        questionInfoDTO.teacherId,
                        questionInfoDTO.isCollect == 1,
                        activity?.supportFragmentManager
                    )
                }
                R.id.tv_praise -> {
                    // Unlike collect, this sends the wanted new state: the negation of isLike,
                    // with null counted as not liked.
                    mViewModel.pvm.praizeOrNot(
                        questionInfoDTO.questionId,
                        !(questionInfoDTO.isLike ?: false),
                        questionInfoDTO.questionId,
                        PRAISE_QUES, false
                    )
                }
            }
        }
        quizStuShowAdapter.setOnLoadMoreListener({
            //如果当前页为总页数-1 (因为从0开始),则加载到了最后一页.
            if (mViewModel.currentPage != mViewModel.totalPage - 1) {
                mViewModel.loadMore()
            }
        }, rv)
        // Positions with a data item take one of the two spans; positions where getItem yields
        // null fill the whole row.
        quizStuShowAdapter.setSpanSizeLookup { _, position ->
            if (quizStuShowAdapter.getItem(position) != null) 1 else 2
        }
    }
}
