/*
 * Shows the view model's items in a two-column grid and sends an agree or decline decision for the
 * selected ones. initView wires the back and review buttons, then builds the adapter before
 * requesting data and observing it. The adapter's selection callback enables or disables the
 * review button. That button opens a dialog whose confirm sends the selected ids through
 * TeaQuizListRepository, and the screen closes when the request succeeds.
 */
package com.xh.arespunc.quiz.ui.fragment.tea

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaApplyAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.fragment.tea.viewmodel.TeaApplyListViewModel
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseVmActivity
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.xh.common.widget.AlphaTextView
import com.zalnerex.launcher.common.util.RippleUtil

class TeaApplyListActivity : BaseVmActivity<TeaApplyListViewModel>() {

    var adapter: TeaApplyAdapter? = null

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_back)?.run {
            RippleUtil.convertToRippleDrawable(this)
            setOnClickListener {
                finish()
            }
        }

        // The review button starts disabled and is only enabled once the adapter reports a
        // selection through hasSelected.
        findViewById<AlphaTextView>(R.id.tv_shenhe)?.isEnabled = false
        findViewById<AlphaTextView>(R.id.tv_shenhe)?.setOnClickListener {
            showApplyOpenDialog()
        }
        // The adapter is created before the observer is registered, so the observer's
        // adapter?.setNewData call can reach it when data arrives.
        initAdapter()
        initData()
        initObserver()
    }

    private fun initAdapter() {
        adapter = TeaApplyAdapter(object : TeaApplyAdapter.ISelectedCallback {
            override fun hasSelected(has: Boolean) {
                findViewById<AlphaTextView>(R.id.tv_shenhe)?.isEnabled = has
            }
        })
        findViewById<RecyclerView>(R.id.rv_apply).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_apply).adapter = adapter
    }

    private fun initData() {
        mViewModel.getApplyPublicList()
    }

    private fun initObserver() {
        mViewModel?.applyListSuccess?.observe(this, Observer {
            // Each emission replaces the grid's whole data set with the response's content list,
            // and a null emission is ignored.
            it?.let { adapter?.setNewData(it.content!!) }
        })
    }

    private fun showApplyOpenDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<RadioButton?>(R.id.rb_open)?.text = getString(R.string.agree_show)
        dialog.findViewById<RadioButton?>(R.id.rb_open_un)?.text = getString(R.string.not_agree_show)
        val rb_agree=dialog.findViewById<RadioButton>(R.id.rb_open)
        dialog.findViewById<TextView?>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener {
            // The radio state is read when confirm is tapped, so the user can change the choice
            // while the dialog is open.
            val isAgree=rb_agree.isChecked
            Log.d("xhhyj","选中了${if (isAgree) "同意公开" else "不同意公开"}")
            val list= adapter?.getSelectedItemIds()
            // dismiss returns Unit, so the elvis branch runs only when list is null, which happens
            // when adapter is null. An empty selection list is still submitted.
            list?.let {
                // 2 publishes the selected items, -1 declines
                val pubbean=PublicReqBean(if (isAgree) 2 else -1,null, it)
                TeaQuizListRepository.managePublic(pubbean ,object : DataCallback<String>(){
                    override fun onSuccess(t: String?) {
                        ToastUtil.showToastMessage("提交成功")
                        finish()
                    }
                })
                // The dialog closes as soon as the request is issued, while finish waits for
                // onSuccess. A failed request leaves the screen open with the dialog gone.
                dialog.dismiss()
            }?:let { ToastUtil.showToastMessage("未选中") }
        }

        // The window background is made transparent so only the dialog layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_tea_apply_list
    }

    override fun getStatusBarColor(): Int {
        // Teachers get the grey status bar colour and every other role gets white.
        return if(RoleManager.isTeacher()) R.color.color_f5f5f5 else R.color.white
    }

}
