/*
 * Screen for the quiz circle permission settings: a master checkbox turns the quiz circle on or
 * off, class tabs list their students, and an edit mode lets the user pick students and open a
 * settings dialog. Class data from the view model becomes tabs. Selecting a tab stores it in
 * curTab and calls refreshData, which asks the view model for that class's students, and the
 * students observer fills the adapter. Adapter selection callbacks and the dialog's result go back
 * into the view model, and LiveData observers drive the title text, the bottom bar, the counters
 * and the button state.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.activity

import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.ui.views.mine.ui.quizpermission.adapter.QuizPermissionAdapter
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.QuizPermissionBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.QuizPermissionClassBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.dialog.QuizSettingDialog
import com.xh.arespunc.ui.views.mine.ui.quizpermission.model.QuizPermissionViewModel
import com.xh.common.base.BaseActivity
import com.xh.common.widget.AlphaTextView
import com.xh.common.widget.RegularTitleBar
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 题圈权限设置
 */
class QuizPermissionActivity : BaseActivity<QuizPermissionActivity.IQuizView, QuizPermissionActivity.DefaultPresenter>() {
    /**
     * Created in initRc; stays null until then, so every use goes through a safe call.
     */
    private var adapter: QuizPermissionAdapter? = null
    /**
     * Its tag holds the class id set when the tab was built from a QuizPermissionClassBean, and
     * refreshData reads that id.
     */
    private var curTab: TabLayout.Tab? = null
    private var viewModel: QuizPermissionViewModel? = null

