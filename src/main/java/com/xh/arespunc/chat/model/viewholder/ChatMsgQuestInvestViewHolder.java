/*
 * Holds the views of a question-survey chat message and decides which popup-menu actions its
 * viewer may use. The constructor binds all @Bind fields. initMenu chooses actions from four
 * inputs: the viewer's role, whether the message is the viewer's own, its age against REVOKE_TIME,
 * and whether the user logged in by dynamic code. It then shows the menu on viewContent. The
 * holder reports read status but no contact info.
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

public class ChatMsgQuestInvestViewHolder extends BaseMsgViewHolder<ChatMsg> {
    @Bind(R.id.iv_thumbnail)
    public ImageView ivThumbnail;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.contact_head_portrait)
    public ImageView contactHeadPortrait;
    @Bind(R.id.view_content)
    public View viewContent;
    @Bind(R.id.msg_send_process)
    public ProcessView progressBar;
    @Bind(R.id.msg_send_failed)
    public ImageView msgFailedImage;
    @Bind(R.id.llmsgrevoke)
    public FrameLayout llmsgrevoke;
    @Bind(R.id.rel_main)
    public RelativeLayout relMain;
    @Bind(R.id.tvshowRevokeInfo)
    public TextView tvshowRevokeInfo;

    public ChatMsgQuestInvestViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
    @Override
    public void initMenu(int position, final ChatMsg msg) {
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }

        List<MenuItem> itemList = new ArrayList<>();
        //判断是否是自己发送的，自己发送的消息有时间限制
        boolean isMineMessage = msg.getFromId().equals(UserInfo.getUserId());
        boolean dynamicCodeLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();//动态密码的用户没消息撤回的限制
        //发送人是老师，会有删除，多选，和时间限制的撤回
        if (UserInfo.isTeacher()) {
            // A teacher gets 撤回 when the message is their own and either of two things holds:
            // compareTimeSecond on its creation time is below REVOKE_TIME, or they used
            // dynamic-code login. For example, a teacher's own message after dynamic-code login
            // qualifies at any age. Every other teacher case passes the same list to
            // creatorRevoke, ahead of the three fixed items added next.
            if ((TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime())) < REVOKE_TIME || dynamicCodeLogin) && isMineMessage) {
                itemList.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            } else {
                creatorRevoke(itemList, msg);
            }
            itemList.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
            itemList.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            itemList.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
        } else {
            //发送人是家长，要判断是否是自己发送的消息,只有自己发送的消息才可以撤回
            if (isMineMessage && dynamicCodeLogin) {
                // A non-teacher sees 撤回 only when both conditions hold. Otherwise the list stays
                // empty and is still passed to createMenuPopupViewAndShow.
                itemList.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
        }
        createMenuPopupViewAndShow(itemList, viewContent);
    }


    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    /**
     * Unlike the OA holders, this one reports a read status.
     */
    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }
}
