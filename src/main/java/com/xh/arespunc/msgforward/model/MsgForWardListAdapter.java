package com.xh.arespunc.msgforward.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.ui.utils.InputContentCacheUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.DrawableStateTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sessions as forward targets, with check marks limited by the current check model.
 */
public class MsgForWardListAdapter extends RecyclerView.Adapter {
    private static String TAG = ChatListAdapter.class.getSimpleName();
    private Context context;
    private List<Session> chatDataList = new ArrayList<>();
    private String[] shieldsStatusNames;
    private ItemClickListener itemClickListener;
    private String memberCountFormat;
    /**
     * Check models: GROUP_MODEL allows only groups, SINGLE_MODEL only single chats, and MIX_MODEL
     * and CHEK_MODEL allow any session.
     */
    public static final int GROUP_MODEL = 0;
    public static final int SINGLE_MODEL = 1;
    public static final int MIX_MODEL = 2;
    public static final int CHEK_MODEL = -1;

    private ArrayList<String> checksessids = new ArrayList<>();
    private int checkModel = CHEK_MODEL;

    /**
     * The list is kept by reference, so callers must call notify methods themselves after changing
     * it.
     */
    public void setChatDataList(List<Session> chatDataList) {
        this.chatDataList = chatDataList;
    }

    public List<Session> getChatDataList() {
        return chatDataList;
    }

    /**
     * Session ids shown as checked; the list is kept by reference and read with contains on each
     * bind.
     */
    public void setChecksessids(ArrayList<String> checksessids) {
        this.checksessids = checksessids;
    }

