/*
 * Sets a session's preview text in a list: a saved draft takes precedence over the last message,
 * and otherwise the message's send status decides whether a colored status prefix is shown.
 */
package com.xh.arespunc.ui.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.util.SharedPreferencesUtils

object InputContentCacheUtil {

    @JvmStatic
    fun setMessageTextWithInputContentCache(textView: TextView, sessionId:String,msgContent:String?,chatMsgStatus:Int) {
        // Drafts are read from shared preferences under the session id, the current user id and
        // "draft" joined together, so each user keeps a separate draft per session.
        val cacheContent = SharedPreferencesUtils.getParam(
            XHApplication.mContext,
            sessionId + UserInfo.getUserId() + "draft",
            ""
        ) as String
        if(!TextUtils.isEmpty(cacheContent)){
            val content = "[草稿] $cacheContent"
            val spannable = SpannableString(content)
            //设置指定位置指定颜色
            spannable.apply {
                val drawColor = ForegroundColorSpan(Color.parseColor("#F5222D"))
                // The span covers indices 0 to 4, the four characters of the bracketed prefix,
                // leaving the space and the draft text uncolored.
                this.setSpan(drawColor, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.setText(spannable)
            return
        }
        // Only -1 and 1 add a prefix; any other status shows the message as it is.
        when(chatMsgStatus){
            -1 ->{
                // With no content there is nothing to mark, so the null or empty text is set
                // without a prefix.
                if(msgContent.isNullOrEmpty()){
                    textView.setText(msgContent)
                }else{
                    val content = "[消息未发送] $msgContent"
                    val spannable = SpannableString(content)
                    //设置指定位置指定颜色
                    spannable.apply {
                        val drawColor = ForegroundColorSpan(Color.parseColor("#F5222D"))
                        // The bracketed prefix is seven characters long, so indices 0 to 7 color
                        // exactly that prefix; status 1 below uses the same length with "#666666".
                        this.setSpan(drawColor, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    textView.setText(spannable)
                }
            }
            1 ->{
                val content = "[消息发送中] $msgContent"
                val spannable = SpannableString(content)
                //设置指定位置指定颜色
                spannable.apply {
                    val drawColor = ForegroundColorSpan(Color.parseColor("#666666"))
                    this.setSpan(drawColor, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textView.setText(spannable)
            }else ->{
                textView.setText(msgContent)
            }
        }
    }
}
