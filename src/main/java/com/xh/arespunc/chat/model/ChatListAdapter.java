/*
 * Binds the session list: each Session row shows an avatar, a name, a summary of its latest
 * message, a time, an unread badge, top and notice marks, and a swipe menu whose buttons report to
 * ItemClickListener. setChatDataList keeps the given list object rather than a copy, so the caller
 * changes that list and then notifies the adapter as RecyclerView requires. A partial bind with
 * the payload refreshContactShieldStatus redraws only the shield button and the mute mark. The
 * static lastMsgContent and msgDisplayContent turn a ChatMsg into summary text by type, parsing
 * JSON content with GsonUtil; they need no adapter instance.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.OnlineAnswerChatMsgBean;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.SimulatedMsgBean;
import com.xh.arespunc.bean.TemplateMsgBean;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.ui.utils.InputContentCacheUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器：左滑出编辑、删除、屏蔽，点击进入会话
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any list is set; setting null would make
     * getItemCount throw.
     */
    private List<Session> chatDataList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * Returns the live list, so changes made through it show on the next bind once the adapter is
     * notified.
     */
    public List<Session> getChatDataList() {
        return chatDataList;
    }

    public void setChatDataList(List<Session> chatDataList) {
        this.chatDataList = chatDataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row uses the same layout; this adapter has no view type split.
     */
    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
    }

    /**
     * Payload binds come from notifyItemChanged with a payload. Only refreshContactShieldStatus
     * takes the light path; any other payload, or none, does a full bind.
     */
    @Override
    public void onBindViewHolder(ChatListViewHolder holder, int position, List<Object> payloads) {
        if (payloads.contains("refreshContactShieldStatus")) {
            refreshShieldsRemark(holder, chatDataList.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ChatListViewHolder holder, int position) {
        Session session = chatDataList.get(position);
        String name = StringUtils.covertNull(session.getName());
        if (TextUtils.isEmpty(name)) {
            // An empty name is requested from the network by message, and the row still binds now
            // with the empty name.
            ContextMessage.sendMsg("ACTION_GET_SESSION_NAME_FROM_NET", session);
        }
        // Group rows show the group avatar and member count; single rows show the person avatar
        // and, for teachers, the contact's info line.
        boolean isGroup = session.isGroupChat();
        holder.headPortrait.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        holder.groupHeadPortrait.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // Hidden on every bind because rows are recycled; bindContactInfo shows it again only when
        // it has text.
        holder.singleContactInfo.setVisibility(View.GONE);
        if (isGroup) {
            // String.format fills the resource pattern with getGroupMemberCount, and the result is
            // appended straight after the name with no separator.
            holder.chatName.setText(name + String.format(holder.itemView.getResources().getString(R.string.chat_group_member_count), session.getGroupMemberCount()));
            AvatarUtil.setGroupAvatar(holder.groupHeadPortrait, session.getContactIdNameMap());
        } else {
            holder.chatName.setText(name);
            AvatarUtil.setAvatarDrawable(session.getId(), session.getName(), holder.headPortrait, false, session.getSessionType());
            bindContactInfo(holder, session);
        }
        // The edit button in the swipe menu exists only for group rows that a teacher sees.
        holder.editor.setVisibility(isGroup && UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
        holder.groupChatTag.setVisibility("NOTICE".equals(session.getGroupMenuType()) ? View.VISIBLE : View.GONE);
        // Only an isTop value of exactly 1 shows the flag; any other value hides it.
        holder.topFlag.setVisibility(session.getIsTop() == 1 ? View.VISIBLE : View.GONE);
        // A student's row is dimmed to 30% opacity when the session does not allow talking;
        // otherwise alpha is reset to 1, because recycled rows keep old values.
        holder.itemView.setAlpha(RoleManager.isStudent() && !session.isEnableTalk() ? 0.3f : 1.0f);

        // With no last message, the summary is blank and the time falls back to the session's last
        // update time.
        ChatMsg chatMsg = session.getChatMsg();
        if (chatMsg != null) {
            // The summary comes from lastMsgContent, which checks revoked status before falling
            // back to the label for the message type.
            InputContentCacheUtil.setMessageTextWithInputContentCache(holder.lastMsg, session.getId(), lastMsgContent(chatMsg), chatMsg.getSendStatus());
            holder.lastMsgTime.setText(StringUtils.formatTime(chatMsg.getCreatedTime()));
        } else {
            holder.lastMsg.setText("");
            holder.lastMsgTime.setText(StringUtils.formatTime(session.getLastUpdateTime()));
        }
        // The badge caps the count: 5 shows 5 and 150 shows 99+, while 0 or a negative count hides
        // the badge.
        int unreadCount = session.getUnreadMsgCount();
        holder.msgCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        holder.msgCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));

        // Also runs on every full bind, so the shield button and mute mark always match the
        // current status.
        refreshShieldsRemark(holder, session);
        // Customer service rows show a service on or off label and never show the mute mark; a
        // null isClosed counts as not closed.
        if (RoleManager.isCustomerService()) {
            boolean closed = session.getIsClosed() != null && session.getIsClosed();
            holder.msgService.setVisibility(View.VISIBLE);
            holder.msgService.setText(closed ? R.string.service_off : R.string.service_on);
            holder.silentMark.setVisibility(View.GONE);
        } else {
            holder.msgService.setVisibility(View.GONE);
        }
        // Listeners are rebound on each bind so that they capture this row's session and position.
        bindItemClick(holder, session, position);
    }

    /**
     * 老师看单聊时显示对方的学校·班级
     */
    private void bindContactInfo(ChatListViewHolder holder, Session session) {
        // The info map is keyed by session id; a missing entry or a non-teacher user leaves the
        // line hidden, as set in onBindViewHolder.
        ChatMsgContactInfoBean info = SessionDaoHelper.Companion.getContactInfoMap().get(session.getId());
        if (info == null || !RoleManager.isTeacher()) {
            return;
        }
        boolean showSchool = !TextUtils.isEmpty(info.getSchoolName()) && SessionControlHelper.INSTANCE.isContainsControlTea(UserInfo.getUserId());
        // Example: school A with class B and the control check passing gives A·B; with no school
        // or a failed check it is just B, and when the result is empty the line stays hidden.
        String text = (showSchool ? info.getSchoolName() + "·" : "") + StringUtils.covertNull(info.getGroupName());
        holder.singleContactInfo.setText(text);
        holder.singleContactInfo.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * shieldsStatus：-1 无屏蔽按钮，0 已屏蔽；客服角色按会话是否关闭显示开始/结束服务
     */
    private void refreshShieldsRemark(ChatListViewHolder holder, Session session) {
        // names holds the not-shielded label at index 0 and the shielded label at index 1, and
        // shielded picks between them.
        boolean shielded;
        String[] names;
        // For customer service the same button becomes a service toggle with closed in the role of
        // shielded: a closed session shows start_service and an open one shows end_service.
        if (RoleManager.isCustomerService()) {
            shielded = session.getIsClosed() != null && session.getIsClosed();
            names = new String[]{StringUtils.loadStringRes(R.string.end_service), StringUtils.loadStringRes(R.string.start_service)};
        } else {
            int status = session.getSessionStatusBean().getShieldsStatus();
            // The button appears only for single chats, only for users who are neither students
            // nor the little-helper role, and only when status is not -1.
            boolean visible = status != -1 && !session.isGroupChat() && RoleManager.isNotStudent() && !RoleManager.isLittleHelper();
            holder.shields.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.silentMark.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            if (!visible) {
                return;
            }
            shielded = status == 0;
            names = new String[]{StringUtils.loadStringRes(R.string.shields), StringUtils.loadStringRes(R.string.un_shields)};
        }
        // Set explicitly because the customer-service path did not touch visibility above.
        holder.shields.setVisibility(View.VISIBLE);
        // Example: status 0 gives shielded true, so the label is un_shields and the button is
        // selected; status 1 gives the shields label, unselected.
        holder.shields.setTextWithEqualsCheck(shielded ? names[1] : names[0]);
        holder.shields.setOnSelect(shielded);
    }

    /**
     * One listener serves the row and the three menu buttons; the clicked view's id picks the
     * callback, and a click on the row itself, or on any other id, opens the session.
     */
    private void bindItemClick(ChatListViewHolder holder, Session session, int position) {
        View.OnClickListener listener = view -> {
            ((SwipeMenuView) holder.itemView).setSwipeMenuListener(() -> {
                // With no listener set, every click does nothing.
                if (itemClickListener == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.text_shields) {
                    itemClickListener.onItemShieldsClick(session, position);
                } else if (id == R.id.text_editor) {
                    itemClickListener.onItemEditorClick(session, position);
                } else if (id == R.id.text_delete) {
                    itemClickListener.onItemDeleteClick(session, position);
                } else {
                    itemClickListener.onItemClick(session, position);
                }
            });
            // Reports the click to the analytics helper after the dispatch has been handed over.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        holder.itemView.setOnClickListener(listener);
        holder.editor.setOnClickListener(listener);
        holder.delete.setOnClickListener(listener);
        holder.shields.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return chatDataList.size();
    }

    /**
     * 会话列表里最后一条消息的摘要
     */
    public static String lastMsgContent(ChatMsg chatMsg) {
        // Revoked status wins over type: any status starting with REVOKE becomes a recall notice,
        // with 你 when getStatusOperator is true or the user sent it, and otherwise the sender's
        // name.
        String revokeStatus = chatMsg.getMsgRevokeStatus();
        if (revokeStatus != null && revokeStatus.startsWith("REVOKE")) {
            return (chatMsg.getStatusOperator() || UserInfo.isSelf(chatMsg.getFromId()) ? "你" : senderName(chatMsg.getFromId())) + "撤回了一条消息";
        }
        // Messages that are not revoked go through msgDisplayContent with the message's own
        // content and type.
        return msgDisplayContent(chatMsg.getContent(), chatMsg.getType(), chatMsg);
    }

    /**
     * Looks the sender up in the local contact store; with no stored contact the text is 对方.
     */
    private static String senderName(String fromId) {
        Contact contact = ContactDaoHelper.getInstance().loadWithNull(fromId);
        return contact != null ? StringUtils.covertNull(contact.getName()) : "对方";
    }

    /**
     * 按消息类型给出展示文字；chatMsg 不为空且是别人发的群消息时前面加上发送人
     */
    public static String msgDisplayContent(String content, String msgType, ChatMsg chatMsg) {
        // Example: a GROUP_IMAGE from someone else gives Name: [图片], while the same from the user,
        // or any SINGLE_ type, stays [图片]; a null chatMsg or an empty display never gets a prefix.
        String display = typeDisplayContent(content, msgType);
        if (chatMsg != null && chatMsg.getType() != null && chatMsg.getType().startsWith("GROUP")
                && !UserInfo.isSelf(chatMsg.getFromId()) && !TextUtils.isEmpty(display)) {
            return senderName(chatMsg.getFromId()) + ": " + display;
        }
        return display;
    }

    /**
     * Maps a message type to summary text; types not listed give [未知消息类型].
     */
    private static String typeDisplayContent(String content, String msgType) {
        // 合并的聊天记录按类型认出：转发对话框里它没有内容
        if ("SINGLE_HISTORY_MESSAGE".equals(msgType) || "GROUP_HISTORY_MESSAGE".equals(msgType)) {
            return "[聊天记录]";
        }
        // From here on, empty content gives an empty string even for types whose label ignores
        // content, such as [图片].
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(msgType)) {
            return "";
        }
        switch (msgType) {
            case "SINGLE_TEXT":
            case "GROUP_TEXT":
                return textMsgContent(content);
            case "SYSTEM_MSG":
                return content;
            // MODE content is template JSON, and its name becomes the label.
            case "MODE":
                return getTemplateMsgMeaning(content);
            case "GROUP_APP":
            case "SINGLE_APP":
                return getShareMsgContent(content);
            case "GROUP_AUDIO":
            case "SINGLE_AUDIO":
                return "[语音]";
            case "GROUP_IMAGE":
            case "SINGLE_IMAGE":
                return "[图片]";
            case "GROUP_VIDEO":
            case "SINGLE_VIDEO":
                return "[视频]";
            case "GROUP_VOICE_CALL":
            case "SINGLE_VOICE_CALL":
                return getVoiceCallMsgMeaning(content);
            case "EXTEND_MSG":
                // EXTEND_MSG content is parsed again for its own sub type.
                return getMsgTypeMeaning(content);
            case "GROUP_NOTE":
            case "SINGLE_NOTE":
                return "[便签]";
            case "GROUP_QUESTIONNAIRE_INVESTIGATION":
                return "[问卷调查]";
            case "GROUP_FILE":
            case "GROUP_RES":
            case "SINGLE_FILE":
            case "SINGLE_RES":
                return "[文件]";
            default:
                return "[未知消息类型]";
        }
    }

    /**
     * 看起来像结构化消息的文本只认在线答疑，其余显示未知类型
     */
    private static String textMsgContent(String content) {
        // A cheap string test before parsing: content needs a "msgType" key and either "content"
        // or "oaChatMsgType", or else it is ordinary text shown as is. For example,
        // {"msgType":"X"} alone stays plain text.
        if (!content.contains("\"msgType\"") || !(content.contains("\"content\"") || content.contains("\"oaChatMsgType\""))) {
            return content;
        }
        // A null result, like any msgType other than ONLINE_ANSWER_CHAT_MSG, ends as [未知消息类型].
        SimulatedMsgBean bean = GsonUtil.fromJson(SimulatedMsgBean.class, content);
        if (bean != null && "ONLINE_ANSWER_CHAT_MSG".equals(bean.getMsgType())) {
            // The code is read from the top level when oaChatMsgType is non-zero there, since 0 is
            // the default for a missing key; otherwise it is read from the nested content string,
            // and empty nested content gives null.
            OnlineAnswerChatMsgBean data = bean.getOaChatMsgType() != 0 ? GsonUtil.fromJson(OnlineAnswerChatMsgBean.class, content)
                    : TextUtils.isEmpty(bean.getContent()) ? null : GsonUtil.fromJson(OnlineAnswerChatMsgBean.class, bean.getContent());
            // Only the four codes that isKnownType accepts give [在线答疑]; everything else falls
            // through to unknown.
            if (data != null && data.isKnownType()) {
                return "[在线答疑]";
            }
        }
        return "[未知消息类型]";
    }

    public static String getTemplateMsgMeaning(String content) {
        // Example: a template named X shows [X], while a missing name or unparsable content gives
        // [模板消息].
        TemplateMsgBean bean = GsonUtil.fromJson(TemplateMsgBean.class, content);
        return bean != null && !TextUtils.isEmpty(bean.getName()) ? "[" + bean.getName() + "]" : "[模板消息]";
    }

    public static String getShareMsgContent(String content) {
        // The label comes from ShareConstant for the parsed bean; a null bean, a null shareType or
        // a null label all give [未知消息类型].
        ShareChatMsgResBean bean = GsonUtil.fromJson(ShareChatMsgResBean.class, content);
        String display = bean == null || bean.getShareType() == null ? null : ShareConstant.getMsgTypeContentByShareBean(bean, false);
        return display != null ? display : "[未知消息类型]";
    }

    public static String getVoiceCallMsgMeaning(String content) {
        return "[语音通话]";
    }

    public static String getMsgTypeMeaning(String content) {
        // NEW_MSG_TIP shows its own content string as is; the other known sub types get fixed
        // labels, and null or unknown sub types give [未知消息类型].
        ExtendChatMsgBean bean = GsonUtil.fromJson(ExtendChatMsgBean.class, content);
        if (bean == null || bean.getMsgType() == null) {
            return "[未知消息类型]";
        }
        switch (bean.getMsgType()) {
            case "ONLINE_ANSWER_CHAT_MSG":
                return "[在线答疑]";
            case "STICKY_GROUP_MESSAGE":
                return "[置顶消息]";
            case "NEW_MSG_TIP":
                return bean.getContent();
            default:
                return "[未知消息类型]";
        }
    }

    /**
     * Each callback receives the bound session and the adapter position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(Session session, int position);

        void onItemEditorClick(Session session, int position);

        void onItemShieldsClick(Session session, int position);

        void onItemDeleteClick(Session session, int position);
    }

    /**
     * Looks up every view once per holder; the ids must exist in item_chat_list, and text_shields
     * must be a DrawableStateTextView.
     */
    static class ChatListViewHolder extends RecyclerView.ViewHolder {
        final TextView chatName;
        final TextView lastMsg;
        final TextView lastMsgTime;
        final TextView editor;
        final TextView delete;
        final DrawableStateTextView shields;
        final ViewGroup groupHeadPortrait;
        final View headPortrait;
        final TextView msgCount;
        final TextView msgService;
        final View groupChatTag;
        /**
         * Shown for shielded single chats and hidden for customer service rows.
         */
        final ImageView silentMark;
        final View topFlag;
        final TextView singleContactInfo;

        ChatListViewHolder(View view) {
            super(view);
            chatName = view.findViewById(R.id.text_chat_name);
            lastMsg = view.findViewById(R.id.text_last_msg);
            lastMsgTime = view.findViewById(R.id.text_last_msg_time);
            editor = view.findViewById(R.id.text_editor);
            delete = view.findViewById(R.id.text_delete);
            shields = view.findViewById(R.id.text_shields);
            groupHeadPortrait = view.findViewById(R.id.group_head_portrait_layout);
            headPortrait = view.findViewById(R.id.head_portrait_text);
            msgCount = view.findViewById(R.id.text_msg_count);
            msgService = view.findViewById(R.id.text_msg_service);
            groupChatTag = view.findViewById(R.id.group_chat_tag);
            silentMark = view.findViewById(R.id.image_silent_mark);
            topFlag = view.findViewById(R.id.iv_session_top_flag);
            singleContactInfo = view.findViewById(R.id.tv_single_contact_info);
        }
    }
}
