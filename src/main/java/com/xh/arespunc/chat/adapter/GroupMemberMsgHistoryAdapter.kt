/*
 * Renders one member's message history, where each row shows an avatar built from the sender id
 * and the adapter-wide name, a short display string for the message, and a send time relative to
 * now. msgDisplayContent turns each message type into a bracketed label, a helper's rendering, or
 * the text itself. Set name before rows bind, because every row reads it.
 */
package com.xh.arespunc.chat.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.bean.OnlineAnswerChatMsgBean
import com.xh.arespunc.bean.SimulatedMsgBean
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.model.ChatListAdapter
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.GsonUtil
import java.util.Date
import org.joda.time.LocalDateTime

class GroupMemberMsgHistoryAdapter : BaseQuickAdapter<HistoricalMessage, BaseViewHolder>(R.layout.adapter_group_member_msg_history) {

    var name = ""

    override fun convert(holder: BaseViewHolder, bean: HistoricalMessage?) {
        bean?.also {
            val id = it.fromId.toString()
            val name = name
            val icon = holder.getView<View>(R.id.member_head_portrait)
            AvatarUtil.setAvatarDrawable(id, name, icon)
            holder.getView<TextView>(R.id.tv_name)?.text = name
            holder.getView<TextView>(R.id.tv_content)?.text = msgDisplayContent(it.content, it.type)
            // createdTime is taken as epoch milliseconds, as java.util.Date(long) expects.
            holder.getView<TextView>(R.id.tv_date)?.text = LocalDateTime.fromDateFields(Date(it.createdTime)).toStringWithAll()
        }
    }

    /**
     * A time in another year gets year, month and day. In the same year, a day-of-year difference
     * of -1, 0 or 1 gives 昨天, 今天 or 明天, and any other day gives month and day. HH:mm is always
     * appended with no separator, so dayOfYear 40 against now at 41 yields 昨天 followed by the
     * time.
     */
    fun LocalDateTime?.toStringWithAll(now: LocalDateTime = LocalDateTime.now()): String {
        if (this == null) return ""
        val builder = StringBuilder()
        var concatTime = false
        if (this.year != now.year) {
            builder.append(this.year.toString() + "年")
            concatTime = true
        } else {
            // Day-of-year is compared only within one year, so the last day of a year against the
            // first day of the next takes the year branch.
            when (this.dayOfYear - now.dayOfYear) {
                -1 -> builder.append("昨天")
                0 -> builder.append("今天")
                1 -> builder.append("明天")
                else -> concatTime = true
            }
        }
        if (concatTime) {
            builder.append(this.monthOfYear.toString() + "月" + this.dayOfMonth.toString() + "日")
        }
        builder.append(this.toString("HH:mm"))
        return builder.toString()
    }

    /**
     * Returns "" when content or type is empty. Types other than text return at once, and only the
     * two text types reach the JSON check below.
     */
    private fun msgDisplayContent(content: String?, msgType: String?): String? {
        var content: String? = content
        val contentString = content.orEmpty()
        if (TextUtils.isEmpty(contentString) || TextUtils.isEmpty(msgType)) return ""
        when (msgType) {
            "SINGLE_TEXT", "GROUP_TEXT" -> {}
            "SYSTEM_MSG" -> {
                return content
            }
            "MODE" -> {
                content = ChatListAdapter.getTemplateMsgMeaning(content)
                return content
            }
            "GROUP_APP", "SINGLE_APP" -> {
                content = ChatListAdapter.getShareMsgContent(content)
                return content
            }
            "GROUP_AUDIO", "SINGLE_AUDIO" -> {
                content = "[语音]"
                return content
            }
            "GROUP_IMAGE", "SINGLE_IMAGE" -> {
                content = "[图片]"
                return content
            }
            "GROUP_VIDEO", "SINGLE_VIDEO" -> {
                content = "[视频]"
                return content
            }
            "GROUP_VOICE_CALL", "SINGLE_VOICE_CALL" -> {
                content = ChatListAdapter.getVoiceCallMsgMeaning(content)
                return content
            }
            "EXTEND_MSG" -> {
                content = ChatListAdapter.getMsgTypeMeaning(content)
                return content
            }
            "GROUP_NOTE", "SINGLE_NOTE" -> {
                content = "[便签]"
                return content
            }
            "GROUP_QUESTIONNAIRE_INVESTIGATION" -> {
                content = "[问卷调查]"
                return content
            }
            "GROUP_FILE", "GROUP_RES", "SINGLE_FILE", "SINGLE_RES" -> {
                content = "[文件]"
                return content
            }
            else -> {
                content = "[未知消息类型]"
                return content
            }
        }

        // Text counts as a payload only when it holds the "msgType" key plus "content" or
        // "oaChatMsgType".
        if (contentString.contains("\"msgType\"")
            && (contentString.contains("\"content\"") || contentString.contains("\"oaChatMsgType\""))
        ) {
            val bean = GsonUtil.fromJson(SimulatedMsgBean::class.java, content)
            if (bean != null && bean.msgType == "ONLINE_ANSWER_CHAT_MSG") {
                // A nonzero oaChatMsgType means the fields are at the top level. Otherwise they
                // are parsed from the nested content string, and an empty one gives null.
                val data = if (bean.oaChatMsgType != 0) {
                    GsonUtil.fromJson(OnlineAnswerChatMsgBean::class.java, content)
                } else {
                    if (!TextUtils.isEmpty(bean.content))
                        GsonUtil.fromJson(OnlineAnswerChatMsgBean::class.java, bean.content)
                    else null
                }
                if (data != null && data.isKnownType()) {
                    content = "[在线答疑]"
                    return content
                }
            }
        } else {
            // Plain text message, shown as is
            return content
        }
        // Reached when payload-like text is not a known online-answer message.
        content = "[未知消息类型]";
        return content
    }
}
