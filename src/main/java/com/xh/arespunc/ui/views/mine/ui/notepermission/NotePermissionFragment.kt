/*
 * Shows a list of class entries whose note-shielding flags can be toggled, backed by
 * NotePermissionViewModel for the list and NotePermissionDetailViewModel for fetching shield
 * notes. onActivityCreated obtains both view models, then builds the RecyclerView before initData
 * attaches the adapter, observes dataForAdapter and requests the group list behind a progress
 * dialog. Each resume re-reads the local database and refreshes shield notes from the network,
 * re-reading again on success. Shield toggles arrive from adapter clicks and from onMsgEvent, and
 * each successful one sets isInvokeOpenNet.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.repository.GetShieldNoteNetResponseBean
import com.xh.arespunc.ui.repository.ShieldNoteRepositoryCallback
import com.xh.arespunc.ui.views.mine.NotePermissionDetailActivity
import com.xh.arespunc.ui.views.mine.ui.notepermissiondetail.NotePermissionDetailViewModel
import com.xh.common.callback.Callback
import com.xh.common.util.ToastUtil
import com.xh.common.util.Util
import com.xh.common.widget.RecycleViewLineDecoration

class NotePermissionFragment : CompactBaseFragment(), View.OnClickListener {

    //是否调用了设置阻断免打扰网络API
    var isInvokeOpenNet = false

    companion object {
        fun newInstance() = NotePermissionFragment()
    }

    private lateinit var viewModel: NotePermissionViewModel
    private lateinit var detailViewModel: NotePermissionDetailViewModel

    override fun layoutId() = R.layout.note_permission_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(NotePermissionViewModel::class.java)
        detailViewModel = ViewModelProviders.of(this).get(NotePermissionDetailViewModel::class.java)
        initRecyclerView()
        initData()
    }

    /**
     * Assigned in initData; the click listener and the data observer both read it, so it must
     * exist before any item is clicked.
     */
    lateinit var notePermissionAdapter: NotePermissionAdapter
    private fun initRecyclerView() {
        //Add a null check to prevent dirty operation
        if (context == null) return
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        val divider = ContextCompat.getColor(requireContext(), R.color.list_view_divider)
        val recycleViewLineDecoration = RecycleViewLineDecoration(divider, 1, true)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(recycleViewLineDecoration)
    }

    private fun initData() {
        notePermissionAdapter = NotePermissionAdapter()
        notePermissionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View, itemType: Int, position: Int) {
                // Only type 1 rows, the all-classes row, react here; clicks on rows of other types
                // do nothing in this listener.
                if (itemType == 1) {
                    val notePermissionBean = (notePermissionAdapter.mDataList[position]) as NotePermissionBean
                    val isShield = notePermissionBean.isShield
                    // Sends the flag as it stands before the click; the bean is inverted only once
                    // the request succeeds, and on error notifyItemChanged rebinds the row from
                    // the unchanged bean so the toggle shows the stored state again.
                    viewModel.shieldAllClasses(isShield, object : Callback {
                        override fun onNext() {
                            isInvokeOpenNet = true
                            notePermissionBean.isShield = !notePermissionBean.isShield
                            notePermissionAdapter.notifyItemChanged(position)
                        }

                        override fun onError(code: Int, msg: String?) {
                            notePermissionAdapter.notifyItemChanged(position)
                            ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系晨光老师。")
                        }

                    })
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = notePermissionAdapter
        // Each non-null emission is appended through addDataList, and the observer is tied to this
        // fragment's lifecycle.
        viewModel.dataForAdapter.observe(this, Observer {
            if (it != null)
                notePermissionAdapter.addDataList(it)
        })
        // Both callbacks hide the dialog, so it is dismissed whether the group list loads or
        // fails.
        showProgressDialog("")
        viewModel.getContactGroupList(object : Callback {
            override fun onNext() {
                hideProgressDialog()
            }

            override fun onError(code: Int, msg: String?) {
                hideProgressDialog()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Shows the locally stored list at once; the network refresh below re-reads the database
        // only after new shield notes arrive, and a failure just shows a toast.
        viewModel.getDataFromDb()
        detailViewModel.getShieldNotes(object :ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean> {
            override fun success(t: GetShieldNoteNetResponseBean?) {
                viewModel.getDataFromDb()
            }

            override fun failed(code: Int, msg: String) {
                ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系晨光老师。")
            }
        })
    }

    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Reacts to three actions delivered here; each one acts only when the payload has the expected
     * type and ignores it otherwise.
     */
    override fun onMsgEvent(action: String?, `object`: Any?) {
        super.onMsgEvent(action, `object`)
        when (action) {
            "ALL_CLASS_CLICK" -> {
                if (`object` is Boolean) {
                    // Unlike the adapter path, this changes no bean and refreshes no row; only the
                    // isInvokeOpenNet flag records success.
                    viewModel.shieldAllClasses(`object`,
                            object : Callback {
                                override fun onNext() {
                                    isInvokeOpenNet = true
                                }

                                override fun onError(code: Int, msg: String?) {
                                    ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系晨光老师。")
                                }
                            })
                }
            }
            "SINGLE_CLASS_CLICK" -> {
                if (`object` is NotePermissionBean) {
                    // 防止快速点击
                    if (Util.isFastClick()) return
                    // The detail screen receives the entry's name and its id under GROUP_ID.
                    val intent =Intent(activity, NotePermissionDetailActivity::class.java)
                    intent.putExtra("name", `object`.name)
                    intent.putExtra("GROUP_ID", `object`.id)
                    startActivity(intent)
                }
            }
            "REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION" -> {
                // Same refresh as onResume, but a failure is silent.
                detailViewModel.getShieldNotes(object : ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean> {
                    override fun success(t: GetShieldNoteNetResponseBean?) {
                        viewModel.getDataFromDb()
                    }

                    override fun failed(code: Int, msg: String) {

                    }

                })
            }
        }
    }
}
