/*
 * Holder for voice-call message items. ButterKnife fills its view fields in the constructor and
 * contact info is turned off. A long press on a non-null message gives teachers a two-entry menu,
 * delete and multi-select, anchored on the message text view.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.popmenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音通话消息ViewHolder
 */
public class ChatMsgVoiceCallViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public ImageView contactHeadPortrait;
    public TextView textMsgContent;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public FrameLayout llmsgrevoke;
    public WidthDensityTextView tvshowRevokeInfo;
    public RelativeLayout rlMsgLayout;

    public ChatMsgVoiceCallViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    @Override
    public void initMenu(int pos, ChatMsg msg) {
        // A null message shows a toast asking for a message object and ends with no menu.
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        // The role test goes through RoleManager; when it is false no items are built and
        // createMenuPopupViewAndShow is not called, so no popup appears.
        if (RoleManager.isTeacher()) {
            List<MenuItem> infoBeans = new ArrayList<>();
            infoBeans.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            infoBeans.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
            createMenuPopupViewAndShow(infoBeans, textMsgContent);
        }
    }
}
