/*
 * Lists individual chat messages that match a search, one row per message in the given order. Each
 * row shows the session's name and avatar, the message text with the search term highlighted, and
 * a month-day date. Every bind looks the session up by id through SessionDaoHelper, and a row
 * whose session is missing is blanked and made unclickable. Tapping a row hands both the session
 * id and the message id to IChatRecordsCallback. There is no row cap and no per-session counting.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.greendao.SessionDao;
import com.xh.arespunc.search.viewholder.SearchChatRecordsViewHolder;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchChatRecordsAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, because both getItemCount and onBindViewHolder call methods on it
     * directly.
     */
    private List<ChatMsg> chatMsgList = new ArrayList<>();
    private String searchContent = "";
    //聊天记录展示时间
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd");

    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    /**
     * Resource format string that onBindChatGroup fills with a group's member count.
     */
    private String memberCountFormat;

    public IChatRecordsCallback getiChatRecordsCallback() {
        return iChatRecordsCallback;
    }

    public void setiChatRecordsCallback(IChatRecordsCallback iChatRecordsCallback) {
        this.iChatRecordsCallback = iChatRecordsCallback;
    }

    /**
     * May be null, in which case a tap is only tracked and not reported.
     */
    private IChatRecordsCallback iChatRecordsCallback;

    /**
     * The field is always empty here, so the format is always read from resources. The context is
     * not kept.
     */
    public SearchChatRecordsAdapter(Context mContext) {
        if (TextUtils.isEmpty(memberCountFormat)) {
            memberCountFormat = mContext.getResources().getString(R.string.chat_group_member_count);
        }
    }

    public List<ChatMsg> getChatMsgList() {
        return chatMsgList;
    }

    /**
     * Stores the caller's list reference without notifying the RecyclerView.
     */
    public void setChatMsgList(List<ChatMsg> chatMsgList) {
        this.chatMsgList = chatMsgList;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatrecords_item, parent, false);
        return new SearchChatRecordsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMsg chatMsg = chatMsgList.get(position);
        SearchChatRecordsViewHolder searchChatRecordsViewHolder = (SearchChatRecordsViewHolder) holder;
        // A null message leaves the recycled row exactly as it was.
        if (chatMsg != null) {
            // Queries the database on every bind. Any stored session with this id matches, even
            // one whose name is null.
            Session session = getSession(chatMsg.getSessionId());
            // A message with no stored session clears the recycled row's texts and click listener.
            if (session == null) {
                searchChatRecordsViewHolder.chatName.setText("");
                searchChatRecordsViewHolder.searchContent.setText("");
                searchChatRecordsViewHolder.txtDate.setText("");
                searchChatRecordsViewHolder.itemView.setOnClickListener(null);
                return;
            }
            // For group chats, onBindChatGroup overwrites this text with the name plus the member
            // count.
            String name = session.getName();
            if (!TextUtils.isEmpty(name)) {
                searchChatRecordsViewHolder.chatName.setText(name);
            }
            String displayName = StringUtils.covertNull(session.getName());
            if (session.isGroupChat()) {
                searchChatRecordsViewHolder.singleHead.setVisibility(View.INVISIBLE);
                searchChatRecordsViewHolder.groupHead.setVisibility(View.VISIBLE);
                onBindChatGroup(searchChatRecordsViewHolder, session, displayName);
            } else {
                searchChatRecordsViewHolder.singleHead.setVisibility(View.VISIBLE);
                searchChatRecordsViewHolder.groupHead.setVisibility(View.INVISIBLE);
                AvatarUtil.setAvatarDrawable(session.getId(), displayName, searchChatRecordsViewHolder.singleHead);
            }
            //群组通知消息显示标签
            if ("NOTICE".equals(session.getGroupMenuType())) {
                searchChatRecordsViewHolder.groupChatTag.setVisibility(View.VISIBLE);
            } else {
                searchChatRecordsViewHolder.groupChatTag.setVisibility(View.GONE);
            }
            // Colours occurrences of the search term inside the message text with the fixed
            // highlight colour. Empty content leaves the view unchanged.
            String searchRecord = chatMsg.getContent();
            if (!TextUtils.isEmpty(searchRecord)) {
                SpannableStringBuilder spannableStringBuilder = SpannableStringBuilderUtil.create(searchContent, searchRecord, new ForegroundColorSpan(Color.parseColor("#47c399")));
                searchChatRecordsViewHolder.searchContent.setText(spannableStringBuilder);
            }
            // createdTime is read as epoch milliseconds, because Date(long) takes milliseconds.
            String createTime = getCreateTimeStr(chatMsg.getCreatedTime());
            if (!TextUtils.isEmpty(createTime)) {
                searchChatRecordsViewHolder.txtDate.setText(createTime);
            }
            // The listener is replaced on every bind, so a recycled row reports the ids of the
            // message it currently shows.
            searchChatRecordsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iChatRecordsCallback != null) {
                        iChatRecordsCallback.onItemClick(chatMsg.getSessionId(), chatMsg.getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private String getCreateTimeStr(long createdTime) {
        Date date = new Date(createdTime);
        return simpleDateFormat.format(date);
    }

    /**
     * Builds the group avatar from the session's contact id-name map. It overwrites the chat name
     * with the display name followed by the formatted member count.
     */
    private void onBindChatGroup(SearchChatRecordsViewHolder searchChatRecordsViewHolder, Session session, String displayName) {
        int countInt = session.getGroupMemberCount();
        displayName = displayName + String.format(memberCountFormat, countInt);
        SparseArray<String> contactIdNameMap = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(searchChatRecordsViewHolder.groupHead, contactIdNameMap);
        searchChatRecordsViewHolder.chatName.setText(displayName);
    }

    /**
     * Returns the first session stored under this id, or null for an empty id or no match.
     */
    private Session getSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        List<Session> sessionList = sessionDaoHelper
                .queryBuilder()
                .where(SessionDao.Properties.Id.eq(sessionId))
                .list();
        if (sessionList != null && sessionList.size() > 0) {
            return sessionList.get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return chatMsgList.size();
    }

    /**
     * Receives the session id and message id of a tapped record.
     */
    public interface IChatRecordsCallback {
        void onItemClick(String sessionId, String msgId);
    }
}
