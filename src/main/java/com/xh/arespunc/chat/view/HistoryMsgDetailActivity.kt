/*
 * Shows a read-only list of past chat messages passed in through the launching intent. initView
 * wires the back button, builds the adapter, then loads data, so the adapter exists before
 * initData adds to it. The serialized bean stored under HISTORY_BEAN supplies the title and the
 * message list, which gets a leading system-message row before it reaches the adapter.
 */
package com.xh.arespunc.chat.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.bean.HistoryChatMsgBean
import com.xh.arespunc.bean.HistoryChatMsgBean.HistoryMsgBean
import com.xh.arespunc.chat.adapter.HistoryMsgAdapter
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.widget.RegularTitleBar

class HistoryMsgDetailActivity : BaseVmActivity<BaseVM>() {

    private val titleBar by lazy { findViewById<RegularTitleBar>(R.id.titleBar) }
    private val rcContent by lazy { findViewById<RecyclerView>(R.id.rcContent) }
    /**
     * Null until initAdapter runs; initData reaches it through a safe call.
     */
    private var adapter: HistoryMsgAdapter? = null
    override fun initView() {
        super.initView()
        titleBar.getLeftImage().setOnClickListener { finish() }
        // initAdapter must run first, otherwise adapter is still null and addData is skipped
        // without error.
        initAdapter()
        initData()
    }

    private fun initData() {
        intent.extras?.run {
            // With no extras or no bean, the method returns and the screen shows an empty list.
            val histroyId = getSerializable(HISTORY_BEAN) ?: return
            try {
                val bean = histroyId as HistoryChatMsgBean
                titleBar.getTitleText().text = bean.title
                var hasList = bean.histories?.isNotEmpty() ?: false
                if (hasList){
                    val list = ArrayList<HistoryMsgBean>()
                    // A synthetic first row of type SYSTEM_MSG that borrows the first history
                    // item's creation time; three histories become a list of four rows.
                    list.add(HistoryMsgBean("系统消息", HistoryChatMsgBean.ChatMsgHistoryBean().apply {
                        createdTime = bean.histories[0].chatMsg.createdTime
                        type = "SYSTEM_MSG"
                    }))
                    list.addAll(bean.histories)
                    adapter?.addData(list)
                }
            }catch (e:Exception){
                // An extra of the wrong type ends up here as a ClassCastException and leaves the
                // list empty.
                e.printStackTrace()
            }
        }
    }

    private fun initAdapter() {
        adapter = HistoryMsgAdapter()
        rcContent.layoutManager = LinearLayoutManager(this)
        rcContent.adapter = adapter
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_history_msg_detail
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_EEEEEE_1
    }
    companion object{
        const val HISTORY_BEAN = "HISTORY_BEAN"
    }
}
