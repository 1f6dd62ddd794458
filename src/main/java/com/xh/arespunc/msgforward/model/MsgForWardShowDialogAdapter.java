/*
 * Shows a RecyclerView list of chat targets, where each row draws an avatar for either a Session
 * or a ChildGroupRelation. A group Session gets the group avatar layout, filled by
 * AvatarUtil.setGroupAvatar. A one-person Session and every relation get the text avatar. The
 * caller replaces the whole backing list with setChatDataList. onBindViewHolder checks each item's
 * runtime type and switches which of the two avatar views is visible before drawing into it.
 */
package com.xh.arespunc.msgforward.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Session;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgForWardShowDialogAdapter extends RecyclerView.Adapter {
    private List<Object> chatDataList = new ArrayList<>();

    private Context context;

    /**
     * Keeps the given list itself and does not notify the adapter, so the caller must trigger the
     * refresh. The list must not be null, because getItemCount calls size on it.
     */
    public void setChatDataList(List chatDataList) {
        this.chatDataList = chatDataList;
    }

    public List<Object> getChatDataList() {
        return chatDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent that creates a holder, and init runs with it
        // only that once.
        if (context == null) {
            context = parent.getContext();
            init(context);
        }
        View rootView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        return new ChatListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        // A bind carrying the "refreshContactShieldStatus" payload leaves the row as it is. Any
        // other payload, or none, falls through to a full rebind.
        if (payloads.contains("refreshContactShieldStatus")) {
            return;
        }
        onBindViewHolder(holder, position);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatListViewHolder chatHolder = (ChatListViewHolder) holder;
        Object chatData = chatDataList.get(position);
        if (chatData instanceof Session) {
            Session session = (Session) chatData;

            String name = StringUtils.covertNull(session.getName());
            boolean isGroupChat = session.isGroupChat();

            // Both visibilities are set on every bind because recycled holders keep the state of
            // their last item. Items that are neither a Session nor a ChildGroupRelation leave the
            // row as it was.
            chatHolder.headPortraitText.setVisibility(isGroupChat ? View.GONE : View.VISIBLE);
            chatHolder.groupHeadPortraitLayout.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);

            if (isGroupChat) {
                onBindChatGroup(chatHolder, session, name);
            } else {
                onBindSingleChat(chatHolder, session, name);
            }
        } else if (chatData instanceof ChildGroupRelation) {
            chatHolder.headPortraitText.setVisibility(View.VISIBLE);
            chatHolder.groupHeadPortraitLayout.setVisibility(View.GONE);
            ChildGroupRelation relation = (ChildGroupRelation) chatData;
            onBindSingleChatRelation(chatHolder, relation, relation.getContact().getName());
        }


    }

    private void onBindSingleChat(ChatListViewHolder chatHolder, Session session, String name) {
        // The text avatar is drawn from the session id and the null-converted name, and then the
        // view's own text is cleared.
        AvatarUtil.setAvatarDrawable(session.getId(), name, chatHolder.headPortraitText);
        chatHolder.headPortraitText.setText("");
    }

    private void onBindSingleChatRelation(ChatListViewHolder chatHolder, ChildGroupRelation relation, String name) {
        // Keyed by the contact's id instead of a session id, so one person's avatar matches across
        // relations.
        AvatarUtil.setAvatarDrawable(relation.getContact().getId(), name, chatHolder.headPortraitText);
        chatHolder.headPortraitText.setText("");
    }


    private void onBindChatGroup(ChatListViewHolder chatHolder, Session session, String name) {
        // The group avatar is built from the session's contact id-to-name map.
        SparseArray<String> contactIdNameMap = session.getContactIdNameMap();
        AvatarUtil.setGroupAvatar(chatHolder.groupHeadPortraitLayout, contactIdNameMap);
    }


    @Override
    public int getItemCount() {
        return chatDataList.size();
    }

    private void init(Context context) {

    }

    /**
     * Its two fields are filled by ButterKnife in the constructor, so they are set before any bind
     * runs.
     */
    class ChatListViewHolder extends RecyclerView.ViewHolder {

        ViewGroup groupHeadPortraitLayout;
        TextView headPortraitText;

        ChatListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Any layout returned here must contain both views the binder looks up, or binding fails.
     */
    public int getLayout() {
        return R.layout.item_msgdialog_list;
    }
}
