/*
 * Lets the user hand group-chat ownership to a teacher. It reads the session id from the launch
 * intent, shows the teachers from the view model in a single-choice adapter, and opens a confirm
 * dialog when the title bar's right button is tapped. On confirm it asks the view model to change
 * the owner and calls updateDb if that succeeds. The screen finishes with RESULT_OK only when
 * updateSuc emits. Searching runs on the keyboard's search action, clearing the field reloads the
 * unfiltered list, and each load resets the selection to -1.
 */
package com.xh.arespunc.ui.views.shield

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.bean.Teacher
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.shield.adapter.GroupChangeOwnerAdapter
import com.xh.arespunc.ui.views.shield.viewmodel.GroupChangeOwnerViewModel
import com.xh.common.util.ToastUtil
import com.xh.common.widget.ClearEditText
import com.xh.common.widget.RegularTitleBar
import com.xh.common.widget.WidthDensityTextView

/**
 * 群聊转移群主
 */
class GroupChangeOwnerActivity : CompactMvpActivity() {

    companion object {

        const val SESSION_ID = "session_id"

        /**
         * sessionId may be null; the confirm button then shows a toast and sends no request.
         */
        fun launch(context: Context, sessionId: String?) {
            val intent = Intent(context, GroupChangeOwnerActivity::class.java)
            intent.putExtra(SESSION_ID, sessionId)
            context.startActivity(intent)
        }
    }

    var viewModel: GroupChangeOwnerViewModel? = null
    var adapter: GroupChangeOwnerAdapter? = null
    var rcContet: RecyclerView? = null
    var sessionId: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_change_owner
    }

    override fun initView() {
        super.initView()
        sessionId = intent.getStringExtra(GroupChangeOwnerActivity.SESSION_ID)
        viewModel = ViewModelProvider(this).get(GroupChangeOwnerViewModel::class.java)
        findViewById<RegularTitleBar>(R.id.titleBar)?.apply {
            setRightClickListener {
                // When adapter is null this guard is skipped and the dialog still opens;
                // getToUserId then returns "" and confirming only shows the not-selected toast.
                if (adapter != null && adapter!!.curCheckedIndex == -1) {
                    ToastUtil.showToastMessage("请选择")
                    return@setRightClickListener
                }
                changeOwner()
            }
        }
        rcContet = findViewById(R.id.rc_content)
        rcContet?.layoutManager = LinearLayoutManager(this)
        // Only IME_ACTION_SEARCH runs a query and hides the keyboard; returning false leaves
        // default handling of the action in place.
        findViewById<ClearEditText>(R.id.search_et).setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.searchData(findViewById<ClearEditText>(R.id.search_et).text?.trim().toString())
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(
                        view.applicationWindowToken, 0
                    )

                }
            }
            false
        }
        findViewById<ClearEditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an empty field reloads the list, with a null filter; other edits send no
                // query until search is pressed.
                if (s != null && s.isEmpty()) {
                    searchData(null)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // The adapter must exist before the first searchData, so the first result has somewhere to
        // go.
        initAdapter()
        searchData(null)
        initObserve()

    }

    private fun initAdapter() {
        adapter = GroupChangeOwnerAdapter()
        rcContet?.adapter = adapter
    }

    private fun searchData(searchContent: String?) {
        // Each result clears the selection first, so an old index never points into the new list.
        viewModel?.getTeachers(searchContent)?.observe(this, Observer {
            adapter?.curCheckedIndex = -1
            adapter?.setNewData(it)
        })
    }

    private fun initObserve() {
        // Setting RESULT_OK before finish lets a caller that started this screen for a result see
        // the success.
        viewModel?.updateSuc?.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    private fun changeOwner() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group, null)
        val dialog: AlertDialog = showFillDialog(inflate)
        val cancelTv = inflate.findViewById<WidthDensityTextView>(R.id.dialog_cancel)
        cancelTv.setTag(dialog)
        val confirmTv = inflate.findViewById<WidthDensityTextView>(R.id.dialog_confirm)
        val dialogContent = inflate.findViewById<WidthDensityTextView>(R.id.dialog_content)
        dialogContent.text = "确定要移交群聊吗？"
        confirmTv.setTag(dialog)

        cancelTv.setOnClickListener {
            dialog.dismiss()
        }
        confirmTv.setOnClickListener {
            // The selection is read when confirm is tapped, not when the dialog opened.
            val toUserId = getToUserId()
            if (toUserId.isNotEmpty()) {
                sessionId?.let { session ->
                    viewModel?.changeOwner(toUserId, session)?.observe(this@GroupChangeOwnerActivity, Observer {
                        // Only true shows the success toast and calls updateDb; false produces no
                        // message here.
                        if (it) {
                            ToastUtil.showToastMessage("移交群聊成功")
                            viewModel?.updateDb(toUserId, session)
                        }
                    })
                } ?: ToastUtil.showToastMessage("sessionId为空")
            } else {
                ToastUtil.showToastMessage("未选中用户")
            }
            // The dialog closes on every confirm path, before any network result arrives.
            dialog.dismiss()
        }

    }

    /**
     * Returns the selected teacher's id, or "" when there is no adapter, no selection, or the
     * index is outside the data. For example, index 3 with 3 items gives "".
     */
    private fun getToUserId(): String {
        if (adapter == null) {
            return ""
        }
        if (adapter!!.curCheckedIndex == -1) {
            return ""
        }
        // Null data counts as size 0, so any selection then yields "".
        val size = adapter!!.data?.size ?: 0;
        return if (size > adapter!!.curCheckedIndex) {
            (adapter!!.data[adapter!!.curCheckedIndex] as Teacher).id.toString()
        } else {
            ""
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.white_1
    }
}
