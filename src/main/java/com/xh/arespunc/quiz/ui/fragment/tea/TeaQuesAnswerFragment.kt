/*
 * Shows a teacher's question-answer list in a two-column grid, with a team filter popup, shortcut
 * buttons to management screens and paged loading on scroll. User actions such as choosing a team,
 * pulling to refresh or reaching the bottom call into the view model. The view model's observable
 * lists then refill the shared adapter, and the adapter's expanded section decides which paging
 * call runs next. The view model's team id and prepare settings are read by the popup, the batch
 * screen extras and the expand logic.
 */
package com.xh.arespunc.quiz.ui.fragment.tea

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.activity.QuizTimeManagerActivity
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizMixtureAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizNaNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTeam
import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaQuesAnswerViewModel
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop.Group
import com.xh.arespunc.quiz.util.RecycleViewCheckUnits
import com.xh.arespunc.router.RouteUtil
import com.xh.common.base.BaseVmFragment

/**
 * Also acts as its own pull-to-refresh listener, so the swipe gesture and a team change both
 * reload through onRefresh.
 */
class TeaQuesAnswerFragment :
    BaseVmFragment<TeaQuesAnswerViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    override fun layoutId(): Int {
        return R.layout.fragment_tea_ques_answer
    }


    val swQuiz by lazy {
        mRootView.findViewById<SwipeRefreshLayout>(R.id.sw_quiz)
    }
    val rv by lazy {
        mRootView.findViewById<RecyclerView>(R.id.rv)
    }
    val adapter by lazy {
        TeaQuizMixtureAdapter()
    }

    val tv_group by lazy { mRootView.findViewById<TextView>(R.id.tv_group) }
    override fun initView() {
        tv_group?.setOnClickListener {
            // Nothing opens until the view model holds a team list; a leading entry with id -1
            // stands for every team.
            val teams = mViewModel.teams
            if (null != teams) {
                val list = ArrayList<Group>()
                val team = TeaTeam()
                team.id = -1
                team.name = "所有分组"
                list.add(Group(team))
                for (team1 in teams) {
                    list.add(Group(team1))
                }
                val classificationPop = CommonClassificationPop()
                classificationPop.show(tv_group, list) {
                    tv_group?.text = (it as Group).getContent()
                    // Picking the team already selected does nothing; a different team, or a null
                    // id stored as -1, sets the filter and reloads from the first page.
                    if (mViewModel?.curTeamId != it.team.id) {
                        mViewModel?.curTeamId = it.team.id ?: -1
                        onRefresh()
                    }
                }
                // The arrow shows the folded icon while the popup is open and goes back to the
                // unfolded icon when it is dismissed.
                tv_group?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tri_fold_icon, 0)
                classificationPop.setOnDismissListener {
                    tv_group?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tri_unfold_icon, 0)
                }
            }
        }
        mRootView?.findViewById<TextView>(R.id.tv_patch)?.setOnClickListener {
            val intent = Intent(context, TeaBatchManageActivity::class.java)
            intent.putExtra("curTeamId", mViewModel.curTeamId)
            // The flag is sent as false when prepare has not loaded yet.
            intent.putExtra("noAppointmentOn", mViewModel.prepare?.noAppointmentOn ?: false)
            startActivity(intent)
        }
        mRootView?.findViewById<TextView>(R.id.tv_manage_time)?.setOnClickListener {
            context?.let {
                it.startActivity(Intent(it, QuizTimeManagerActivity::class.java))
            }
        }
        mRootView?.findViewById<TextView>(R.id.tv_manage_students)?.setOnClickListener {
            RouteUtil.startActivity("/app/manager/stu")
        }
        mRootView?.findViewById<TextView>(R.id.tv_manage_patch)
        swQuiz.setOnRefreshListener(this)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //判断当前状态为停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && RecycleViewCheckUnits.isSlideToBottom(
                        rv
                    )
                ) {
                    if (adapter?.getExpandedType() == 1 && !mViewModel.isLastPage) {
                        mViewModel.getNextPage()
                    }
                    if (adapter?.getExpandedType() == 2 && !mViewModel.isNaLastPage) {
                        mViewModel.getNextNaPage()
                    }
                }
            }
        })
        mRootView?.findViewById<TextView>(2131232578)?.setOnClickListener {
            RouteUtil.startActivity("/app/manager/stu")
        }
        initAdapter()
        initData()
        initObserve()


    }

    private fun initAdapter() {
        // Two columns; the span lookups set in the observers decide which items take one column or
        // the full row.
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
    }

    private fun initObserve() {
        mViewModel.items.observe(this, {
            // Quiz detail items take one column, two per row; all others span both columns.
            adapter.setSpanSizeLookup { _, position ->
                if (it[position].itemType == TeaQuizAdapter.ITEM_QUIZ_DETAIL) 1 else 2
            }
            adapter.setNewData(it)
            // Only a first-page result updates the empty view and the expanded section; later
            // pages go to refreshWangriData.
            if (mViewModel.curPageIndex == 0) {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                // A stored position of 0 or more, or null read as 0, is kept; after resetExpand
                // sets -1, section 1 opens if hasJinri, else section 2.
                adapter?.expandPos(if (adapter?.curExpand ?: 0 >= 0) adapter?.curExpand ?: 0 else (if (mViewModel.hasJinri) 1 else 2))
            } else {
                adapter.refreshWangriData()
            }
            adapter.notifyDataSetChanged()
        })
        mViewModel.mixtureItems.observe(this, {
            // Here items of type 2 take one column and every other type spans the row.
            adapter.setSpanSizeLookup { _, position ->
                if (it[position].itemType == 2) 1 else 2
            }
            adapter.setNewData(it)
            // This counts as a first load only when both page indexes are 0.
            if (mViewModel.curPageIndex == 0 && mViewModel.curNaPageIndex == 0) {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE

                if (adapter?.curExpand ?: 0 >= 0) {
                    adapter?.expandPos(adapter?.curExpand ?: 0)
                } else {
                    // With curExpand at -1, section 1 opens only when noAppointmentOn is true and
                    // the list has a QuizNaNode; otherwise section 0 opens.
                    adapter?.expandPos(if (mViewModel.prepare?.noAppointmentOn ?: false) (if (it.find { it is QuizNaNode } != null) 1 else 0) else 0)
                }
            } else {
                adapter.refreshWangriData()
            }
        })
        mViewModel.historyItems.observe(this, {
            adapter.refreshHistoryData(it)
        })
        mViewModel.stopLoading.observe(this, {
            // Any stopLoading emission ends the refresh spinner, whether the load worked or not.
            swQuiz.isRefreshing = false
        })
        mViewModel.showSetting.observe(this, {
            if (it) {
                showSetting(true)
            } else {
                showSetting(false)
                // Leaving the settings view starts a fresh quiz load.
                mViewModel.getInitialQuiz()
            }
        })
        mViewModel.resetExpand.observe(this, {
            // Setting -1 makes the next first-page result pick its section by the default rules
            // instead of keeping the old position.
            adapter?.curExpand = -1
        })
    }

    /**
     * Settings mode shows the close panel and hides the group picker, batch manage button and
     * list; false reverses this.
     */
    private fun showSetting(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_dayi_close)?.visibility =
            if (show) View.VISIBLE else View.GONE
        tv_group?.visibility = if (show) View.GONE else View.VISIBLE
         requireView().findViewById<TextView>(R.id.tv_manage_patch)?.visibility =
             if (show) View.GONE else View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_quiz)?.visibility =
            if (show) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so prepare settings are fetched again after coming back from the
        // screens opened here.
        mViewModel.getPrepare()
    }

    private fun initData() {
        mViewModel.getDifficulties()
        mViewModel.getTeams()
    }

    override fun onRefresh() {
        mViewModel.getInitialQuiz()
    }

    fun getNoAppointmentOn(): Boolean {
        // Returns false until prepare has loaded.
        return mViewModel.prepare?.noAppointmentOn ?: false
    }
}
