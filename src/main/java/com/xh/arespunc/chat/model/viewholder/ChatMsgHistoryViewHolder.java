/*
 * Holds the views of a chat history row and builds its long-press menu. The constructor binds the
 * layout's views into the public fields. initMenu then picks menu items from the sender, the login
 * type and the message's age, and hands them to the base class's popup anchored on the chat
 * bubble.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.popmenu.MenuItem;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史消息的ViewHolder
 */
public class ChatMsgHistoryViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public ImageView contactHeadPortrait;
    public ProcessView progressBar;
    public TextView tvTitle;
    public TextView tvContent;
    public LinearLayout llChat;
    public FrameLayout llmsgrevoke;
    public WidthDensityTextView tvshowRevokeInfo;
    public ImageView msgFailedImage;


    public ChatMsgHistoryViewHolder(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
    }

    @Override
    protected boolean hasContactInfo() {
        // History rows report no contact info to the base class.
        return false;
    }

    @Override
    public void initMenu(int position, ChatMsg msg) {
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> menuItems = new ArrayList<>();
        boolean isFromMine = msg.getFromId().equals(UserInfo.getUserId());
        boolean isDynamic = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (UserInfo.isTeacher()) {
            long sendTime = TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime()));
            // && binds tighter than ||, so this reads (age >= REVOKE_TIME && not dynamic-code
            // login) || not own message; e.g. a teacher's own message past REVOKE_TIME under a
            // dynamic-code login still gets the revoke item.
            if (sendTime >= REVOKE_TIME && !isDynamic || !isFromMine) {
                //超过撤回时间或不是本人消息
                creatorRevoke(menuItems, msg);
            } else {
                menuItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
            menuItems.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
            menuItems.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            menuItems.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
        } else if (isFromMine && isDynamic) {
            menuItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
        }

        // The popup is requested even when menuItems is empty, as for a non-teacher viewing
        // another sender's message.
        createMenuPopupViewAndShow(menuItems, llChat);
    }
}
