/*
 * Shows chat search hits grouped by session. setChatMsgs keeps the first message of each session
 * in input order and counts each session's hits. Binding then draws one row per kept message with
 * the session name, an avatar and a highlighted hit-count sentence. Rows are capped at three until
 * showAll is set. A session comes from the message itself or else from a database query through
 * SessionDaoHelper, and tapping a row passes its session id to the inherited callback. Neither
 * setChatMsgs nor setShowAll notifies the RecyclerView of the change.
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
import com.xh.arespunc.search.viewholder.SearchChatMsgViewHolder;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatMsgAdapter extends SearchAdapter {

    /**
     * Used both to query sessions by id and to load contact relations for a session.
     */
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private String searchContent = "";
    /**
     * Maps a session id to the number of hits it had in the last list given to setChatMsgs, and is
     * rebuilt on each call.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Holds one message per session, the first seen in input order. Its index is the adapter
     * position.
     */
    private List<ChatMsg> chatMsgs = new ArrayList<>();
    private boolean isShowAll = false;
    /**
     * Resource format string that onBindChatGroup fills with a group's member count.
     */
    private String memberCountFormat;

    /**
     * The field is always empty at this point, so the format is always read from resources here.
     * The context itself is not stored.
     */
    public SearchChatMsgAdapter(Context mContext) {
        if (TextUtils.isEmpty(memberCountFormat)) {
            memberCountFormat = mContext.getResources().getString(R.string.chat_group_member_count);
        }
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public List<ChatMsg> getChatMsgs() {
        return chatMsgs;
    }

    /**
     * Replaces the grouping rather than adding to it: both collections are emptied before the new
     * list is classified.
     */
    public void setChatMsgs(List<ChatMsg> chatMsgs) {
        classifyChatMsgs(chatMsgs);
    }

    public Map<String, Integer> getMap() {
        return map;
    }

    //将聊天记录进行分类
    private void classifyChatMsgs(List<ChatMsg> chatMsgs1) {
        // Otherwise both collections are cleared in place, so a list reference obtained earlier
        // from getChatMsgs sees the new contents.
        if (map == null) {
            map = new HashMap<>();
            chatMsgs = new ArrayList<>();
        } else {
            map.clear();
            chatMsgs.clear();
        }
        if (chatMsgs1 != null && chatMsgs1.size() > 0) {
            for (ChatMsg chatMsg : chatMsgs1) {
                if (chatMsg != null) {
                    // For example, messages from sessions A, B, A, C give the map {A:2, B:1, C:1}
                    // and chatMsgs [first A, B, C]. Null messages are skipped.
                    if (map.containsKey(chatMsg.getSessionId())) {
                        int num = map.get(chatMsg.getSessionId()).intValue() + 1;
                        map.put(chatMsg.getSessionId(), num);
                    } else {
                        map.put(chatMsg.getSessionId(), 1);
                        chatMsgs.add(chatMsg);
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_chatmsg_item, parent, false);
        return new SearchChatMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMsg chatMsg = chatMsgs.get(position);
        SearchChatMsgViewHolder searchChatMsgViewHolder = (SearchChatMsgViewHolder) holder;
        if (chatMsg != null) {
            Session session = chatMsg.getSession();
            // Falls back to a database query. If no named session is found, the method returns
            // before any view of this row is set.
            if (session == null) {
                session = getSession(chatMsg.getSessionId());
                if (session == null) {
                    return;
                }
            }
            // When the session carries no contact id-name map, the helper is asked to load contact
            // relations for its id before the group avatar is built.
            if (session.getContactIdNameMap() == null) {
                sessionDaoHelper.loadWithContactRelation(session.getId());
            }

            // For group chats, onBindChatGroup later overwrites this text with the name plus the
            // member count.
            String name = session.getName();
            if (!TextUtils.isEmpty(name)) {
                searchChatMsgViewHolder.chatName.setText(name);
            }
            // The count comes from map, which classifyChatMsgs filled for every kept session. For
            // example, a search of abc with 4 hits shows 4条与"abc"相关聊天记录, with the search text and
            // "4" passed as the parts to colour.
            if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(chatMsg.getSessionId())) {
                int chatMsgNum = map.get(chatMsg.getSessionId()).intValue();
                SpannableStringBuilder spannableStringBuilder = SpannableStringBuilderUtil.create(searchContent, chatMsgNum + "", chatMsgNum + "条与\"" + searchContent + "\"相关聊天记录", new ForegroundColorSpan(Color.parseColor("#47c399")));
                searchChatMsgViewHolder.txtSearch.setText(spannableStringBuilder);
            }
            //群组通知消息显示标签
            if ("NOTICE".equals(session.getGroupMenuType())) {
                searchChatMsgViewHolder.groupChatTag.setVisibility(View.VISIBLE);
            } else {
                searchChatMsgViewHolder.groupChatTag.setVisibility(View.GONE);
            }
            String displayName = StringUtils.covertNull(session.getName());
            // Group rows hide the single avatar with INVISIBLE, which keeps its layout space, and
            // show the group avatar. One-to-one rows do the reverse.
            if (session.isGroupChat()) {
                searchChatMsgViewHolder.singleHead.setVisibility(View.INVISIBLE);
                searchChatMsgViewHolder.groupHead.setVisibility(View.VISIBLE);
                onBindChatGroup(searchChatMsgViewHolder, session, displayName);
            } else {
                searchChatMsgViewHolder.singleHead.setVisibility(View.VISIBLE);
                searchChatMsgViewHolder.groupHead.setVisibility(View.INVISIBLE);
                AvatarUtil.setAvatarDrawable(session.getId(), displayName, searchChatMsgViewHolder.singleHead);
            }

            // The listener is replaced on every bind, so a recycled row reports the session id of
            // the message it currently shows.
            searchChatMsgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null && chatMsg != null) {
                        itemCallback.onItemClick(chatMsg.getSessionId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Returns only a session that has a non-null name, taking the first if several match. An empty
     * id returns null without a query.
     */
    private Session getSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        List<Session> sessionList = sessionDaoHelper
                .queryBuilder()
                .where(SessionDao.Properties.Id.eq(sessionId),
                        SessionDao.Properties.Name.isNotNull())
                .list();
        if (sessionList != null && sessionList.size() > 0) {
            return sessionList.get(0);
        }
        return null;
    }

    /**
     * Builds the group avatar from the session's contact id-name map. It overwrites the chat name
     * with the display name followed by the member count formatted through memberCountFormat.
     */
    private void onBindChatGroup(SearchChatMsgViewHolder searchChatMsgViewHolder, Session session, String displayName) {
        int countInt = session.getGroupMemberCount();
        displayName = displayName + String.format(memberCountFormat, countInt);
        SparseArray<String> contactIdNameMap = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(searchChatMsgViewHolder.groupHead, contactIdNameMap);
        searchChatMsgViewHolder.chatName.setText(displayName);
    }

    /**
     * For example, 5 grouped sessions show 3 rows until setShowAll(true), then 5. With 2 sessions,
     * 2 rows show either way.
     */
    @Override
    public int getItemCount() {
        if (isShowAll) {
            return chatMsgs.size();
        } else {
            if (chatMsgs.size() > 3) {
                return 3;
            } else {
                return chatMsgs.size();
            }
        }
    }


}
