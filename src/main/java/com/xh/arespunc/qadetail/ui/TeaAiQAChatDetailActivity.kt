/*
 * Shows a read-only list of chat messages whose ids arrive in the launching intent. After the
 * title bar and list are set up, the session name becomes the title. Each id is looked up through
 * ChatMsgHelper. The messages found are preceded by one synthetic system header and appended to
 * the adapter in their original order. The view type of each entry comes from MultiChatMsg, so the
 * header renders differently from text and image messages.
 */
package com.xh.arespunc.qadetail.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.qadetail.adapter.TeaAiQAChatDetailAdapter
import com.xh.arespunc.qadetail.bean.MultiChatMsg
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChatMsg
import com.xh.common.widget.RegularTitleBar

class TeaAiQAChatDetailActivity : BaseVmActivity<BaseVM>() {

    /**
     * The lazy lookup defers findViewById to first use, which must come after the content view
     * exists.
     */
    private val titleBar: RegularTitleBar by lazy {
        findViewById(R.id.titleBar)
    }

    private val rcContent: RecyclerView by lazy {
        findViewById(R.id.rcContent)
    }

    private var adapter: TeaAiQAChatDetailAdapter? = null

    override fun getLayoutResId() = R.layout.activity_teaaiqa_chat_detail

    override fun initView() {
        super.initView()
        titleBar.getLeftImage().setOnClickListener {
            finish()
        }
        // The adapter must exist before initData, because addData is called through a nullable
        // reference and would otherwise silently drop the messages.
        initAdapter()
        initData()
    }

    private fun initData() {
        // Bundle.getString with a default returns the empty string for a missing or null key, so
        // the title is set whenever extras exist.
        intent?.extras?.getString("sessionName", "")?.let {
            titleBar.setTitleText(it)
        }
        val title = intent.extras?.getStringArrayList("selectBeans")
        if (title != null && title.isNotEmpty()) {
            var tempBeans = ArrayList<ChatMsg>()
            // Ids with no stored message are skipped, so three ids with one unknown give two list
            // entries.
            for (id in title) {
                val chatMsg = ChatMsgHelper().getChatMsgById(id)
                if (chatMsg != null) {
                    tempBeans.add(chatMsg)
                }
            }
            if (tempBeans.isNotEmpty()) {
                val beans = ArrayList<MultiChatMsg>()
                // The synthetic header gets the current user id and the first loaded message's
                // time, and SYSTEM_MSG maps to item type 0.
                var des = ChatMsg()
                des.id = UserInfo.getUserId()
                des.createdTime = tempBeans[0].createdTime
                des.type = "SYSTEM_MSG"
                val blog = MultiChatMsg(des)
                beans.add(blog)
                for (i in tempBeans) {
                    val chatMsg = MultiChatMsg(i)
                    beans.add(chatMsg)
                }
                // Nothing is added when no id resolves, because this branch needs at least one
                // loaded message.
                adapter?.addData(beans)
            }
        }
    }
    private fun initAdapter() {
        adapter = TeaAiQAChatDetailAdapter()
        rcContent.layoutManager = LinearLayoutManager(this)
        rcContent.adapter = adapter

    }

    /**
     * Builds a header stamped with the current time plus up to two messages fetched by fixed ids,
     * each added only if it is found.
     */
    private fun getTestData(): List<MultiChatMsg> {
        val beans = ArrayList<MultiChatMsg>()
        var des = ChatMsg()
        des.id = UserInfo.getUserId()
        des.createdTime = System.currentTimeMillis()
        des.type = "SYSTEM_MSG"
        val blog = MultiChatMsg(des)
        beans.add(blog)
        var bean = ChatMsgHelper().getChatMsgByMsgId("70746", "139")
        if (bean != null) {
            val chatMsg = MultiChatMsg(bean)
            beans.add(chatMsg)
        }
        bean = ChatMsgHelper().getChatMsgByMsgId("161490", "6")
        if (bean != null) {
            val chatMsg = MultiChatMsg(bean)
            beans.add(chatMsg)
        }
        return beans
    }
}
