/*
 * Holds the views of a question-type chat message row and builds its popup action menu. The
 * constructor fills the public view fields through ButterKnife. initMenu then picks menu entries
 * from the user's role, the message sender, the message age, dynamic-code login and, for students,
 * a named permission, and shows the popup anchored on viewContent. The two overrides report to the
 * base holder that this row shows read status and no contact info.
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

public class QuestionViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public TextView textTitle;

    public TextView questionCreateDate;

    public ImageView contactHeadPortrait;

    public View viewContent;
    public ProcessView progressBar;

    public ImageView msgFailedImage;

    public FrameLayout llmsgrevoke;

    public RelativeLayout relMain;

    public TextView tvshowRevokeInfo;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        // This must run before initMenu, which anchors the popup on viewContent; until it runs,
        // the fields are null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initMenu(int pos, ChatMsg chatMsg) {
        // With a null message the user sees a toast asking for a message object, and no menu is
        // built.
        if (chatMsg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> items = new ArrayList<>();
        //是否为当前用户发送的消息
        boolean msgIsFromMe = chatMsg.getFromId().equals(UserInfo.getUserId());
        boolean isDynamicCodeLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        // A teacher may revoke their own message while compareTimeSecond on its creation time is
        // below REVOKE_TIME, or at any age after a dynamic-code login. Every other case is handed
        // to creatorRevoke with the list. Forward, delete and multi-select are added for every
        // teacher.
        if (UserInfo.isTeacher()) {
            //如果当前用户是老师
            //本人发送的消息，在撤回时限内或动态码登录时可以撤回
            if ((TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime())) < REVOKE_TIME
                    || isDynamicCodeLogin) && msgIsFromMe) {//检验时间
                //可以撤回
                MenuItem menuItem = new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke);
                items.add(menuItem);
            } else {
                //超时或非本人发送
                creatorRevoke(items, chatMsg);
            }
            //转发
            MenuItem menuItemForward = new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward);
            items.add(menuItemForward);
            //删除
            MenuItem menuItemDelete = new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete);
            items.add(menuItemDelete);
            //多选
            MenuItem menuItemMultiChoice = new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice);
            items.add(menuItemMultiChoice);
        } else if (RoleManager.isStudent()) {
            //如果当前登录用户是学生
            boolean isHasStudentMessageRevoke = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            //本人发送的消息，动态码登录，或在撤回时限内且有撤回权限时，可以撤回。
            if ((isDynamicCodeLogin || (TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime())) < STU_REVOKE_TIME && isHasStudentMessageRevoke)) && msgIsFromMe) {//检验时间
                //可以撤回
                MenuItem menuItem = new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke);
                items.add(menuItem);
            }
            //转发
            MenuItem menuItemForward = new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward);
            items.add(menuItemForward);
        }
        // A user who is neither teacher nor student reaches this line with an empty list.
        createMenuPopupViewAndShow(items, viewContent);
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

}
