/*
 * Lets a teacher select questions in a two-column list and then delete them or change whether they
 * are public, in bulk. The view model loads pages, and its items LiveData repopulates the adapter;
 * its stopLoading LiveData ends the refresh spinner. The adapter reports selection changes back
 * through ISelectedCallback, which enables the action buttons and syncs the select-all box. Each
 * dialog action sends the adapter's selected ids and the select-all flag to TeaQuizListRepository,
 * and a successful call clears every selection. initView must run the adapter setup before
 * initData, because the first refresh's results are delivered to the adapter.
 */
package com.xh.arespunc.quiz.ui.fragment.tea

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaBatchManageAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaBatchManageViewModel
import com.xh.arespunc.quiz.util.RecycleViewCheckUnits
import com.xh.common.base.BaseVmActivity
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.zalnerex.launcher.common.util.RippleUtil
import kotlinx.android.synthetic.main.activity_batch_manage.*

/**
 * 教师端批量管理提问
 */
class TeaBatchManageActivity : BaseVmActivity<TeaBatchManageViewModel>(),
        SwipeRefreshLayout.OnRefreshListener {

    // Stays null until initAdapter runs, so every callback reaches it through safe calls.
    var adapter: TeaBatchManageAdapter? = null

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_back)?.run {
            setOnClickListener { finish() }
            RippleUtil.convertToRippleDrawable(this)
        }
        tv_complete?.setOnClickListener {
            finish()
        }
        sw_quiz?.setOnRefreshListener(this)
        rv_quiz?.let {
            // Paging is driven by scrolling rather than by a load-more view: the next page is
            // requested only once scrolling stops at the bottom of the list.
            it.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        //到达底部
                        if (RecycleViewCheckUnits.isSlideToBottom(rv_quiz)) {
                            // The select-all state is passed along, so the view model can treat
                            // newly loaded items as already selected.
                            if (!mViewModel.isLast()) mViewModel.getNextPage(cb_all?.isChecked ?: false)
                        }
                    }
                }
            })
        }

        cb_all?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                // If the adapter refuses to apply select-all, the box is flipped back so it
                // matches the adapter's actual state.
                if (adapter?.checkedAll(isChecked) == true)setButtonEnable(isChecked)
                else cb_all?.isChecked = !isChecked
            }
        }
        tv_delete?.setOnClickListener { showDeleteDialog() }
        tv_manage_open?.setOnClickListener { showManageDialog() }
        // The buttons start disabled and are enabled only through hasSelected or select-all.
        setButtonEnable(false)
        initAdapter()
        initData()
        initObserve()
    }

    @SuppressLint("RestrictedApi")
    private fun initAdapter() {
        adapter = TeaBatchManageAdapter(object : TeaBatchManageAdapter.ISelectedCallback{
            override fun hasSelected(has: Boolean) {
                setButtonEnable(has)
            }

            override fun allSelected(all: Boolean) {
                cb_all.isChecked = all
            }

        })
        //设置布局管理器
        rv_quiz.layoutManager = GridLayoutManager(this, 2)
        rv_quiz.adapter = adapter
    }

    private fun initData() {
        // -1 means no team was passed; the public-state request later turns -1 into null.
        mViewModel.curTeamId = intent.getLongExtra("curTeamId", -1L)
        mViewModel.noAppointmentOn = intent.getBooleanExtra("noAppointmentOn", false)
        onRefresh()
    }

    @SuppressLint("RestrictedApi")
    private fun initObserve() {
        mViewModel?.let {
            it.items?.observe(this, Observer { list ->
                // 提问项占一列，其余项占满整行
                adapter?.setSpanSizeLookup { _, position ->
                    if ((list[position] as MultiItemEntity).itemType == 2) 1
                    else 2
                }
                adapter?.setNewData(list)
                findViewById<TextView>(R.id.tv_empty)?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                // Page index 0 means a fresh load, so every group is expanded. Later pages go
                // through refreshWangriData instead.
                if (mViewModel.curPageIndex == 0) adapter?.expandAll()
                else adapter?.refreshWangriData()
                adapter?.notifyDataSetChanged()
            })
        }
        mViewModel?.let {
            it.stopLoading?.observe(this, Observer {
                sw_quiz?.isRefreshing = false
            })
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showManageDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            val rbOpen = dialog.findViewById<RadioButton>(R.id.rb_open)
            // Debug log of the chosen public/not-public option.
            Log.d("xhhyj", "选中了" + if (rbOpen.isChecked) "公开" else "不公开")
            val selectedIds = adapter?.getSelectedIds()
            if (selectedIds.isNullOrEmpty()) ToastUtil.showToastMessage("未选中提问")
            else {
                // The team id is sent as null when it is -1. Unlike the delete path, success here
                // only clears the selection and does not reload the list.
                TeaQuizListRepository.managePublic(PublicReqBean(null, rbOpen.isChecked, selectedIds, cb_all?.isChecked ?: false, if (mViewModel?.curTeamId == -1L) null else mViewModel?.curTeamId), object : DataCallback<String>() {
                    override fun onSuccess(t: String?) {
                        ToastUtil.showToastMessage("提交成功")
                        cb_all?.isChecked = false
                        adapter?.checkedAll(false)
                        setButtonEnable(false)
                    }
                })
            }
            // The dialog closes right after the request is sent, before the result arrives; the
            // toast reports the outcome.
            dialog.dismiss()
        }
        // Colour 0 is fully transparent, so only the dialog layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    @SuppressLint("RestrictedApi")
    private fun showDeleteDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_quiz_delete)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            val selectedIds = adapter?.getSelectedIds()
            if (selectedIds.isNullOrEmpty()) ToastUtil.showToastMessage("未选中提问")
            else {
                // Here curTeamId is passed as it is, including -1, and the select-all flag is read
                // when the button is tapped.
                TeaQuizListRepository.deleteQuiz(selectedIds, object : DataCallback<String>() {
                    override fun onSuccess(t: String?) {
                        ToastUtil.showToastMessage("删除成功")
                        cb_all?.isChecked = false
                        adapter?.checkedAll(false)
                        setButtonEnable(false)
                        // The list is reloaded so the deleted questions disappear.
                        onRefresh()
                    }
                }, mViewModel?.curTeamId, cb_all?.isChecked ?: false)
            }
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * 设置按钮是否可用
     */
    internal fun setButtonEnable(enable: Boolean) {
        tv_delete.isEnabled = enable
        tv_manage_open.isEnabled = enable
    }

    override fun getLayoutResId(): Int  = R.layout.activity_batch_manage

    override fun onRefresh() {
        mViewModel.refreshData(cb_all?.isChecked ?: false)
        // The spinner is cleared right away; the stopLoading observer clears it again when loading
        // finishes.
        sw_quiz?.isRefreshing = false
    }

    override fun getStatusBarColor() = R.color.color_f5f5f5

}
