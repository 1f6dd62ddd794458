/*
 * Builds a four-tab page from a ViewPager filled by StuTabAdapter2 and a TabLayout whose tabs get
 * inflated custom views, titled from mTabTitleArray. Selection is drawn by setTabCustomViewStatus,
 * which the tab listener calls for the tab being left and for the one being entered. The view
 * model's permission and allowEnter live data decide whether the tv_problem_base button is visible
 * and what follows its use. Permission is requested again on every onStart and whenever
 * setNeedRefresh receives true.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.activity.NewQuizActivity
import com.xh.arespunc.quiz.ui.adapter.StuTabAdapter2
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizStuMainViewModel
import com.xh.common.base.BaseVmFragment
import com.xh.common.dialog.IKnowDialogFragment
import com.xh.common.widget.UnScrollEnableViewPager
import kotlinx.android.synthetic.main.quiz_frag_stu_main2.view.*

/**
 * 描述:学生端、老师端题库主页面
 */
class QuizStuMainFragment2 : BaseVmFragment<QuizStuMainViewModel>() {
    // String resource ids in tab order; the id at index i titles the tab at position i, so the
    // count should match the pages StuTabAdapter2 supplies.
    private val mTabTitleArray = intArrayOf(
        R.string.teacher_ques_answer,
        R.string.show,
        R.string.quiz_question,
        R.string.quiz_collection
    )

    // Built on first use in initView with childFragmentManager, so the page fragments are owned by
    // this fragment.
    private val stuTabAdapter: StuTabAdapter2 by lazy {
        StuTabAdapter2(childFragmentManager)
    }


    override fun layoutId() = R.layout.quiz_frag_stu_main2

    override fun initView() {
        //配页面
        mRootView.quiz_view_pager.offscreenPageLimit = mTabTitleArray.size
        //加载适配器
        mRootView.quiz_view_pager.adapter = stuTabAdapter
        //将 TabLayout 和 ViewPager 关联起来
        mRootView.tab_layout_contact.setupWithViewPager(mRootView.quiz_view_pager, false)
        //设置自定义样式
        mTabTitleArray.forEachIndexed { index, title ->
            val tab = mRootView.tab_layout_contact.getTabAt(index)
            val customView = View.inflate(mRootView.context, R.layout.item_quiz_tab_stu, null)
            customView.findViewById<TextView>(R.id.tv_title).setText(title)
            // getTabAt returns null past the last tab; the inflated view is then styled but never
            // shown.
            tab?.customView = customView
            // Only the first tab starts highlighted, matching the pager's initial page 0.
            setTabCustomViewStatus(customView, if (index == 0) 1 else 0)
        }
        //设置监听
        setListener()
    }

    private fun setListener() {
        mRootView.tab_layout_contact.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                // Clears the highlight of the tab being left; a null tab or a missing custom view
                // is skipped by the null checks.
                setTabCustomViewStatus(p0?.customView, 0)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setTabCustomViewStatus(it.customView, 1)
                    // Moves the pager to the tapped tab's position.
                    mRootView.quiz_view_pager.setCurrentItem(it.position)
                }
                //创建题库、问题广场、习题广场、我的收藏Tab点击
                when (tab?.position) {
                    0 -> {
                        //优化题库
                    }
                    1 -> {
                        //问题广场
                    }
                    2 -> {
                        //习题广场
                    }
                    3 -> {
                        //我的收藏
                    }
                }
                // Reports every selection to the Sensors analytics helper, even when tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

        })

        onClick(mRootView.tv_problem_base){
            // Tapping passes true; onStart and setNeedRefresh call the same method without an
            // argument.
            mViewModel.getProblemBasePermission(true)
        }

        mViewModel.permission.observe(this, {
            // The button shows only while the latest permission value is true.
            view!!.tv_problem_base.isVisible = it
        })

        //是否允许进入优化题库
        mViewModel.allowEnter.observe(this, {
            // true opens NewQuizActivity; false shows an IKnowDialogFragment instead.
            if (it) {
                startActivity(Intent(requireActivity(), NewQuizActivity::class.java))
            } else {
                IKnowDialogFragment().show(requireFragmentManager())
            }
        })
    }

    /** A child opened another screen; the permissions are fetched again now. */
    fun setNeedRefresh(refresh: Boolean) {
        // A false argument does nothing.
        if (refresh) mViewModel.getProblemBasePermission()
    }

    /**
     * 刷新题库权限
     */
    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so a permission change made on another screen is
        // picked up on return.
        mViewModel.getProblemBasePermission()
    }

    /**
     * 设置Tab选中/非选中状态
     *  @param customView Tab对应的自定义View
     *  @param status 状态 1：选中 0：取消选中
     */
    private fun setTabCustomViewStatus(customView: View?, status: Int) {
        // A null view, such as from a tab with no custom view, is ignored.
        customView?.let { view ->
            val tvTitle = view.findViewById<TextView>(R.id.tv_extra)
            val vIndicator = view.findViewById<View>(R.id.v_indicator)
            val tvNum = view.findViewById<TextView>(R.id.tv_title)
            when (status) {
                1 -> {
                    // The colour goes to the tv_extra view held in tvTitle, not to tv_title.
                    tvTitle.setTextColor(resources.getColor(R.color.color_08CC4D))
                    vIndicator.visibility = View.VISIBLE
                }
                0 -> {
                    tvTitle.setTextColor(resources.getColor(R.color.color_CC000000))
                    vIndicator.visibility = View.INVISIBLE
                }
                else -> {
                    tvTitle.setTextColor(resources.getColor(R.color.contact_tab_text_color))
                }
            }
        }
    }
}
