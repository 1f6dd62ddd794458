/*
 * Shows the students of one group with a per-student shield toggle and an all-students toggle in
 * the header. The group name and GROUP_ID come from the host activity's intent.
 * NotePermissionDetailViewModel supplies the rows through dataForAdapter and the header state
 * through isSelectAll. A row tap calls shieldSingleStudent and flips the bean only on success,
 * then works out the header state again. A header tap calls shieldAllStudent and reloads the
 * group. onActivityCreated must set viewModel and groupId before initData runs, because initData
 * uses both.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.views.mine.ui.notepermission.OnItemClickListener
import com.xh.common.callback.Callback
import com.xh.common.util.ToastUtil
import com.xh.common.widget.RecycleViewLineDecoration
import com.xh.common.widget.RegularTitleBar

class NotePermissionDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private lateinit var viewModel: NotePermissionDetailViewModel
    private lateinit var adapter: NotePermissionDetailAdapter
    /**
     * Stays 0 when the intent has no GROUP_ID extra.
     */
    private var groupId: Long = 0L
    var isInvokeOpenNet: Boolean = false


    companion object {
        fun newInstance() = NotePermissionDetailFragment()

    }

    override fun layoutId() = R.layout.note_permission_detail_fragment


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(NotePermissionDetailViewModel::class.java)
        // With no host activity, setup stops here and initData never runs.
        activity ?: return
        val name = activity!!.intent.getStringExtra("name")
        groupId = activity!!.intent.getLongExtra("GROUP_ID", 0L)

        // The intent must carry a "name" extra, or !! throws a NullPointerException.
        requireView().findViewById<RegularTitleBar>(R.id .titleBar).setTitleText(name!!)
        requireView().findViewById<TextView>(R.id.txt_all_class).text = activity!!.resources.getString(R.string.mine_all_student)

        initRecyclerView()
        initData()

    }

    private fun initRecyclerView() {
        context ?: return
        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL


        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager=layoutManager
        val color = ContextCompat.getColor(requireContext(), R.color.list_view_divider)
        // The divider between rows uses the list_view_divider color.
        val recycleViewLineDecoration =
                RecycleViewLineDecoration(
                        color,
                        1
                )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(recycleViewLineDecoration)
    }


    private fun initData() {

        adapter = NotePermissionDetailAdapter()

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View, itemType: Int, position: Int) {
                val mDataList = adapter.mDataList
                // Uses the position the adapter captured at bind time to find the tapped bean.
                val bean = adapter.mDataList[position]
                if (bean is NotePermissionStudentBean) {

                    // Sends the bean's current isShield, before any change, so the ViewModel knows
                    // which way to switch.
                    viewModel.shieldSingleStudent(bean.id, bean.isShield, object : Callback {
                                override fun onNext() {
                                    // The flag changes only after the server succeeds; the rebind
                                    // then puts back the normal drawable and the click handler.
                                    bean.isShield = !bean.isShield
                                    adapter.notifyItemChanged(position)

                                    // The header shows "all shielded" only if every bean is
                                    // shielded. For example, with 3 students of whom 2 are
                                    // shielded, shielding the third gives isAll = true.
                                    // Unshielding any row sets false without a scan.
                                    if (bean.isShield) {
                                        var isAll = true
                                        for (jsBean in mDataList) {
                                            if (!jsBean.isShield) {
                                                isAll = false
                                            }
                                        }
                                        initClassCheckBox(isAll)
                                    }
                                    else initClassCheckBox(false)

                                }

                                override fun onError(code: Int, msg: String) {
                                    // The bean is unchanged, so the rebind restores the row's
                                    // previous drawable and lets it be tapped again.
                                    adapter.notifyItemChanged(position)
                                    ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系学海老师。")
                                }
                            }
                    )
                }
            }

        })

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter=adapter
        val dataForAdapter = viewModel.dataForAdapter
        // Each emission replaces the adapter's whole list.
        dataForAdapter.observe(this, Observer { contents ->
            contents?.let { adapter.addDataList(it) }
        })
        viewModel.isSelectAll.observe(this, Observer { isAll ->
            isAll?.let {
                // The header toggle follows the ViewModel's all-selected state.
                initClassCheckBox(it)
            }

        })
        // The load is requested only after both observers are registered.
        viewModel.getDataFromDb(groupId)


    }

    /**
     * isAll true shows close_btn, matching the per-row drawable for shielded. Each call installs a
     * new click handler that captures this isAll.
     */
    fun initClassCheckBox(isAll: Boolean) {
        requireView().findViewById<ImageView>(R.id.checkbox).setBackgroundResource(if (isAll) R.drawable.close_btn else R.drawable.open_btn)


        requireView().findViewById<ImageView>(R.id.checkbox).setOnClickListener {
            // Removes the handler so a pending request can't be sent twice. The error path calls
            // initClassCheckBox again to get it back. The success path only reloads, so the header
            // gets a handler again only when initClassCheckBox next runs, for example from the
            // isSelectAll observer or a row change.
            requireView().findViewById<ImageView>(R.id.checkbox).setOnClickListener(null)

            requireView().findViewById<ImageView>(R.id.checkbox).setBackgroundResource(if (isAll) R.drawable.open_btn_disabled else R.drawable.close_btn_disabled)

            // Passes the header state from before the tap, so the ViewModel decides the direction.
            viewModel.shieldAllStudent(isAll, object : Callback {
                override fun onNext() {
                    viewModel.getDataFromDb(groupId)
                }

                override fun onError(code: Int, msg: String) {
                    initClassCheckBox(isAll)
                    ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系学海老师。")
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

    }


    /**
     * Only reports the click to the analytics helper.
     */
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
