/*
 * Shows a one-line hint that a message was pinned or unpinned. setData parses a stick-message
 * record from the chat message's JSON content and names the actor as "我" when the actor is the
 * current user.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.GsonUtil;

public class TopMsgHintViewHolder extends RecyclerView.ViewHolder {

    TextView tvMsg;

    public TopMsgHintViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(ExtendChatMsgBean extendChatMsgBean) {
        ChatGroupListResBean.StickMsg stickMsg = GsonUtil.fromJson(ChatGroupListResBean.StickMsg.class, extendChatMsgBean.getContent());
        // When parsing yields null, no text is set, so a reused holder keeps the text it showed
        // before.
        if (stickMsg == null) {
            return;
        }
        String name;
        // User ids are compared as numbers, and a non-numeric current-user id makes Long.parseLong
        // throw NumberFormatException.
        if (Long.parseLong(UserInfo.getUserId()) == stickMsg.getUserId()) {
            name = "我";
        } else {
            name = stickMsg.getUserName();
        }
        // Status 0 means the pin was removed; any other value reads as pinned. For example, status
        // 1 from another user gives their name followed by "置顶了一条消息".
        String status = stickMsg.getStatus() == 0 ? "移除了消息置顶" : "置顶了一条消息";
        String showContent = name + status;
        tvMsg.setText(showContent);
    }

}
