/*
 * Binds group-chat search hits as rows that show the group name with a member count, the keyword,
 * a notice tag and a group avatar built from the session's contact id/name map. The parent adapter
 * sets the keyword, the session list and the click callback, then notifies. getItemCount caps the
 * rows at three unless isShowAll is set, and tapping a row passes the session id to the inherited
 * itemCallback.
 */
package com.xh.arespunc.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.search.viewholder.SearchGroupViewHolder;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.Session;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  搜索-群聊列表 的适配器
 */
public class SearchGroupAdapter extends SearchAdapter {

    /**
     * Read from resources in the constructor and applied to the group member count in
     * onBindChatGroup.
     */
    private String memberCountFormat;
    private boolean isShowAll = false;

    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    /**
     * Must not be null: getItemCount and onBindViewHolder call it without a null check.
     */
    private List<Session> sessions;

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    private String searchContent = "";

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public SearchGroupAdapter(Context context) {
        sessions = new ArrayList<>();
        if (TextUtils.isEmpty(memberCountFormat)) {
            memberCountFormat = context.getResources().getString(R.string.chat_group_member_count);
        }
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Session session = sessions.get(position);
        SearchGroupViewHolder viewHolder = (SearchGroupViewHolder) holder;
        if (session != null) {
            if (session.getContactIdNameMap() == null) {
                // When the session has no contact id/name map yet, the helper is asked to load the
                // session's contact relations before the avatar is drawn from that map.
                sessionDaoHelper.loadWithContactRelation(session.getId());
            }
            String weChatName = session.getName();
            if (!TextUtils.isEmpty(weChatName)) {
                viewHolder.chatName.setText(weChatName);
            }
            if (!TextUtils.isEmpty(searchContent)) {
                viewHolder.searchContent.setText(searchContent);
            }
            // Only a group menu type of exactly "NOTICE" shows the tag; the else branch hides it
            // again on recycled rows.
            if ("NOTICE".equals(session.getGroupMenuType())) {
                viewHolder.groupChatTag.setVisibility(View.VISIBLE);
            }else{
                viewHolder.groupChatTag.setVisibility(View.GONE);
            }
            onBindChatGroup(viewHolder, session, StringUtils.covertNull(session.getName()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null && session != null) {
                        itemCallback.onItemClick(session.getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void onBindChatGroup(SearchGroupViewHolder viewHolder, Session session, String name) {
        // Overwrites the plain name set in onBindViewHolder with the name followed by the member
        // count formatted through memberCountFormat.
        String chatName = name + String.format(memberCountFormat, session.getGroupMemberCount());
        SparseArray<String> contactIdNameMap = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(viewHolder.groupHead, contactIdNameMap);
        viewHolder.chatName.setText(chatName);
    }


    @Override
    public int getItemCount() {
        if (isShowAll) {
            return sessions.size();
        } else {
            // Without isShowAll, 5 sessions show as 3 rows and 2 sessions as 2.
            return sessions.size() > 3 ? 3 : sessions.size();
        }
    }
}
