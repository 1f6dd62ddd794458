/*
 * Builds a teacher screen with three tabs shown through a view pager, a button that opens the
 * new-question screen, and a settings icon that toggles a pop-up menu. initView wires the pager
 * and tab layout, inflates a custom view for each tab and then registers the tab listener, which
 * keeps the tab styling, the current page and the settings icon's visibility in step. The pop-up
 * menu is built on the first tap and reused after that, with its items bound again each time it is
 * shown. This fragment also handles the menu item clicks, using the clicked view's tag to choose
 * which screen to open.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.activity.NewQuizActivity
import com.xh.arespunc.quiz.ui.activity.QuizTimeManagerActivity
import com.xh.arespunc.quiz.ui.adapter.TeaTabAdapter2
import com.xh.arespunc.quiz.ui.fragment.tea.TeaQuesAnswerFragment
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseVM
import com.xh.common.widget.AlphaImageView
import com.xh.common.widget.MenuDialog
import com.xh.common.widget.UnScrollEnableViewPager
import com.xh.xhcore.common.util.DensityUtil

class QuizTeaMainFragment2 : com.xh.common.base.BaseVmFragment<BaseVM>(), View.OnClickListener {

    /**
     * Built lazily on childFragmentManager, so its pages are child fragments of this one; onClick
     * also reads page 0 from it.
     */
    private val teaTabAdapter by lazy {
        TeaTabAdapter2(
            childFragmentManager
        )
    }
    /**
     * Stays null until the first settings tap, then holds the same dialog for every later show or
     * dismiss.
     */
    private var menuDialog: MenuDialog? = null

    override fun layoutId(): Int {
        return R.layout.quiz_frag_tea_main2
    }

    /**
     * Tab titles in tab order; the array size sets both the number of custom tab views and the
     * pager's offscreen limit.
     */
    private val mTabTitleArray = intArrayOf(
        R.string.mine_ques_answer,
        R.string.show,
        R.string.quiz_collection
    )

    override fun initView() {
        // A limit of 3 with three pages keeps every page alive while the user switches tabs.
        mRootView.findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).offscreenPageLimit =
            mTabTitleArray.size
        mRootView.findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).adapter =
            teaTabAdapter
        // Tabs are created from the adapter here, so this must run before the loop below, since
        // getTabAt finds nothing until the tabs exist.
        mRootView.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_contact)
            .setupWithViewPager(
                mRootView.findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager), false
            )

        for (index in mTabTitleArray.indices) {
            val tab =
                mRootView.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_contact)
                    .getTabAt(index)
            val customView = View.inflate(mRootView.context, R.layout.item_quiz_tab_tea, null)
            customView.findViewById<TextView>(R.id.tv_title).text = getString(mTabTitleArray[index])
            tab?.customView = customView
            // The listener is not registered yet, so the starting styles are set directly: tab 0
            // highlighted, the others plain.
            setTabCustomViewStatus(customView, if (index == 0) 1 else 0)
        }

        mRootView.findViewById<com.xh.common.widget.AlphaTextView>(R.id.tv_questions)
            .onClick {
                startActivity(Intent(requireActivity(), NewQuizActivity::class.java))
            }

        mRootView.findViewById<com.xh.common.widget.AlphaImageView>(R.id.iv_setting).onClick {
            createPopMenu(it)
        }

        // Registered last so that callbacks always find the custom views already attached.
        setListener()
    }

    private fun setListener() {
        mRootView.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_contact)
            .addOnTabSelectedListener(object :
                com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                    tab?.let {
                        setTabCustomViewStatus(tab.customView, 1)
                        mRootView.findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager)
                            .setCurrentItem(tab.position)

                    }
                    // The settings icon shows only on the first tab; a null tab falls through to
                    // the else branch.
                    when (tab?.position) {
                        0 -> {
                            val iconView =
                                requireView().findViewById<AlphaImageView>(R.id.iv_setting)
                            iconView?.visibility = View.VISIBLE
                        }
                        1, 2 -> {
                            val iconView =
                                requireView().findViewById<AlphaImageView>(R.id.iv_setting)
                            iconView?.visibility = View.GONE
                        }
                        else -> {
                            //Do nothing.
                        }
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                    setTabCustomViewStatus(tab?.customView, 0)
                }

                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                }

            })
    }

    /**
     * selected 0 gives dark tv_extra text and hides the indicator, and 1 gives green text and
     * shows it. Any other value only recolors the text and leaves the indicator as it was.
     */
    private fun setTabCustomViewStatus(customView: View?, selected: Int) {
        customView?.let {
            val icon = it.findViewById<TextView>(R.id.tv_extra)
            val bottomLine = it.findViewById<View>(R.id.v_indicator)
            val text = it.findViewById<TextView>(R.id.tv_title)
            when (selected) {
                0 -> {
                    //unselect
                    icon.setTextColor(resources.getColor(R.color.color_CC000000))
                    bottomLine.visibility = View.INVISIBLE
                }
                1 -> {
                    //select
                    icon.setTextColor(resources.getColor(R.color.color_08CC4D))
                    bottomLine.visibility = View.VISIBLE
                }
                else -> {
                    icon.setTextColor(resources.getColor(R.color.contact_tab_text_color))
                }
            }
        }
    }

    private fun createPopMenu(view: android.widget.ImageView) {
        // First call builds the dialog and places it; later calls only toggle it.
        if (menuDialog == null) {
            menuDialog = MenuDialog(activity)
            val window = menuDialog!!.window
            val layoutParams = window!!.attributes
            window.setGravity(Gravity.TOP or Gravity.LEFT)
            // Anchors the dialog's left edge at the icon's horizontal centre, in parent
            // coordinates, and 20dp below the icon's bottom edge. For example, left 300 and width
            // 40 give x = 320.
            layoutParams.x = view.left + view.width / 2
            val top = (view.height - view.drawable.intrinsicHeight) / 2
            layoutParams.y = view.bottom + DensityUtil.dp2px(20f)

            // The size and padding changes come after show and are applied through
            // window.attributes, so the dialog wraps its content with no dim.
            menuDialog!!.show()
            window.decorView.setPadding(0, 0, 0, 0)
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setDimAmount(0f)
            menuDialog!!.setCanceledOnTouchOutside(true)
            bindPopViews(menuDialog)
        } else {
            // A tap while the menu is open closes it; otherwise it is shown again, with the dim
            // cleared and the items bound again.
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            } else {
                menuDialog!!.show()
                val window = menuDialog!!.window
                window!!.setDimAmount(0f)
                bindPopViews(menuDialog)
            }
        }

    }

    /**
     * Students get no menu items. Teachers get two entries tagged with the companion constants,
     * and their clicks come back to this fragment's onClick.
     */
    private fun bindPopViews(menuDialog: MenuDialog?) {
        if (menuDialog == null) {
            return
        }
        if (RoleManager.isStudent()) {
            return
        }
        val time = MenuDialog.MenuInfo(
            "管理预约",
            R.mipmap.icon_manage_time,
            MANAGE_TIME
        )
        val student = MenuDialog.MenuInfo(
            "管理学生",
            R.mipmap.icon_manage_student,
            MANAGE_STUDENT
        )
        menuDialog.setMenuInfos(mutableListOf(time, student), this, DensityUtil.dp2px(160f))
    }

    /**
     * Only pop-up menu items are handled; the menu is closed before the chosen screen opens.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.item_pop_menu) {
            val tag = v.tag as String
            menuDialog?.dismiss()
            if (tag == MANAGE_TIME) {
                context?.let {
                    val intent = Intent(it, QuizTimeManagerActivity::class.java)
                    // The noAppointmentOn extra is added only when page 0 is a
                    // TeaQuesAnswerFragment.
                    if (null != teaTabAdapter.getItem(0) && teaTabAdapter.getItem(0) is TeaQuesAnswerFragment) {
                        intent.putExtra(
                            "noAppointmentOn",
                            (teaTabAdapter.getItem(0) as TeaQuesAnswerFragment).getNoAppointmentOn()
                        )
                    }
                    it.startActivity(intent)
                }
            }
            if (tag == MANAGE_STUDENT) {
                RouteUtil.startActivity("/app/manager/stu")
            }
        }
        // Runs for every click this listener receives, not just menu items.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * Used as menu item tags and compared against them in onClick.
         */
        const val MANAGE_TIME = "manage_time"
        const val MANAGE_STUDENT = "manage_student"
    }
}
