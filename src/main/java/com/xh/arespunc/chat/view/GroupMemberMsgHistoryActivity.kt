/*
 * Shows one sender's message history in a session as a paged list, using the session id, sender id
 * and session type passed in the intent. initView sets up the adapter, listeners and observers,
 * then fills the view model and starts the first load. Four LiveData streams drive the screen: a
 * first page replaces the list, a later page is appended, a failure only stops the refresh
 * spinner, and the user name is pushed into the adapter. Pull-to-refresh reloads the first page,
 * and scrolling to the end asks for the page after the last shown message.
 */
package com.xh.arespunc.chat.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.arespunc.R
import com.xh.arespunc.chat.adapter.GroupMemberMsgHistoryAdapter
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.viewmodel.GroupMemberMsgHistoryViewModel
import com.xh.common.base.BaseVmActivity
import com.xh.xhcore.common.http.strategy.LogUtils

class GroupMemberMsgHistoryActivity :
    BaseVmActivity<GroupMemberMsgHistoryViewModel>() {
    val rv: RecyclerView by lazy {
        findViewById(R.id.rv)
    }
    val srl: SwipeRefreshLayout by lazy {
        findViewById(R.id.srl)
    }
    val adapter = GroupMemberMsgHistoryAdapter()
    val tvEmpty: TextView by lazy {
        findViewById(R.id.tvEmpty)
    }


    override fun initView() {
        super.initView()
        initAdapter()
        setListener()
        setObserver()
        // Each `!!` throws if its extra is missing, so the caller must supply session_id, fromId
        // and SESSION_TYPE, or the screen fails while it is being set up.
        mViewModel.sessionId = intent.getStringExtra("session_id")!!
        mViewModel.fromId = intent.getStringExtra("fromId")!!
        mViewModel.getUserName()
        mViewModel.sessionType = intent.getStringExtra("SESSION_TYPE")!!
        mViewModel.getHistoryMsg()
    }

    private fun initAdapter() {
        rv?.layoutManager = LinearLayoutManager(this)

        rv?.adapter = adapter
        // A tap opens ChatDetailActivity only when the view model finds the message by msgId.
        // Otherwise the tap is just logged.
        adapter.setOnItemClickListener { _, _, position ->
            // Only messages that exist locally can be opened in the chat detail
            val isLocalMsg = mViewModel?.getHistoryMsgById((adapter.data[position]).msgId) != null
            if (isLocalMsg){
                val intent = Intent(this, ChatDetailActivity::class.java)
                intent.putExtra("sessionId", mViewModel?.sessionId)
                intent.putExtra("name", mViewModel?.sessionName ?: "")
                // The target message id is built from the tapped item's own sessionId and msgId,
                // joined by an underscore. For example, session "s1" and msgId 42 give "s1_42".
                intent.putExtra("chatMsgId", ((adapter.data[position]) as HistoricalMessage?)?.sessionId.toString() +"_"+ ((adapter.data[position]) as HistoricalMessage?)?.msgId)
                startActivity(intent)
            } else {
                LogUtils.d("xhhyj", "本地找不到该条数据 sessionId:${(adapter.data[position])?.sessionId}, msgId:${(adapter.data[position])?.msgId}")
            }

        }
    }

    private fun setListener() {
        srl.setOnRefreshListener {
            srl.isRefreshing = true
            mViewModel.getHistoryMsg()
        }
        adapter.setOnLoadMoreListener({
            // A view-model msgId of -1 stops further requests. Otherwise the next page is keyed by
            // the msgId of the last item now in the adapter.
            if (mViewModel.msgId != -1) {
                mViewModel.getHistoryMsg(adapter.data[adapter.data.size - 1].msgId)
            }
        }, rv)
    }


    private fun setObserver() {
        mViewModel.let {
            it.historyMsgData.observe(this, Observer { list ->
                adapter.setNewData(list)
                srl.isRefreshing = false
                // A first page shorter than msgCount is taken as the whole history, so load-more
                // is ended. For example, with msgCount 20, a page of 12 ends paging, while a page
                // of 20 leaves load-more open.
                if (list.size < it.msgCount){
                    adapter.loadMoreEnd()
                }else{
                    adapter.loadMoreComplete()
                }
                // The empty text and the list are switched together, so exactly one of them is
                // visible.
                tvEmpty.visibility = if (list.size == 0) View.VISIBLE else View.GONE
                rv.visibility = if (list.size == 0) View.GONE else View.VISIBLE
            })
            it.historyMsgMoreData.observe(this, Observer { list ->
                adapter.addData(list)
                // An empty follow-up page is the only signal that paging has reached the end.
                if (list.size > 0){
                    adapter.loadMoreComplete()
                }else{
                    adapter.loadMoreEnd()
                }
            })
            it.historyMsgFail.observe(this, Observer {
                srl.isRefreshing = false
            })
            mViewModel.userName.observe(this, Observer {
                // The name is shared by every row, so the whole adapter is redrawn instead of
                // single items.
                adapter?.name = it
                adapter?.notifyDataSetChanged()
            })
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_msg_history
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }

}
