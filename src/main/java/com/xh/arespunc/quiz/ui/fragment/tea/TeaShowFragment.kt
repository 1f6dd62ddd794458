/*
 * Shows a teacher's grid of published questions, with pull-to-refresh, a difficulty picker and a
 * banner that counts student requests for public display. TeaShowModel drives the data: onRefresh
 * asks it for the apply list and the question list, and initObserver sends its LiveData results to
 * the adapter, the empty label and the banner. Taps on items open the detail or reply screens
 * through routing. Like and collect actions go through the model's pvm and cvm, and their results
 * come back through observers that update single items.
 */
package com.xh.arespunc.quiz.ui.fragment.tea

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.PRAISE_QUES
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaShowAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaShowModel
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseVmFragment
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

class TeaShowFragment : BaseVmFragment<TeaShowModel>(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * These views are looked up lazily from mRootView, so they must not be read before the root
     * view exists.
     */
    val tv_difficulty by lazy { mRootView.findViewById<TextView>(R.id.tv_difficulty) }
    val tv_detail by lazy { mRootView.findViewById<TextView>(R.id.tv_detail) }
    val tv_show by lazy { mRootView.findViewById<TextView>(R.id.tv_show) }
    val tv_empty by lazy { mRootView.findViewById<TextView>(R.id.tv_empty) }
    val rv by lazy { mRootView.findViewById<RecyclerView>(R.id.rv_show) }
    val swShow by lazy { mRootView.findViewById<SwipeRefreshLayout>(R.id.sw_show) }
    val adapter: TeaShowAdapter by lazy { TeaShowAdapter() }

    override fun initView() {
        tv_difficulty?.setOnClickListener {
            DifficultyBean.difficulties?.let { difficulties ->
                val list = CopyOnWriteArrayList(difficulties)
                val dto = DifficultyBean().apply {
                    // An id of 0 marks the "all" entry, and the selection callback maps it back to
                    // null, so selectDifficulty then applies no filter.
                    id = 0
                    name = "所有难度"
                }
                list.add(0, dto)
                val pop = CommonClassificationPop().apply {
                    show(
                        it,
                        list
                    ) {
                        val bean = it as DifficultyBean
                        tv_difficulty?.text = bean.name
                        // This only stores the filter value and does not reload anything, so the
                        // list changes on the next onRefresh.
                        mViewModel.selectDifficulty = when (bean.id) {
                            0 -> null
                            else -> bean.id
                        }
                    }
                }
                // The arrow shows the folded icon while the popup is open, and the dismiss
                // listener sets the unfolded icon again.
                tv_difficulty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.tri_fold_icon,
                    0
                )
                pop.setOnDismissListener {
                    tv_difficulty?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.tri_unfold_icon,
                        0
                    )
                }
            } ?: ToastUtil.showToastMessage("难度暂未获取到")
        }

        tv_detail?.setOnClickListener {
            goDetail()
        }
        tv_show?.setOnClickListener {
            goDetail()
        }
        if (null != swShow) swShow.setOnRefreshListener(this)

        initAdapter()
        initObserver()
    }

    private fun initObserver() {
        mViewModel.listSuccess?.observe(this@TeaShowFragment, Observer{
            // Both the success and the failure observers stop the refresh spinner, so it cannot
            // keep spinning after either result.
            swShow.isRefreshing = false
            adapter?.setNewData(it)
            // A null or empty result shows the empty label, and any item hides it.
            tv_empty.visibility = if ( it == null ||  it.isEmpty()) View.VISIBLE else View.GONE
        })
        mViewModel.listFail?.observe(this@TeaShowFragment, Observer {
            swShow.isRefreshing = false
        })
        mViewModel.cvm.collect.observe(this@TeaShowFragment, Observer {
            // The pair's first and second values go to the adapter so it can update that item's
            // collect state.
            adapter.setCollect(it.first, it.second)
        })
        mViewModel.pvm.praiseSuccess.observe(this@TeaShowFragment,
            Observer { adapter.praise(it.first, it.third) }) // 点赞
        mViewModel.applyListSuccess?.observe(this@TeaShowFragment, Observer {
            // A null totalElements counts as 0 and hides both banner views; a value of 3, for
            // example, shows the text with 3 and the detail link.
            if ((it.totalElements ?: 0) > 0) {
                tv_show.visibility = View.VISIBLE
                tv_show.text = "学生有${it.totalElements}道题要求公开展示，"
                tv_detail.visibility = View.VISIBLE
            } else {
                tv_show.visibility = View.GONE
                tv_detail.visibility = View.GONE
            }
        })
    }

    private fun goDetail() {
        startActivity(Intent(context, TeaApplyListActivity::class.java))
    }

    private fun initAdapter() {
        // The grid has two columns.
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        adapter.bindToRecyclerView(rv)
        adapter.setOnItemClickListener { adapter, view, position ->
            val quizId =  (adapter.data[position] as QuestionInfoDTO).questionId
            RouteUtil.startActivity(
                "/app/quizDetail2",
                "params",
                QuizQuestionParamsModel(quizId, 11) as Serializable,
                "data" to ArrayList(adapter.data.map { (it as QuestionInfoDTO).questionId }))
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as QuestionInfoDTO
            when (view.id) {
                R.id.tv_admire -> mViewModel.pvm.praizeOrNot(
                    item.questionId,
                    !(item.isLike ?: false), item.questionId,
                    PRAISE_QUES, true
                )
                R.id.tv_manage_show ->showManageDialog(item)
                R.id.ll_collect -> mViewModel.cvm.collect(
                    item.questionId,
                    item.teamId,
                    item.teacherId,
                    item.isCollect == 1,
                    activity?.supportFragmentManager
                )
                R.id.tvReply -> ARouter.getInstance().build("/app/quizReplyDetail")
                    .withInt("quizId", item.questionId)
                    .withInt("jumpType", 2)
                    .withInt("sceneType", 1)
                    .navigation()
            }
        }
    }

    override fun layoutId() = R.layout.fragment_tea_show

    override fun onResume() {
        super.onResume()
        // The list reloads each time the fragment resumes, including the first time it is shown.
        onRefresh()

    }

    override fun onRefresh() {
        // Both requests are sent at once, and their results arrive through the observers set up in
        // initObserver.
        mViewModel?.getApplyPublicList()
        mViewModel?.requestData()
    }

    /**
     * 管理展示
     */
    private fun showManageDialog(item: QuestionInfoDTO) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            val rb = dialog.findViewById<RadioButton>(R.id.rb_open)
            // The rb_open button's checked state becomes the public flag, and the question id is
            // sent as a one-element list of Long.
            val bean = PublicReqBean(null, rb.isChecked, mutableListOf(item.questionId.toLong()))
            TeaQuizListRepository.managePublic(bean, object :DataCallback<String>(){
                override fun onSuccess(t: String?) {
                    ToastUtil.showToastMessage("提交成功")
                    // Only a successful hide reloads the list; after an item is made public, this
                    // callback does not refresh it.
                    if (!rb.isChecked)
                        onRefresh()
                }

            })
            // The dialog closes right after the request is sent, before the callback returns.
            dialog.dismiss()
        }
        // A transparent window background lets the layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
