/*
 * Lets the user pick chat sessions to delete, or clear graduated students after a confirm dialog,
 * from a list loaded through DeleteChatListViewModel. When the activity is created, the fragment
 * gets the view model, sets up the list and registers observers, then asks the view model to load
 * sessions from the database. Loaded sessions are filtered before they reach DeleteChatAdapter,
 * and the check-all icon is reset. The adapter holds the selection: single-item changes come back
 * through its observer callback, and the select-all controls toggle it. Delete and clear requests
 * go to the view model.
 */
package com.xh.arespunc.ui.views.chat.deletechatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.db.Session
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.common.widget.InterceptorEventRecycleView
import com.xh.common.widget.RecycleViewLineDecoration

class DeleteChatListFragment : CompactBaseFragment(), View.OnClickListener {
    private var isDeleteData = false
    companion object {
        fun newInstance() = DeleteChatListFragment()
    }

    private lateinit var viewModel: DeleteChatListViewModel
    private lateinit var adapter: DeleteChatAdapter

    override fun layoutId(): Int = R.layout.delete_chat_list_fragment

    override fun initView() {
        super.initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be assigned before initRecycler, because initRecycler registers
        // observers on viewModel.data and viewModel.progressStatus.
        viewModel = ViewModelProviders.of(this).get(DeleteChatListViewModel::class.java)
        initRecycler()
        requireView().findViewById<TextView>(R.id.txt_clear_graduation).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_delete).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_select_all).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_check_all).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_check_all).isClickable = true
        requireView().findViewById<ImageView>(R.id.iv_check_all).setImageResource(R.mipmap.circel_small_btn_unsel)
    }

    private fun initRecycler() {
        if (context == null) {
            return
        }
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list).layoutManager =
            LinearLayoutManager(context)
        // The divider uses the list_view_divider color with a thickness argument of 1.
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.list_view_divider)
        val recycleViewLineDecoration = RecycleViewLineDecoration(dividerColor, 1)
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list).itemAnimator = null
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list)
            .addItemDecoration(recycleViewLineDecoration)
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list).setHasFixedSize(true)
        adapter = DeleteChatAdapter()
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list).adapter = adapter

        // Runs whenever the adapter reports a change to its checked sessions, so the check-all
        // icon follows single-item taps.
        adapter.observeCheckSessionList(this) {
            changeSelectStatusForSingle()
        }
        // Each emitted list is filtered, handed to the adapter, and the check-all icon is reset to
        // unselected.
        viewModel.data.observe(this, object : Observer<ArrayList<Session>> {
            override fun onChanged(t: java.util.ArrayList<Session>?) {
                if (t == null) {
                    return
                }
                //过滤掉小助手、客服会话和群辅助
                val shouldFilteredList = ArrayList<Session>()
                // A session is removed if it is assisting, if RoleManager classes it as a
                // little-helper or service session, or if it is a group-assist session. Each
                // session is collected at most once, because the loop returns after the first
                // match.
                t.forEach {
                    if (it.isAssisting == true) {
                        shouldFilteredList.add(it)
                        return@forEach
                    }
                    if (RoleManager.isSessionLittleOrService(it)) {
                        shouldFilteredList.add(it)
                        return@forEach
                    }
                    //过滤掉群辅助会话
                    if (it.isGroupAssist()) {
                        shouldFilteredList.add(it)
                        return@forEach
                    }
                }

                // This removes the filtered sessions from the emitted list itself, so the adapter
                // receives the same list object without them. For example, five sessions with one
                // service session leaves four.
                t.removeAll(shouldFilteredList)
                adapter.addDataList(t)
                requireView().findViewById<ImageView>(R.id.iv_check_all)
                    .setImageResource(R.mipmap.circel_small_btn_unsel)
            }
        })
        // Null progress values are ignored, and only non-null values are shown.
        viewModel.progressStatus.observe(this, Observer {
            if (it != null) {
                showProgress(it)
            }
        })
        // Loading starts only after both observers are registered, so the first result and
        // progress state reach them.
        viewModel.getChatListFromDB()
    }

    private fun addSearchHeader() {
        val headView: View = LayoutInflater.from(context)
            .inflate(R.layout.item_chat_list_search_header, null)
        headView.findViewById<View>(R.id.ll_chat_list_search).setOnClickListener(this)
        requireView().findViewById<InterceptorEventRecycleView>(R.id.recycle_chat_list).addHeadView(headView)
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by comparing it with views looked up by id.
        if (v == requireView().findViewById<TextView>(R.id.txt_delete)) {
            val selectSessionList = adapter.getSelectSessionList()
            // With nothing selected, a toast is shown and the click is tracked before the early
            // return, so tracking happens once on this path.
            if (selectSessionList.isEmpty()) {
                showToastMessage("请选择待删除的会话")
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return
            }
            viewModel.deleteSession(selectSessionList)
        } else if (v == requireView().findViewById<TextView>(R.id.txt_clear_graduation)) {
            val clearConfirmDialog = TwoButtonHintDialog()
            clearConfirmDialog.title = "清空后将无法恢复，请确认是否清空"
            clearConfirmDialog.confirm = "删除"
            // cleanGraduateStudents runs only from the dialog's success callback, not when the
            // dialog is shown.
            clearConfirmDialog.successCallBack = {
                viewModel.cleanGraduateStudents()
            }
            clearConfirmDialog.show(requireFragmentManager())
        } else if (v == requireView().findViewById<TextView>(R.id.txt_select_all) || v == requireView().findViewById<ImageView>(
                R.id.iv_check_all
            )
        ) {
            changeSelectStatus()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private fun changeSelectStatus() {
        // The toggle goes by the current state. If everything is selected, all are unselected;
        // otherwise all are selected. For example, with two of three checked, isSelectAll is
        // false, so selectAll runs and the icon becomes the selected image.
        if (adapter.isSelectAll()) {
            adapter.unSelectAll()
        } else adapter.selectAll()
        requireView().findViewById<ImageView>(R.id.iv_check_all).setImageResource(
            if (adapter.isSelectAll()) R.mipmap.circel_small_btn_sel else R.mipmap.circel_small_btn_unsel)
    }

    private fun changeSelectStatusForSingle() {
        // Only the icon is updated here, because the selection itself was already changed inside
        // the adapter.
        requireView().findViewById<ImageView>(R.id.iv_check_all).setImageResource(
            if (adapter.isSelectAll()) R.mipmap.circel_small_btn_sel else R.mipmap.circel_small_btn_unsel)
    }

}