    override fun initPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_quiz_permission;
    }

    override fun initView() {
        super.initView()
        // Scoped to this activity, so the same view model instance outlives configuration changes.
        viewModel = ViewModelProviders.of(this)[QuizPermissionViewModel::class.java]
        findViewById<TabLayout>(R.id.tab_layout_contact).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Empties the list first so the previous class's students are not shown while the
                // new class loads.
                adapter?.data?.clear()
                adapter?.notifyDataSetChanged()
                curTab = tab
                refreshData()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // Requested before initObserver registers the observers; LiveData hands its current value
        // to an observer once it is registered and active.
        viewModel?.getClasses()
        findViewById<RegularTitleBar>(R.id.titleBar).setRightClickListener(View.OnClickListener {
            viewModel?.edit()
        })
        findViewById<AlphaTextView>(R.id.tv_setting).setOnClickListener(View.OnClickListener {
            showSettingDialog()
        })
        // isPressed limits this to real taps, so the programmatic setChecked calls in the
        // selection callback and the edit observer do not trigger allSelected again.
        findViewById<CheckBox>(R.id.cb_select).setOnCheckedChangeListener { p0, p1 ->
            if (p0?.isPressed == true) {
                adapter?.allSelected(p1)
            }
        }
        // Only a user tap writes the config, but visibility follows every change, including those
        // made from loadCircleConfig and allCloseReset.
        findViewById<CheckBox>(R.id.quiz_checkbox).setOnCheckedChangeListener { p0, p1 ->
            if (p0?.isPressed == true) {
                viewModel?.setQuizConfig(p1)
            }
            findViewById<TabLayout>(R.id.tab_layout_contact)?.visibility = if (p1)View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.rc_content)?.visibility = if (p1)View.VISIBLE else View.GONE
            findViewById<RegularTitleBar>(R.id.titleBar).getRightText()?.visibility = if (p1)View.VISIBLE else View.GONE


        }

        initRc()
        initObserver()
    }

    private fun showSettingDialog() {
        val dialog = QuizSettingDialog()
        dialog.show(supportFragmentManager, "QuizSettingDialog")
        // The dialog reads the view model's current permission beans, and its callback sends the
        // edited AuthBean list to savePermission.
        dialog.setPermissionData(this.viewModel?.permissionSettingBeans)
        dialog.setCallBack(object : QuizSettingDialog.IQuizSettingDialogCallback {
            override fun callBack(data: MutableList<AuthBean>?) {

                this@QuizPermissionActivity.viewModel?.savePermission(data)
            }

        })
    }


    private fun initRc() {
        val rcContent = findViewById<RecyclerView>(R.id.rc_content)
        rcContent.layoutManager = LinearLayoutManager(this)
        adapter = QuizPermissionAdapter(ArrayList())
        rcContent.adapter = adapter
        adapter?.setCallback(object : QuizPermissionAdapter.IQuizSelectedCallback {
            override fun onSelected(selected: MutableList<QuizPermissionBean>?) {
                this@QuizPermissionActivity.viewModel?.setSelectedItems(selected)
                if (adapter?.data != null) {
                    // Select-all is checked when every row is selected, e.g. 3 of 3 selected gives
                    // checked and 2 of 3 gives unchecked.
                    findViewById<CheckBox>(R.id.cb_select).setChecked(selected!!.size >= adapter?.data?.size!!)
                }
            }

            override fun onClickCheckBox(selected: QuizPermissionBean?) {
                // A single row's checkbox replaces the whole selection with just that student
                // before opening the dialog.
                val beanSet =
                    mutableListOf<QuizPermissionBean>()
                beanSet.add(selected!!);
                this@QuizPermissionActivity.viewModel?.setSelectedItems(beanSet)
                showSettingDialog()
            }

        })

    }

    private fun initObserver() {
        // Each time edit mode is entered, all selections and select-all are cleared. The settings
        // button is disabled on every change and is re-enabled only by the selected-items
        // observer.
        this.viewModel?.isEdit()?.observe(this, Observer<Boolean> { b ->
            findViewById<RegularTitleBar>(R.id.titleBar).getRightText().setText(if (b) "取消编辑" else "编辑")
            adapter?.setEdit(b)
            if (b == true) {
                adapter?.allSelected(false);
                findViewById<CheckBox>(R.id.cb_select).setChecked(false)
            }
            findViewById<ConstraintLayout>(R.id.cl_bottom)?.visibility = if (b) View.VISIBLE else View.GONE
            findViewById<AlphaTextView>(R.id.tv_setting).setEnabled(false)
        })
        this.viewModel?.getSelectedItems()?.observe(this, Observer<MutableList<QuizPermissionBean>?> {
            findViewById<TextView>(R.id.tv_select_count).setText(Html.fromHtml("已选<font color='#666666'>${it?.size}</font>人"))

            // Enabled only when at least one student is selected; a null or empty list disables
            // it.
            findViewById<AlphaTextView>(R.id.tv_setting).setEnabled(it != null && it.isNotEmpty())
        })
        this.viewModel?.getQuizPermissionClassBeans()?.observe(
            this,
            Observer<MutableList<QuizPermissionClassBean>?> { classBeans ->
                if (classBeans != null && classBeans.isNotEmpty()) {
                    // Adding the first tab to an empty TabLayout selects it, which runs
                    // onTabSelected and loads that class.
                    for (classesBean in classBeans) {
                        val tab = findViewById<TabLayout>(R.id.tab_layout_contact).newTab()
                        tab.tag = classesBean.id
                        tab.setText(classesBean.name)
                        findViewById<TabLayout>(R.id.tab_layout_contact).addTab(tab)
                    }
                    // Up to five classes share the width; for example, six classes switch the tabs
                    // to scrolling.
                    findViewById<TabLayout>(R.id.tab_layout_contact).tabMode =
                        if (classBeans.size <= 5) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
                }
            })
        this.viewModel?.getStudents()
            ?.observe(this, Observer<MutableList<QuizPermissionBean>> { list ->
                adapter?.data = list
                adapter?.notifyDataSetChanged()
            })

        this.viewModel?.refreshData?.observe(this, Observer<Boolean> {
            if (it) {
                refreshData()
            }
        })

        this.viewModel?.allCloseReset?.observe(this, Observer<Boolean> {
            if (it) {
                // Flips the master checkbox in code; since it is not pressed, only the visibility
                // changes run and setQuizConfig is not called.
                findViewById<CheckBox>(R.id.quiz_checkbox).isChecked = !findViewById<CheckBox>(R.id.quiz_checkbox).isChecked
            }
        })

        QuizRepository.loadCircleConfig().observe(this){
            // Sets the starting state; a null config or a null enable flag counts as disabled.
            findViewById<CheckBox>(R.id.quiz_checkbox).isChecked = it?.enable?:false
            findViewById<RegularTitleBar>(R.id.titleBar).getRightText()?.visibility = if (it?.enable ==true)View.VISIBLE else View.GONE
        }
    }

    private fun refreshData() {
        // postValue is asynchronous, so edit mode is left on a later main-thread pass, not before
        // the students request.
        viewModel?.isEdit()?.postValue(false)
        this.viewModel?.getStudentsFromId(curTab?.tag as String)
    }


    /**
     * Empty view contract that only fills BaseActivity's type parameters.
     */
    interface IQuizView {

    }

    /**
     * Adds nothing to XhBasePresenter; all logic for this screen is in the view model.
     */
    class DefaultPresenter : XhBasePresenter<IQuizView>()


}
