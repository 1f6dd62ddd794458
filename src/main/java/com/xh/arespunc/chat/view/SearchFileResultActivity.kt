/*
 * Shows a session's history messages as a paged list with pull-to-refresh and load-more. launch
 * puts the session id and type into the intent, and initView copies them into the view model, asks
 * for the first page and wires the listeners. The view model answers through three LiveData:
 * historyMsgData replaces the whole list, historyMsgMoreData appends an older page, and
 * historyMsgFail only stops the refresh spinner. Each older page is requested by the msgId of the
 * last message shown.
 */
package com.xh.arespunc.chat.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.chat.adapter.SearchFileResultAdapter
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.chat.viewmodel.SearchFileResultViewModel
import com.xh.common.base.BaseVmActivity

class SearchFileResultActivity : BaseVmActivity<SearchFileResultViewModel>() {


    val rv by lazy {
        findViewById<RecyclerView>(R.id.rv)
    }
    val srl by lazy {
        findViewById<SwipeRefreshLayout>(R.id.srl)
    }

    val adapter = SearchFileResultAdapter()

    override fun initView() {
        super.initView()
        // Both extras must be present and non-null, or !! throws here, so the screen expects to be
        // opened through launch with a real session id.
        mViewModel.sessionId = intent.getStringExtra(SESSION_ID)!!
        mViewModel.sessionType = intent.getStringExtra(SESSION_TYPE)!!
        mViewModel.getHistoryMsg()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        setListener()
        setObserver()
    }

    val tvEmpty by lazy {
        findViewById<TextView>(R.id.tv_empty)
    }
    val spanCount = 4
    private fun setListener() {
        // A refresh asks for the first page again; the answer comes back on historyMsgData and
        // replaces everything already loaded.
        srl.setOnRefreshListener {
            mViewModel.getHistoryMsg()
            srl.isRefreshing = true
        }
        adapter.setOnLoadMoreListener( {
            // A msgId of -1 in the view model stops further page requests. The cast needs the last
            // adapter item to be a HistoricalMessage, because its msgId anchors the next older
            // page.
            if (mViewModel.msgId != -1) {
                mViewModel.getHistoryMsg(
                    (adapter.data[adapter.data.size - 1] as HistoricalMessage).msgId
                )
            }
        }, rv)
    }

    private fun setObserver() {
        val historyMsgData = mViewModel.historyMsgData
        historyMsgData.observe(this, Observer {
            adapter.setNewData(it)
            srl.isRefreshing = false
            // A first page shorter than msgCount means nothing older exists. With msgCount 20, a
            // 12-item page ends load-more, while a 20-item page leaves it open.
            if (it.size < mViewModel.msgCount) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            // The empty text and the list are toggled together, so only one of them is visible at
            // a time.
            tvEmpty.visibility = if (it.size == 0) View.VISIBLE else View.GONE
            rv.visibility = if (it.size == 0) View.GONE else View.VISIBLE
        })
        mViewModel.historyMsgMoreData.observe(this
        ) {
            val timeBean = it.firstOrNull { item ->
                item is TimeBean
            }
            // drop the first time header of the loaded page when the list already shows that day
            if (timeBean != null) {
                // The header is removed only when the list already holds the same time.
                val shownTimeBean = adapter.data.firstOrNull { item ->
                    item is TimeBean && item.time == (timeBean as TimeBean).time
                }
                if (shownTimeBean != null) {
                    it.remove(timeBean)
                }
            }
            // An empty page ends load-more. That includes a page whose only item was the time
            // header just removed.
            adapter.addData(it)
            if (it.size > 0) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        }
        // A failed request only clears the refresh spinner and leaves the list as it was.
        mViewModel.historyMsgFail.observe(this) {
            srl.isRefreshing = false
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_search_file_result
    }

    companion object {
        const val SESSION_ID = "session_id"
        const val SESSION_TYPE = "SESSION_TYPE"
        fun launch(
            context: Context,
            sessionId: String?,
             sessionType: String
        ) {
            val intent = Intent(context, SearchFileResultActivity::class.java)
            intent.putExtra(SESSION_ID, sessionId)
            intent.putExtra(SESSION_TYPE, sessionType)
            context.startActivity(intent)
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }
}
