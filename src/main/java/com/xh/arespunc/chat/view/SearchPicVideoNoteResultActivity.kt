/*
 * Shows one chat session's history as a paged four-column grid of search results, with date header
 * rows spanning the full width. initView copies the intent extras into the view model before the
 * first getHistoryMsg call, then sets up the grid, listeners and observers. Pull-to-refresh
 * reloads the first page, and reaching the end of the list asks for the page after the last item's
 * msgId. Results come back through three LiveData: historyMsgData replaces the list,
 * historyMsgMoreData appends to it, and historyMsgFail only stops the refresh spinner.
 */
package com.xh.arespunc.chat.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.chat.adapter.SearchPicVideoResultAdapter
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.chat.viewmodel.SearchPicVideoResultViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.common.widget.RegularTitleBar

/**
 * 图片、视频/便签搜索结果
 */
class SearchPicVideoNoteResultActivity : BaseVmActivity<SearchPicVideoResultViewModel>() {
    companion object {
        const val SEARCH_TYPE = "SEARCH_TYPE"
        const val IMG = "IMG"
        const val NOTE = "NOTE"
        const val SESSION_ID = "session_id"
        const val SESSION_TYPE = "SESSION_TYPE"
    }

    val rv by lazy { findViewById<RecyclerView>(R.id.rv) }
    val adapter = SearchPicVideoResultAdapter()
    val srl by lazy { findViewById<SwipeRefreshLayout>(R.id.srl) }
    val tvEmpty by lazy { findViewById<TextView>(R.id.tvEmpty) }
    val titleBar by lazy { findViewById<RegularTitleBar>(R.id.titleBar) }

    val spanCount = 4

    override fun initView() {
        super.initView()

        mViewModel.apply {
            // The three extras must be present: each `!!` throws if one is missing. They are set
            // before getHistoryMsg runs because the request reads them.
            sessionId = intent.getStringExtra(SESSION_ID)!!
            sessionType = intent.getStringExtra(SESSION_TYPE)!!
            searchType = intent.getStringExtra(SEARCH_TYPE)!!

            // Any searchType other than IMG gets the note title.
            titleBar.setTitleText(if (searchType == IMG) "图片及视频" else "便签")
            getHistoryMsg()
        }

        rv.layoutManager = GridLayoutManager(this, spanCount)
        // Time header rows take all 4 columns, so each date starts its own row. Every other item
        // fills one cell.
        adapter.setSpanSizeLookup { _, position ->
            if ((adapter.data[position] as MultiItemEntity).itemType == SearchPicVideoResultAdapter.SEARCH_TIME)
                spanCount
            else
                1
        }
        rv.adapter = adapter

        setListener()
        setObserver()
    }

    private fun setListener() {
        srl.setOnRefreshListener {
            mViewModel.getHistoryMsg()
            srl.isRefreshing = true
        }

        adapter.setOnLoadMoreListener({
            mViewModel.apply {
                // While the view model's msgId is -1, no further page is requested. Otherwise the
                // next page is keyed on the msgId of the last item in the adapter.
                if (msgId != -1) getHistoryMsg((adapter.data[adapter.data.size - 1] as HistoricalMessage).msgId)
            }
        }, rv)
    }

    private fun setObserver() {
        mViewModel.apply {
            historyMsgData.observe(this@SearchPicVideoNoteResultActivity, { data ->
                // 加载数据
                adapter.setNewData(data)
                srl.isRefreshing = false

                // 判断加载更多（是否还有这么多历史消息）
                if (data.size < msgCount)
                    adapter.loadMoreEnd()
                else
                    adapter.loadMoreComplete()

                // Empty控制
                tvEmpty.visibility = if (data.size == 0) View.VISIBLE else View.GONE
                rv.visibility = if (data.size == 0) View.GONE else View.VISIBLE
            })

            historyMsgMoreData.observe(this@SearchPicVideoNoteResultActivity, { moreData ->
                // 删除多余TimeBean
                val timeBeanForDelete = moreData.firstOrNull { it is TimeBean }
                timeBeanForDelete?.let { timeBean ->
                    var duplicated = false
                    for (data in adapter.data) {
                        if (data is TimeBean && data.time == (timeBean as TimeBean).time) {
                            duplicated = true
                            break
                        }
                    }
                    if (duplicated) moreData.remove(timeBean)
                }

                adapter.addData(moreData)
                // An empty page means there is nothing more to load.
                if (moreData.size > 0) adapter.loadMoreComplete() else adapter.loadMoreEnd()
            })

            historyMsgFail.observe(this@SearchPicVideoNoteResultActivity, {
                srl.isRefreshing = false
            })
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_pic_video_result
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }
}
