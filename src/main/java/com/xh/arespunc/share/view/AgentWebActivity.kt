/*
 * Hosts web pages in an AgentWeb view that fills the layout's container, with a JavaScript bridge
 * named webView and the page address taken from the launching intent. A CollectionHelper is tied
 * to the AgentWeb instance and registered on EventBus for as long as the activity lives. Message
 * events that reach the activity are forwarded to the helper together with this activity. Back
 * presses step back through web history before leaving the screen. toWeb builds the launching
 * intent.
 */
package com.xh.arespunc.share.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb
import com.xh.arespunc.R
import com.xh.arespunc.collection.helper.CollectionHelper
import com.xh.arespunc.databinding.ActivityAgentWebBinding
import com.xh.arespunc.share.js_interface.WebViewJsInterface
import com.xh.arespunc.ui.global.CompactMvpActivity

import org.greenrobot.eventbus.EventBus

/**
 * AgentWeb 承载的h5页面（文档预览、群文件空间、收藏等），带 webView 的 js 接口
 */
class AgentWebActivity : CompactMvpActivity() {

    private var agentWeb: AgentWeb? = null
    private val collectionHelper = CollectionHelper()

    override fun getLayoutResId(): Int = R.layout.activity_agent_web

    override fun initView() {
        super.initView()
        val binding = ActivityAgentWebBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // go(null) starts with no address. The real page is loaded below, after the JavaScript
        // interface is attached, so the page's scripts can reach webView from the first load.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(null)
        val webView = agentWeb?.webCreator?.webView
        webView?.addJavascriptInterface(WebViewJsInterface(this), "webView")
        intent.getStringExtra(URL)?.let { webView?.loadUrl(it) }
        collectionHelper.init(agentWeb)
        // Paired with the unregister in onDestroy, so the helper stops receiving events once the
        // activity is destroyed.
        EventBus.getDefault().register(collectionHelper)
    }

    override fun onMsgEvent(msg: String) {
        super.onMsgEvent(msg)
        collectionHelper.onMsgEvent(msg, null, this)
    }

    override fun onMsgEvent(msg: String, any: Any?) {
        super.onMsgEvent(msg, any)
        collectionHelper.onMsgEvent(msg, any, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val webView = agentWeb?.webCreator?.webView
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(collectionHelper)
        super.onDestroy()
    }

    companion object {
        private const val URL = "url"

        fun toWeb(context: Context, url: String) {
            val intent = Intent(context, AgentWebActivity::class.java).putExtra(URL, url)
            // A context that is not an activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
