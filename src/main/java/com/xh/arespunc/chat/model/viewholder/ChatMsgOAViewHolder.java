/*
 * Holds the views of an OA-type chat message and supplies its popup menu. The constructor binds
 * every @Bind field through ButterKnife, and hasContactInfo reports false for this base variant.
 * initMenu offers delete and multi-select only to teachers, anchored on the message text view.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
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

public class ChatMsgOAViewHolder extends BaseMsgViewHolder<ChatMsg> {
    @Bind(R.id.contact_head_portrait)
    public ImageView contactHeadPortrait;
    @Bind(R.id.text_msg_content)
    public TextView textMsgContent;
    @Bind(R.id.msg_send_process)
    public ProcessView progressBar;
    @Bind(R.id.msg_send_failed)
    public ImageView msgFailedImage;
    @Bind(R.id.llmsgrevoke)
    public FrameLayout llmsgrevoke;
    @Bind(R.id.tvshowRevokeInfo)
    public WidthDensityTextView tvshowRevokeInfo;
    @Bind(R.id.rlMsgLayout)
    public RelativeLayout rlMsgLayout;

    public ChatMsgOAViewHolder(View itemView) {
        super(itemView);
        // Binding here covers subclasses too, because ButterKnife chooses the binder from the
        // runtime class of this.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    @Override
    public void initMenu(int position, ChatMsg msg) {
        // A null message produces a toast asking for the message object, and no menu.
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        // Non-teachers get no popup at all, because createMenuPopupViewAndShow is reached only
        // inside this branch.
        if (RoleManager.isTeacher()) {
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            menuItems.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
            // The popup is anchored on textMsgContent, so that view must already be bound.
            createMenuPopupViewAndShow(menuItems, textMsgContent);

        }
    }
}
