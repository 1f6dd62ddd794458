/*
 * Bottom sheet that asks the user to pin or unpin one message. Callers pass IS_TOP and MSG_ID in
 * the arguments. initView chooses the texts from IS_TOP. On confirm, it sends TOP_MSG through
 * ContextMessage with a Pair of the flag and the id, then closes.
 */
package com.xh.arespunc.chat.view

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialog
import com.xh.common.util.ContextMessage

class MsgTopDialog : BaseDialog() {

    companion object{
        const val IS_TOP = "IS_TOP"
        const val MSG_ID = "MSG_ID"
    }
    val tvHintTop by lazy { findViewById<TextView>(R.id.tv_hint_top) }
    val tvTop by lazy { findViewById<TextView>(R.id.tv_top) }
    val tvCancel by lazy { findViewById<TextView>(R.id.tv_cancel) }
    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        // Full width, height measured from the content, anchored at the bottom and sliding up.
        configuration.fullWidth().measureViewHeight().setGravity(Gravity.BOTTOM).animFromBottom()
    }

    override fun initView(dialog: View) {
        var istTop = arguments?.getBoolean(IS_TOP)
        // Missing arguments give id 0 and a non-true flag, so the dialog shows the remove wording.
        var msgId = arguments?.getLong(MSG_ID) ?: 0L
        if (istTop == true){
            tvHintTop?.text = "将为当前群成员置顶该消息并发送提醒"
            tvTop?.text = "置顶"
        } else {
            tvHintTop?.text = "当前群成员的置顶都将被移除"
            tvTop?.text = "移除置顶"
        }
        tvTop?.let {
            onClick(it){
                // Receivers get (isTop, msgId); a null flag is sent as false.
                ContextMessage.sendMsg("TOP_MSG", Pair(istTop?:false,msgId))
                dismiss()
            }
        }
        tvCancel?.let {
            onClick(it){
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_top_msg
    }
}
