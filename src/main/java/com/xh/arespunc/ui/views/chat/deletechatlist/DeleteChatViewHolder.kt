/*
 * Fills one row of a chat-selection list from a Session. The check mark shows whether the session
 * id is in the caller's selected set. The row also carries the id and position as tags for a click
 * listener the caller supplies. onBindViewHolder sets the check state and tags first, then hands
 * off to onBindChatGroup or onBindSingleChat for the name, avatar and contact line. It then fills
 * the shared parts: unread count, last-message preview, time and mute state. Holders are reused,
 * so the views are written again on each bind, and some visibilities set by the helpers are
 * overridden by later lines in onBindViewHolder.
 */
package com.xh.arespunc.ui.views.chat.deletechatlist

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.chat.helper.SessionControlHelper
import com.xh.arespunc.chat.model.ChatListAdapter
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.utils.InputContentCacheUtil
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.db.Session
import com.xh.common.util.StringUtils
import com.xh.common.widget.DrawableStateTextView
import com.xh.common.widget.MsgCounter
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

/**
 * 列表复用
 */
class DeleteChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val TAG = "DeleteChatAdapter"

    companion object {
        /**
         * Lives in the companion object, so a single array is shared by all holders rather than
         * one per row.
         */
        val shareChatMsgResBeanSparseArray = SparseArray<ShareChatMsgResBean>()
    }

    fun onBindViewHolder(
        position: Int,
        session: Session,
        checkSessions: HashSet<String>,
        ivCheckClickListener: View.OnClickListener
    ) {
        // Selection is keyed by session id rather than by position, so the check mark follows the
        // session when a holder is reused for another row.
        if (checkSessions.contains(session.id)) {
            itemView.findViewById<ImageView>(R.id.ivcheck)
                .setImageResource(R.mipmap.circel_small_btn_sel)
        } else {
            itemView.findViewById<ImageView>(R.id.ivcheck)
                .setImageResource(R.mipmap.circel_small_btn_unsel)
        }
        // The shared listener can read these two tags from the clicked view to learn which session
        // and which position were tapped; the R.id keys keep the tags apart.
        itemView.setTag(R.id.tag_first, session.id)
        itemView.setTag(R.id.tag_second, position)
        // The listener is set on the whole row, so a tap anywhere on it reaches the listener, not
        // only a tap on the check icon.
        itemView.setOnClickListener(ivCheckClickListener)

        val isGroup = session.isGroupChat()
        var name = StringUtils.covertNull(session.name)
        if (isGroup) {
            // 群聊
            onBindChatGroup(session, name)
        } else {
            // 单聊
            onBindSingleChat(session, name)
        }

        // hasGroupHeadPortrait
        itemView.findViewById<WidthDensityImageView>(R.id.head_portrait_text).visibility =
            if (isGroup) View.GONE else View.VISIBLE
        // Only one avatar is shown: the text avatar for single chats, the layout of member avatars
        // for groups.
        itemView.findViewById<LinearLayout>(R.id.group_head_portrait_layout).visibility =
            if (isGroup) View.VISIBLE else View.GONE
        // unread count and last msg
        val unreadCount = session.unreadMsgCount
        val hasUnreadMsg = unreadCount > 0
        itemView.findViewById<MsgCounter>(R.id.text_msg_count).visibility =
            if (hasUnreadMsg) View.VISIBLE else View.GONE
        if (hasUnreadMsg) {
            // Counts above 99 are capped: 150 shows as "99+", while 7 shows as "7"; a count of
            // zero or less hides the badge and leaves its text untouched.
            itemView.findViewById<MsgCounter>(R.id.text_msg_count).text =
                if (unreadCount > 99) "99+" else unreadCount.toString()
        }
        var lastMsgContent: String
        var lastMsgTime: String = ""
        // With a last message, both preview and time come from it; the run branch executes only
        // when chatMsg is null, because also returns its non-null receiver.
        session.chatMsg?.also {
            lastMsgContent = ChatListAdapter.lastMsgContent(it)
            lastMsgTime = StringUtils.formatTime(it.createdTime)
            InputContentCacheUtil.setMessageTextWithInputContentCache(
                itemView.findViewById<WidthDensityTextView>(R.id.text_last_msg),
                session.id, lastMsgContent, it.sendStatus
            )
        } ?: run {
            // Cleared so a reused holder does not keep the preview of the session it showed
            // before; the time then falls back to the session's last update time.
            itemView.findViewById<WidthDensityTextView>(R.id.text_last_msg).text = ""
            lastMsgTime = StringUtils.formatTime(session.lastUpdateTime)
        }
        itemView.findViewById<TextView>(R.id.text_last_msg_time).text = lastMsgTime

        // shield
        refreshShieldRemark(session)
        // 群聊标签
        itemView.findViewById<TextView>(R.id.group_chat_tag).visibility =
            if ("NOTICE" == session.groupMenuType) View.VISIBLE else View.GONE
        // 编辑信息
        itemView.findViewById<TextView>(R.id.text_editor).visibility = View.GONE

        // 老师显示 单聊
        itemView.findViewById<DrawableStateTextView>(R.id.text_shields).visibility =
            if (UserInfo.isTeacher() && !isGroup) View.VISIBLE else View.GONE
    }

    /**
     * 单聊
     */
    private fun onBindSingleChat(session: Session, name: String) {
        AvatarUtil.setAvatarDrawable(
            session.id,
            session.name,
            itemView.findViewById(R.id.head_portrait_text),
            false,
            session.sessionType
        )
        itemView.findViewById<TextView>(R.id.text_chat_name).text = name


        val chatMsgContactInfoBean =
            SessionDaoHelper.contactInfoMap[session.id]
        if (chatMsgContactInfoBean != null && RoleManager.isTeacher()) {
            itemView.findViewById<TextView>(R.id.tv_single_contact_info).visibility = View.VISIBLE
            val isPreSchool = SessionControlHelper.isContainsControlTea(UserInfo.getUserId())
            // Example: school "A", group "B" and isPreSchool true give "A·B"; with isPreSchool
            // false they give "B"; an empty school with group "B" gives "B"; both empty give "",
            // which hides the line below.
            val contactInfo = ((if (!TextUtils.isEmpty(chatMsgContactInfoBean.schoolName) && isPreSchool)
                chatMsgContactInfoBean.schoolName + "·"
            else "") +
                    if (!TextUtils.isEmpty(chatMsgContactInfoBean.groupName))
                        chatMsgContactInfoBean.groupName
                    else "")
            itemView.findViewById<TextView>(R.id.tv_single_contact_info).text = contactInfo
            // Overrides the VISIBLE set above, so a contact line built empty stays hidden.
            itemView.findViewById<TextView>(R.id.tv_single_contact_info).visibility =
                if (TextUtils.isEmpty(contactInfo))
                    View.GONE else
                    View.VISIBLE
        } else {
            // Hidden for non-teachers or for ids missing from contactInfoMap, so a reused row
            // drops any earlier contact line.
            itemView.findViewById<TextView>(R.id.tv_single_contact_info).visibility = View.GONE
        }
    }

    /**
     * 群聊
     */
    private fun onBindChatGroup(session: Session, name: String) {
        // The member count is formatted through a string resource read from the application's
        // resources and appended directly after the name.
        val nameAndCount =
                name + String.format(
            XHApplication.getXHApplication().resources
                .getString(R.string.chat_group_member_count),
            session.groupMemberCount
        )
        itemView.findViewById<TextView>(R.id.text_chat_name).text = nameAndCount
        AvatarUtil.setGroupAvatar(
            itemView.findViewById(R.id.group_head_portrait_layout),
            session.contactIdNameMap
        )

        // onBindViewHolder sets text_editor to GONE after this call returns, so this teacher-based
        // visibility does not reach the screen.
        itemView.findViewById<TextView>(R.id.text_editor).visibility =
            if (UserInfo.isTeacher()) View.VISIBLE else View.GONE

        // Group rows never show the single-chat contact line; hiding it clears what a reused
        // holder may have shown for a single chat.
        itemView.findViewById<TextView>(R.id.tv_single_contact_info).visibility = View.GONE
    }

    /**
     * session的 免打扰标志位
     */
    private fun refreshShieldRemark(session: Session) {
        // -1: no shield status set
        val isNoShieldStatus = session.sessionStatusBean.shieldsStatus == -1
        // A status of -1 hides the mute toggle and skips the rest. onBindViewHolder later resets
        // this visibility from role and chat type, and that later value is the one shown.
        itemView.findViewById<DrawableStateTextView>(R.id.text_shields).visibility =
            if (isNoShieldStatus) View.GONE else View.VISIBLE
        if (isNoShieldStatus) {
            return
        }
        // 0: shielded
        val isShieldRemark =
            session.sessionStatusBean.shieldsStatus == 0
        // shields  移动免打扰标识
        itemView.findViewById<ImageView>(R.id.image_silent_mark).visibility =
            if (isShieldRemark) View.VISIBLE else View.GONE
        // Status 0 counts as muted: the silent icon shows, the label uses un_shields and the
        // toggle is selected. Any other value except -1, such as 1, gives the opposite of all
        // three.
        itemView.findViewById<DrawableStateTextView>(R.id.text_shields)
            .setTextWithEqualsCheck(
                StringUtils.loadStringRes(
                    if (isShieldRemark) R.string.un_shields else R.string.shields
                )
            )
        itemView.findViewById<DrawableStateTextView>(R.id.text_shields).setOnSelect(isShieldRemark)
    }

}
