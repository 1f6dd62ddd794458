/*
 * Displays a notice message row that has an action area, and builds its pop-up menu. ButterKnife
 * fills the views in the constructor. The two flag overrides tell the base holder that read status
 * is shown and contact info is not. initMenu looks at the user's role, the login type, who sent
 * the message and how old it is. From these it picks which of revoke, forward, delete and
 * multi-select to offer, then passes the list and viewContent to the base popup.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.utils.PermissionUtil;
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

/**
 * 通知类消息
 */

public class NotifyWithActionViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public ImageView ivThumbnail;

    public TextView tvTitle;

    public TextView tvFirstContent;

    public TextView tvSecondContent;

    public LinearLayout llMsgAppTip;

    public ImageView contactHeadPortrait;

    public View viewContent;

    public ProcessView progressBar;

    public ImageView msgFailedImage;

    public View msgAppTipDivider;

    public FrameLayout llmsgrevoke;

    public TextView tvshowRevokeInfo;

    public RelativeLayout relMain;

    public NotifyWithActionViewHolder(View itemView) {
        super(itemView);
        // Fills every public view field through the matching binder; they are null before this
        // line.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    @Override
    public void initMenu(int position, ChatMsg msg) {
        // Without a message, a toast asks for one and no menu is built.
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> actionItems = new ArrayList<>();
        // isMsgOle is true when the message was sent by the current user.
        boolean isMsgOle = msg.getFromId().equals(UserInfo.getUserId());
        // Scan-code login removes the teacher's time limit on revoking their own messages. It also
        // lets students revoke without the age and permission checks.
        boolean isScanCode = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (UserInfo.isTeacher()) {
            Date msgDate = new Date(msg.getCreatedTime());
            // Teachers get a direct revoke item only for their own message that is younger than
            // REVOKE_TIME or was sent under scan-code login. For example, their own message past
            // REVOKE_TIME with a normal login goes to creatorRevoke, and so does any message from
            // someone else.
            if ((TimeUtil.compareTimeSecond(msgDate) >= REVOKE_TIME && !isScanCode) || !isMsgOle) {//超过撤回时限或者是其他人的信息
                creatorRevoke(actionItems, msg);
            } else {
                actionItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
            // Teachers are always offered forward, delete and multi-select, added after any revoke
            // choice.
            actionItems.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
            actionItems.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            actionItems.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));

        } else {
            // Students are offered nothing but revoke, and only for their own message.
            boolean hasPermission = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");

            // With a normal login, a student's own message needs both an age below STU_REVOKE_TIME
            // and the STUDENT_MESSAGE_REVOKE permission. With scan-code login, neither is checked.
            if ((isScanCode || (TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime())) < STU_REVOKE_TIME && hasPermission))
                    && isMsgOle
                    ) {
                actionItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }

        }

        // For a student who may not revoke, the list is empty and is still passed on.
        createMenuPopupViewAndShow(actionItems, viewContent);
    }
}
