/*
 * Bridges the collection web page to native actions: onMsgEvent routes action strings to a page
 * script that reloads the list, a WebView back step, the forward screen with parsed items, or a
 * recording preview. noteEvent, an EventBus subscriber on the main thread, hands text notes to
 * NoteMsgSendWorker. init must store the AgentWeb first, or every WebView action is skipped.
 */
package com.xh.arespunc.collection.helper

import com.just.agentweb.AgentWeb
import com.xh.arespunc.bean.event.HandWritingNoteEvent
import com.xh.arespunc.chat.presenter.ChatDetailPresenter
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.arespunc.share.view.AgentWebActivity
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收藏页面 WebView 事件处理
 */
class CollectionHelper {

    /**
     * Set by init; every use goes through safe calls, so a null value makes the WebView actions do
     * nothing.
     */
    var mAgentWeb: AgentWeb? = null

    companion object {
        /**
         * 刷新收藏列表
         */
        val REFRESH_COLLECTION = "REFRESH_COLLECTION"

        /**
         * 文本笔记发送成功
         */
        val SEND_TXT_NOTE_SUCCESS = "SEND_TXT_NOTE_SUCCESS"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noteEvent(event: HandWritingNoteEvent?) {
        if (event != null) {
            // Only type 3 events are sent as text notes; all other types are ignored.
            if (event.type == 3) {
                LogUtils.d("AgentWebActivity", "文字笔记 content:${event.content},sessionId:${event.sessions[0]}")
                // The list becomes an array because the worker's input Data stores string arrays;
                // the sending itself runs in WorkManager.
                NoteMsgSendWorker.startSendNoteMsg(event.sessions.toTypedArray(), event.content)
            }
        }
    }

    /**
     * 处理收藏页面的消息事件
     */
    fun onMsgEvent(action: String?, obj: Any?, agentWebActivity: AgentWebActivity) {
        if (action == REFRESH_COLLECTION) {
            mAgentWeb?.webCreator?.webView?.evaluateJavascript("\$\$refreshList();", null)
            //手写笔记发送成功返回上一级
        } else if (action == SEND_TXT_NOTE_SUCCESS) {
            mAgentWeb?.webCreator?.webView?.goBack()
            //转发收藏
        } else if (action == "groupMsgForward") {
            obj?.let {
                // obj must be a String holding a JSON list; any other type throws
                // ClassCastException here.
                val list = GsonUtil.toObjectList<WebViewJsBean>(it as String, WebViewJsBean::class.java)
                val context = mAgentWeb?.webCreator?.webView?.context
                MsgForWardActivity.launcher(context, list, true)
            } ?: run {
                ToastUtil.showToastMessage("转发文件失败")
            }
            //微录屏预览
        } else if (action == "PREVIEW_MICRO_RECORD") {
            ChatDetailPresenter(null).previewMicroRecord(obj as String?, agentWebActivity)
        }
    }

    /**
     * 依赖
     */
    fun init(mAgentWeb: AgentWeb?) {
        this.mAgentWeb = mAgentWeb
    }


}
