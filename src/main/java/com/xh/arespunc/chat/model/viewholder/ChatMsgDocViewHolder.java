/*
 * Row holder for document messages. It enables the read-status indicator and leaves out the
 * contact block. initMenu picks menu items based on teacher status, whether the current user sent
 * the message, the message's age and the login type. It then shows them anchored on viewContent.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.popmenu.MenuItem;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMsgDocViewHolder extends BaseMsgViewHolder<ChatMsg> {

    /**
     * These public view fields are assigned by ChatMsgDocViewHolder$$ViewBinder and reset to null
     * by its unbind.
     */
    public ImageView ivThumbnail;

    public TextView tvTitle;

    public TextView tvContent;
    /**
     * 左侧头像
     */
    public ImageView contactHeadPortrait;

    public View viewContent;

    public ProcessView progressBar;


    public ImageView msgFailedImage;

    public FrameLayout llmsgrevoke;


    public RelativeLayout relMain;

    public TextView tvshowRevokeInfo;

    public ImageView ivIcon;

    public TextView tvFrom;

    public ProgressBar mProgressBar;

    public ChatMsgDocViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initMenu(final int position, ChatMsg chatMsg) {
        // A null message shows a toast and no menu.
        if (chatMsg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
        } else {
            List<MenuItem> stringList = new ArrayList<>();
            // equals is called on the sender ID, so getFromId() must not be null.
            boolean self = chatMsg.getFromId().equals(UserInfo.getUserId());
            boolean dynamicCodeLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
            if (UserInfo.isTeacher()) {
                // REVOKE_TIME is 60*60*24*7 = 604800, compared with TimeUtil.compareTimeSecond of
                // the creation time. If within that limit or under dynamic code login, a teacher
                // can revoke their own message. Otherwise, including all other senders' messages,
                // revoke is offered only through creatorRevoke to a group's creator.
                if (TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime())) < REVOKE_TIME || dynamicCodeLogin) {
                    if (self) {
                        stringList.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
                    } else {
                        creatorRevoke(stringList, chatMsg);
                    }
                } else {
                    creatorRevoke(stringList, chatMsg);
                }

                stringList.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
                stringList.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
                stringList.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
                stringList.add(new MenuItem("添加群文件", R.drawable.pop_choice_add));
            } else {
                // Non-teachers see revoke only for their own messages and only under dynamic code
                // login; message age is not checked.
                if (self && dynamicCodeLogin) {
                    stringList.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
                }
            }
            // The collect item depends on RoleManager.isTeacher(), which is a separate check from
            // the UserInfo.isTeacher() above.
            if(RoleManager.isTeacher()){
                stringList.add(new MenuItem("收藏", R.drawable.pop_collect_btn));
            }
            // The returned popup is not kept, and the list may still gain an item inside that
            // call.
            createMenuPopupViewAndShow(stringList, viewContent);
        }
    }


    /**
     * Makes the base constructor find the read-status views for this holder.
     */
    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }
}
