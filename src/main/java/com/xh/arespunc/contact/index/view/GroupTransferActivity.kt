/*
 * Shows a paged list of group transfer requests and lets the user accept or refuse each one, or
 * all pending ones at once. initView attaches the adapter, registers the click, refresh and
 * load-more listeners and the view model observers, then asks the view model for the first page.
 * Each page arrives through dataSuccess: when the view model's currentPage is 0 the page replaces
 * the rows, otherwise it is appended. Load-more is ended once the loaded rows reach totalElements.
 * A GROUPTRANSFER_REFRESH_ITEM message updates one row's status in place, without reloading.
 */
package com.xh.arespunc.contact.index.view

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.bean.GroupTransferEditReqItem
import com.xh.arespunc.bean.TransferMsg
import com.xh.arespunc.contact.index.adapter.GroupTransferAdapter
import com.xh.arespunc.contact.index.viewmodel.GroupTransferViewModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseVmActivity

class GroupTransferActivity : BaseVmActivity<GroupTransferViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_group_transfer

    /**
     * These views are looked up lazily on first use, which happens in initView once the layout is
     * in place.
     */
    val tvAllRefuse: TextView by lazy { findViewById(R.id.tv_all_refuse) }
    val tvAllPass: TextView by lazy { findViewById(R.id.tv_all_pass) }
    val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    val txtNoData: TextView by lazy { findViewById(R.id.txt_no_data) }
    val swipeRefreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.swipe_refresh_layout) }
    val adapter: GroupTransferAdapter by lazy { GroupTransferAdapter() }


    override fun initView() {
        super.initView()
        recyclerView.adapter = adapter
        setListener()
        mViewModel.refresh()
    }

    private fun setListener() {
        tvAllPass.onClick {
            // Only rows with status 0 are sent, each as a request with status 1; the refuse button
            // below sends status 2 instead.
            val list = adapter.data.filter { it.status == 0 }.map {
                GroupTransferEditReqItem(id = it.id, status = 1)
            }
            mViewModel.allPassReq(list)
        }
        tvAllRefuse.onClick {
            val list = adapter.data.filter { it.status == 0 }.map {
                GroupTransferEditReqItem(id = it.id, status = 2)
            }
            mViewModel.allRefuseReq(list)
        }
        swipeRefreshLayout.setOnRefreshListener { mViewModel.refresh() }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.text_confirm -> {
                    // If no item exists at the position, id 0 is sent.
                    mViewModel.handleReq(adapter.getItem(position)?.id ?: 0, true)
                }
                R.id.text_refuse -> {
                    mViewModel.handleReq(adapter.getItem(position)?.id ?: 0, false)
                }
                else -> {}
            }
        }
        adapter.setOnLoadMoreListener(
            { mViewModel.nextPage() },
            recyclerView
        )
        mViewModel.dataSuccess.observe(this) {
            swipeRefreshLayout.isRefreshing = false
            // Page 0 means a pull-to-refresh or the first load, so the list is replaced rather
            // than extended.
            if (mViewModel.currentPage == 0) {
                // An empty first page shows the no-data label and clears the adapter's
                // earlier rows.
                if (it?.content.isNullOrEmpty()) {
                    txtNoData.visibility = View.VISIBLE
                    adapter.setNewData(null)
                } else {
                    txtNoData.visibility = View.GONE
                    adapter.setNewData(it?.content ?: listOf())
                }
            } else {
                adapter.addData(it?.content!!)
            }
            Log.d(
                "GroupTransferActivity",
                "dataSuccess: ${adapter.itemCount} ${it?.totalElements ?: 0}"
            )

            // For example, with totalElements 25, 20 loaded rows keep load-more going, while 25
            // end it. A missing totalElements counts as 0, so loading then ends after any page.
            if (adapter.data.size >= (it?.totalElements ?: 0)) adapter.loadMoreEnd()
            else adapter.loadMoreComplete()
            // The pending count is recomputed from every loaded row, not just the new page.
            mViewModel.calculateTransferPendingRequestsCount(adapter.data)
        }
        mViewModel.listfail.observe(this) {
            swipeRefreshLayout.isRefreshing = false
            adapter.loadMoreFail()
        }
    }

    override fun onMsgEvent(action: String?, obj: Any?) {
        super.onMsgEvent(action, obj)
        if (action == mViewModel.GROUPTRANSFER_REFRESH_ITEM) {
            // If no row matches, row 0 is still redrawn; if several rows match, only the last one
            // is redrawn.
            var changed = 0
            adapter.data.forEachIndexed { index, transferMsg ->
                if (adapter.data[index].id == (obj as GroupTransferEditReqItem).id) {
                    adapter.data[index].status = obj.status
                    changed = index
                }
            }
            adapter.notifyItemChanged(changed)
        }
    }

    override fun getStatusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.color_f5f5f5_1
    }
}