    private void init(Context context) {
        if (TextUtils.isEmpty(memberCountFormat)) {
            memberCountFormat = context.getResources().getString(R.string.chat_group_member_count);
        }
        shieldsStatusNames = new String[]{StringUtils.loadStringRes(R.string.shields), StringUtils.loadStringRes(R.string.un_shields)};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Resources are loaded once, with the first parent's context; later view holders reuse
        // them.
        if (context == null) {
            init(context = parent.getContext());
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msgforward_list, parent, false);
        return new ChatListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // A "refreshContactShieldStatus" payload updates only the shield views and leaves the rest
        // of the row alone.
        if (payloads.contains("refreshContactShieldStatus")) {
            refreshShieldsRemark((ChatListViewHolder) holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void refreshShieldsRemark(ChatListViewHolder holder, int position) {
        Session session = chatDataList.get(position);
        // Shield status -1 means the row has no shield button; 0 shows the silent mark and the
        // un-shield label.
        boolean isActive = session.getSessionStatusBean().getShieldsStatus() == -1;
        holder.textShields.setVisibility(!isActive ? View.VISIBLE : View.GONE);  //显示屏蔽按钮
        if (!isActive) {
            boolean isSilent = session.getSessionStatusBean().getShieldsStatus() == 0;
            holder.silentMark.setVisibility(isSilent ? View.VISIBLE : View.GONE);
            String statusName = isSilent ? shieldsStatusNames[1] : shieldsStatusNames[0];
            holder.textShields.setTextWithEqualsCheck(statusName);
            //设置屏蔽按钮状态
            holder.textShields.setOnSelect(isSilent);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChatListViewHolder holder1 = (ChatListViewHolder) holder;
        // Runs before the visibility set below, which then overrides the shield button by role and
        // chat type.
        refreshShieldsRemark(holder1, position);

        final Session session = chatDataList.get(position);
        String name = StringUtils.covertNull(session.getName());
        boolean isGroupChat = session.isGroupChat();
        holder1.textEditor.setVisibility(View.GONE);   // 编辑按钮默认隐藏
        holder1.textShields.setVisibility((UserInfo.isTeacher() && !isGroupChat) ? View.VISIBLE : View.GONE);  //显示屏蔽按钮
        holder1.headPortraitText.setVisibility(isGroupChat ? View.GONE : View.VISIBLE);
        holder1.groupHeadPortraitLayout.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
        if (isGroupChat) {
            onBindChatGroup(holder1, session, name);
        } else {
            onBindSingleChat(holder1, session, name);
        }
        boolean isMeetingChat = "NOTICE".equals(session.getGroupMenuType());  //通知类群聊
        holder1.groupChatTag.setVisibility(isMeetingChat ? View.VISIBLE : View.GONE);
        //显示会话最后一条消息记录
        ChatMsg lastMsg = session.getChatMsg();
        String lastMsgTime;
        if (lastMsg != null) {
            String lastMsgContent = ChatListAdapter.lastMsgContent(lastMsg);
            lastMsgTime = StringUtils.formatTime(lastMsg.getCreatedTime());
            InputContentCacheUtil.setMessageTextWithInputContentCache(holder1.textLastMsg, session.getId(), lastMsgContent, lastMsg.getSendStatus());

        } else {
            holder1.textLastMsg.setText("");
            lastMsgTime = StringUtils.formatTime(session.getLastUpdateTime());
        }
        holder1.textLastMsgTime.setText(lastMsgTime);

        // In modes that allow any session, every row is checkable and clickable.
        if (checkModel == CHEK_MODEL || checkModel == MIX_MODEL) {
            if (checksessids.contains(session.getId())) {
                holder1.ivcheck.setImageResource(R.drawable.ic_response_check_pressed);
            } else {
                holder1.ivcheck.setImageResource(R.drawable.ic_response_check_default);
            }
            bingItemClick(holder, position, holder1, session, holder1.itemView);
        } else if (checkModel == GROUP_MODEL) {
            if (!session.getIsGroupChat()) {
                holder1.ivcheck.setImageResource(R.drawable.ic_response_check_disable);
                // Disabled rows must clear their listener, because recycled holders may still hold
                // one from an earlier bind.
                holder.itemView.setOnClickListener(null);
            } else {
                if (checksessids.contains(session.getId())) {
                    holder1.ivcheck.setImageResource(R.drawable.ic_response_check_pressed);
                } else {
                    holder1.ivcheck.setImageResource(R.drawable.ic_response_check_default);
                }
                bingItemClick(holder, position, holder1, session, holder1.itemView);
            }
        } else if (checkModel == SINGLE_MODEL) {
            if (session.getIsGroupChat()) {
                holder.itemView.setOnClickListener(null);
                holder1.ivcheck.setImageResource(R.drawable.ic_response_check_disable);
            } else {
                if (checksessids.contains(session.getId())) {
                    holder1.ivcheck.setImageResource(R.drawable.ic_response_check_pressed);
                } else {
                    holder1.ivcheck.setImageResource(R.drawable.ic_response_check_default);
                }
                bingItemClick(holder, position, holder1, session, holder1.itemView);
            }
        }

        //设置未读数
        int unreadMsgCount = session.getUnreadMsgCount();
        boolean isUnReadMsg = unreadMsgCount > 0;
        holder1.msgCount.setVisibility(isUnReadMsg ? View.VISIBLE : View.GONE);
        // Rows with no unread messages stop here after hiding the badge.
        if (!isUnReadMsg) return;
        // Counts above 99 show as "99+", for example 150 becomes "99+".
        String unReadMsg = unreadMsgCount > 99 ? "99+" : String.valueOf(unreadMsgCount);
        holder1.msgCount.setText(unReadMsg);
    }

    /**
     * Redraws every row only when the model actually changes, since each row's check state and
     * click state depend on it.
     */
    public void updateModel(int checkModel) {
        if (this.checkModel == checkModel) {
            return;
        }
        this.checkModel = checkModel;
        notifyDataSetChanged();
    }

    private void bingItemClick(RecyclerView.ViewHolder holder, int position, ChatListViewHolder holder1, Session session, View viewById) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any click, because it is called without a null
                // check.
                itemClickListener.onItemClick(session, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onBindSingleChat(ChatListViewHolder holder, Session session, String name) {
        AvatarUtil.setAvatarDrawable(session.getId(), name, holder.headPortraitText);
        holder.textChatName.setText(name);

        // Contact info comes from a shared map keyed by session id; if the id is missing the info
        // line is hidden.
        ChatMsgContactInfoBean bean = SessionDaoHelper.Companion.getContactInfoMap().get(session.getId());
        // 老师查看单聊时显示联系人的学校和分组信息
        if (bean != null && RoleManager.isTeacher()) {
            holder.tvSingleContactInfo.setVisibility(View.VISIBLE);
            boolean isContainsControlTea = SessionControlHelper.INSTANCE.isContainsControlTea(UserInfo.getUserId());
            // The school name is shown only to controlling teachers; with both parts, the text
            // reads "school·group".
            String contactInfo = (TextUtils.isEmpty(bean.getSchoolName()) || !isContainsControlTea ? "" : bean.getSchoolName() + "·") +
                    (TextUtils.isEmpty(bean.getGroupName()) ? "" : bean.getGroupName());
            holder.tvSingleContactInfo.setText(contactInfo);
            holder.tvSingleContactInfo.setVisibility(TextUtils.isEmpty(contactInfo) ? View.GONE : View.VISIBLE);
        } else {
            holder.tvSingleContactInfo.setVisibility(View.GONE);
        }
    }

    private void onBindChatGroup(ChatListViewHolder holder, Session session, String name) {
        // memberCountFormat is filled in once by init, and here it formats the member count that
        // follows the group name.
        String memberCount = String.format(memberCountFormat, session.getGroupMemberCount());//群成员数量
        String title = name + memberCount;
        SparseArray<String> rgb = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(holder.groupHeadPortraitLayout, rgb);
        holder.textChatName.setText(title);
        holder.textEditor.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);   //编辑按钮
        holder.tvSingleContactInfo.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return chatDataList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Views are bound with ButterKnife; the ids must exist in item_msgforward_list.
     */
    class ChatListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_chat_name)
        TextView textChatName;
        @Bind(R.id.tv_single_contact_info)
        TextView tvSingleContactInfo;
        @Bind(R.id.text_last_msg)
        TextView textLastMsg;
        @Bind(R.id.text_last_msg_time)
        TextView textLastMsgTime;
        @Bind(R.id.text_editor)
        TextView textEditor;
        @Bind(R.id.text_delete)
        TextView textDelete;
        @Bind(R.id.text_shields)
        DrawableStateTextView textShields;
        @Bind(R.id.group_head_portrait_layout)
        ViewGroup groupHeadPortraitLayout;
        @Bind(R.id.head_portrait_text)
        ImageView headPortraitText;
        @Bind(R.id.msg_count)
        TextView msgCount;
        @Bind(R.id.group_chat_tag)
        View groupChatTag;
        @Bind(R.id.silent_mark)
        ImageView silentMark;

        @Bind(R.id.ivcheck)
        ImageView ivcheck;

        ChatListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(Session contactData, int position);

        void onItemDeleteClick(Session contactData, int position);

        void onItemEditorClick(Session contactData, int position);

        void onItemShieldsClick(Session contactData, int position);
    }
}
