/*
 * Adapts a list of Session objects into swipeable RecyclerView rows for a group-send chat list,
 * with an optional multi-select mode. onBindViewHolder fills each row's name, avatar, last
 * message, time, unread badge and shield or service state, and delegates the shield part to
 * refreshShieldsRemark. A payload of "refreshContactShieldStatus" reruns only that shield part. In
 * selectable mode, row clicks toggle entries in checkedSessionList, which caps selections at 9 or
 * 20 unless delete mode is on. Other clicks are routed to an ItemClickListener, which must be set
 * before any row is tapped.
 */
package com.xh.arespunc.chat.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.ui.utils.InputContentCacheUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSendChatListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ChatListAdapter";

    private String memberCountFormat;
    private Context context;
    private List<Session> chatDataList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * When true, rows show a check image, swiping is disabled, and a row click toggles that
     * session's selection.
     */
    private boolean isCanChecked = false;
    /**
     * Lowers the selection cap from 20 to 9 when delete mode is off.
     */
    private boolean isMuchMsgForward = false;
    /**
     * In delete mode, selection has no cap.
     */
    private boolean deleteModel = false;
    /**
     * Keyed by session id, so a session that is selected twice keeps a single entry, and a second
     * tap on it removes that entry.
     */
    private Map<String, Session> checkedSessionList;
    /**
     * Index 0 is the label shown for an unshielded session and index 1 the label for a shielded
     * one. Customer-service users get the service on/off strings here instead.
     */
    private String[] shieldsStatusNames; // 屏蔽状态名称

    public GroupSendChatListAdapter(Context context, boolean isCanChecked, boolean isMuchMsgForward) {
        this.context = context;
        this.isCanChecked = isCanChecked;
        this.isMuchMsgForward = isMuchMsgForward;

        // Must run after context is assigned, because init reads string resources through it.
        init();
    }

    public List<Session> getChatDataList() {
        return chatDataList;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must call a notify method
     * after replacing the list.
     */
    public void setChatDataList(List<Session> orignalChatDataList) {
        this.chatDataList = orignalChatDataList;
    }

    /**
     * Returns the live map, so changes made by the caller affect which rows are drawn as checked.
     */
    public Map<String, Session> getCheckedSessionList() {
        return checkedSessionList;
    }

    private void init() {
        checkedSessionList = new HashMap<>();

        if (TextUtils.isEmpty(memberCountFormat)) {
            memberCountFormat = context.getResources().getString(R.string.chat_group_member_count);
        }

        // 获取屏蔽状态的名称
        String shieldsName;
        String unShieldsName;
        if (RoleManager.isCustomerService()) {
            shieldsName = StringUtils.loadStringRes(R.string.end_service);
            unShieldsName = StringUtils.loadStringRes(R.string.start_service);
        } else {
            shieldsName = StringUtils.loadStringRes(R.string.shields);
            unShieldsName = StringUtils.loadStringRes(R.string.un_shields);
        }
        shieldsStatusNames = new String[]{shieldsName, unShieldsName};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_send_chat_list, parent, false);
        return new ChatListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.contains("refreshContactShieldStatus")) {
            // A partial bind touches only textShields and silentMark. An empty or different
            // payload falls through to the full bind.
            refreshShieldsRemark((ChatListViewHolder) holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void refreshShieldsRemark(ChatListViewHolder holder, int position) {
        Session session = chatDataList.get(position);
        // 免扰按钮是否可见
        boolean isVisibleShieldsButton;
        // 会话是否处于屏蔽状态
        boolean isShieldsSession;

        // For users who are not customer service, a shields status of -1 hides the button.
        // Customer-service users always see it.
        isVisibleShieldsButton = session.getSessionStatusBean().getShieldsStatus() != -1;

        // 客服团队始终显示
        if (RoleManager.isCustomerService()) {
            isVisibleShieldsButton = true;
        }

        // 是否显示屏蔽状态按钮
        holder.textShields.setVisibility(isVisibleShieldsButton ? View.VISIBLE : View.GONE);
        // 不显示时直接返回
        if (!isVisibleShieldsButton) {
            holder.silentMark.setVisibility(View.GONE);
            return;
        }

        if (RoleManager.isCustomerService()) {
            // A null isClosed counts as not closed.
            isShieldsSession = session.getIsClosed() != null && session.getIsClosed();
        } else {
            // Outside customer service, a status of 0 means shielded. Any other value except -1
            // means unshielded.
            isShieldsSession = session.getSessionStatusBean().getShieldsStatus() == 0;
        }

        // 免扰标记
        holder.silentMark.setVisibility(isShieldsSession ? View.VISIBLE : View.GONE);

        // 会话处于屏蔽状态，显示未屏蔽；会话处于未屏蔽状态，显示屏蔽
        String stateName = isShieldsSession ? shieldsStatusNames[1] : shieldsStatusNames[0];

        holder.textShields.setTextWithEqualsCheck(stateName);
        // 设置免扰选中状态
        holder.textShields.setOnSelect(isShieldsSession);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 更新免扰标签
        ChatListViewHolder viewHolder = (ChatListViewHolder) holder;
        // Runs first, so silentMark's visibility is already settled when the customer-service
        // block at the end reads it. The textShields visibility set here is overridden again by
        // the role checks below.
        refreshShieldsRemark(viewHolder, position);

        Session session = chatDataList.get(position);

        SwipeMenuView itemView = (SwipeMenuView) viewHolder.itemView;
        // The row click listener set here is replaced further down when selection is enabled, so
        // in that mode a row tap toggles selection instead of opening the chat.
        bingItemClick(holder, position, viewHolder, session, itemView);

        if (isCanChecked) {
            itemView.setSwipeMenuViewEnable(false);
            viewHolder.checkImg.setVisibility(View.VISIBLE);
            // The checked icon reflects checkedSessionList membership at bind time. onItemClick
            // calls notifyItemChanged so that this check reruns.
            if (checkedSessionList.containsKey(session.getId())) {
                viewHolder.checkImg.setImageResource(R.drawable.ic_response_check_pressed);
            } else {
                viewHolder.checkImg.setImageResource(R.drawable.ic_response_check_default);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(session, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // 隐藏选择框
            viewHolder.checkImg.setVisibility(View.GONE);
            itemView.setSwipeMenuViewEnable(true);
        }

        String chatName = StringUtils.covertNull(session.getName());

        if (TextUtils.isEmpty(chatName)) {
            // When the name is empty, asks for it to be fetched while the row goes on showing an
            // empty name for now.
            ContextMessage.sendMsg("ACTION_GET_SESSION_NAME_FROM_NET", session);
        }

        boolean isGroupChat = session.isGroupChat();

        // 隐藏编辑
        viewHolder.textEditor.setVisibility(View.GONE);
        // 非学生的单聊显示免扰标签
        viewHolder.textShields.setVisibility(RoleManager.isNotStudent() && !isGroupChat ? View.VISIBLE : View.GONE);
        if (RoleManager.isLittleHelper()) {
            viewHolder.textShields.setVisibility(View.GONE);
        }

        viewHolder.headPortraitText.setVisibility(isGroupChat ? View.GONE : View.VISIBLE);
        viewHolder.groupHeadPortraitLayout.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);

        if (isGroupChat) {
            onBindChatGroup(viewHolder, session, chatName);
        } else {
            onBindSingleChat(viewHolder, session, chatName);
        }

        if (session.getIsTop() == 1) {
            viewHolder.svTop.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_item_chat_top));
        } else {
            viewHolder.svTop.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_item_chat));
        }

        //判断groupMenuType字段值为“NOTICE”，显示“通知”标签，其余情况下隐藏标签。
        viewHolder.groupChatTag.setVisibility("NOTICE".equals(session.getGroupMenuType()) ? View.VISIBLE : View.GONE);

        ChatMsg chatMsg = null;
        // Any exception from getChatMsg leaves chatMsg null, so the row falls back to an empty
        // message and the session's last update time.
        try {
            chatMsg = session.getChatMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String lastMsg;
        String lastTime;

        if (chatMsg != null) {
            lastMsg = ChatListAdapter.lastMsgContent(chatMsg);
            lastTime = StringUtils.formatTime(chatMsg.getCreatedTime());
            InputContentCacheUtil.setMessageTextWithInputContentCache(viewHolder.textLastMsg, session.getId(),
                    lastMsg, chatMsg.getSendStatus());
        } else {
            viewHolder.textLastMsg.setText("");
            lastTime = StringUtils.formatTime(session.getLastUpdateTime());
        }

        viewHolder.textLastMsgTime.setText(lastTime);

        int unreadCount = session.getUnreadMsgCount();

        boolean isShowUnreadCount = unreadCount > 0;

        viewHolder.msgCount.setVisibility(isShowUnreadCount ? View.VISIBLE : View.GONE);

        if (isShowUnreadCount) {
            // For example, 5 shows "5", 99 shows "99", and 150 shows "99+". A count of 0 or less
            // hides the badge.
            String unreadCountDisplay = (unreadCount > 99) ? "99+" : String.valueOf(unreadCount);
            viewHolder.msgCount.setText(unreadCountDisplay);
        }

        //  客服团队下
        if (RoleManager.isCustomerService()) {
            viewHolder.msgService.setVisibility(View.VISIBLE);

            // Here a visible silent mark means the service is closed. The mark is hidden and
            // replaced by grey service_off text. Otherwise the text is green service_on.
            if (viewHolder.silentMark.getVisibility() == View.VISIBLE) {
                viewHolder.silentMark.setVisibility(View.GONE);
                viewHolder.msgService.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                viewHolder.msgService.setText(context.getString(R.string.service_off));
            } else {
                viewHolder.msgService.setTextColor(context.getResources().getColor(R.color.color_08CC4D));
                viewHolder.msgService.setText(context.getString(R.string.service_on));
            }
        }
    }

    private void onItemClick(Session session, int position) {
        // Clicks do nothing unless selectable mode is on. An already-checked session is always
        // removed. A new one is added freely in delete mode. Otherwise it is refused once 9 are
        // selected in forward mode, or once 20 are selected.
        if (isCanChecked) {
            if (checkedSessionList.containsKey(session.getId())) {
                checkedSessionList.remove(session.getId());
            } else {
                if (deleteModel) {
                    checkedSessionList.put(session.getId(), session);
                } else if (isMuchMsgForward && checkedSessionList.size() >= 9) {
                    ToastUtil.showToastMessage("最多选择9个会话");
                } else if (checkedSessionList.size() >= 20) {
                    ToastUtil.showToastMessage("最多选择20个会话");
                } else {
                    checkedSessionList.put(session.getId(), session);
                }
            }

            notifyItemChanged(position);
            // The listener is told about the tap even when the cap refused it. itemClickListener
            // must be set, or this call throws.
            itemClickListener.onItemClick(session, position);
        }

    }

    /**
     * Toggles between selecting everything and selecting nothing, and returns the resulting count.
     */
    public int selectAll() {
        if (checkedSessionList == null) {
            return 0;
        }

        // 如果两个数组大小相同，认为是全选状态，点击后需要取消全选
        if (checkedSessionList.size() == chatDataList.size()) {
            checkedSessionList.clear();
        } else {
            checkedSessionList.clear();
            for (Session session : chatDataList) {
                checkedSessionList.put(session.getId(), session);
            }
        }

        notifyDataSetChanged();
        return checkedSessionList.size();
    }

    private void bingItemClick(RecyclerView.ViewHolder holder, int position,
                               ChatListViewHolder viewHolder, Session session, SwipeMenuView itemView) {
        // One listener serves the row and its three menu buttons. It picks the callback by the
        // clicked view's id, and only once the swipe menu has finished closing.
        View.OnClickListener listener = view -> {
            // 菜单关闭后再分发点击
            itemView.setSwipeMenuListener(() -> {
                switch (view.getId()) {
                    case R.id.text_shields:
                        itemClickListener.onItemShieldsClick(session, position);
                        break;
                    case R.id.text_editor:
                        itemClickListener.onItemEditorClick(session, position);
                        break;
                    case R.id.text_delete:
                        itemClickListener.onItemDeleteClick(session, position);
                        break;
                    default:
                        // Any id that is not a menu button, such as the row itself, is reported as
                        // a plain item click.
                        itemClickListener.onItemClick(session, position);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        holder.itemView.setOnClickListener(listener);
        viewHolder.textEditor.setOnClickListener(listener);
        viewHolder.textDelete.setOnClickListener(listener);
        viewHolder.textShields.setOnClickListener(listener);
    }

    private void onBindSingleChat(ChatListViewHolder viewHolder, Session session, String chatName) {
        AvatarUtil.setAvatarDrawable(session.getId(), chatName, viewHolder.headPortraitText);

        viewHolder.textChatName.setText(chatName);
    }

    private void onBindChatGroup(ChatListViewHolder viewHolder, Session session, String chatName) {
        // The title is the session name followed by memberCountFormat filled with the group's
        // member count.
        String groupName = chatName + String.format(memberCountFormat, session.getGroupMemberCount());
        SparseArray<String> contactIdNameMap = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(viewHolder.groupHeadPortraitLayout, contactIdNameMap);

        viewHolder.textChatName.setText(groupName);

        // In group rows the edit button is shown only to teachers. onBindViewHolder hides it
        // first, so single chats never show it.
        viewHolder.textEditor.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return chatDataList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Delete mode also switches selectable mode on or off. The selection is cleared and all rows
     * are redrawn, so checkboxes appear or disappear at once.
     */
    public void setDeleteModel(boolean delete) {
        deleteModel = delete;
        isCanChecked = delete;

        if (checkedSessionList != null) {
            checkedSessionList.clear();
        }
        notifyDataSetChanged();
    }


    public interface ItemClickListener {
        void onItemClick(Session session, int position);

        void onItemEditorClick(Session session, int position);

        void onItemShieldsClick(Session session, int position);

        void onItemDeleteClick(Session session, int position);
    }

    class ChatListViewHolder extends RecyclerView.ViewHolder {

        TextView textChatName;
        TextView textLastMsg;
        TextView textLastMsgTime;

        TextView textEditor;
        TextView textDelete;
        DrawableStateTextView textShields;
        ViewGroup groupHeadPortraitLayout;
        WidthDensityImageView headPortraitText;
        TextView msgCount;
        TextView msgService;

        View groupChatTag;
        ImageView silentMark;
        ImageView checkImg;
        SwipeMenuView svTop;

        /**
         * ButterKnife.bind fills the fields below through the holder's ViewBinder, so every listed
         * id must exist in item_group_send_chat_list.
         */
        ChatListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
