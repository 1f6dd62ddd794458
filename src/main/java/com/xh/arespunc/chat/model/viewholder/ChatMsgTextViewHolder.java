/*
 * Displays a plain text chat message and builds its popup menu. Views are bound by ButterKnife in
 * either constructor. initMenu then checks the ChatMsg, the user's role, the login mode and
 * permissions, collects MenuItems in a fixed order, and hands them to createMenuPopupViewAndShow
 * anchored on textMsgContent. The unKnonw flag, set by a constructor or setUnKnonw, changes only
 * which items appear.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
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
import java.util.Objects;

public class ChatMsgTextViewHolder extends BaseMsgViewHolder<ChatMsg> {
    public ImageView contactHeadPortrait;
    public TextView textMsgContent;
    public TextView tvViolate;
    public TextView tvEdit;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public FrameLayout llmsgrevoke;
    public WidthDensityTextView tvshowRevokeInfo;
    public RelativeLayout rlMsgLayout;

    public ConstraintLayout vsQuote;
    /**
     * When true, initMenu treats the message as a custom type and drops the copy and forward
     * items.
     */
    private boolean unKnonw = false;

    public ChatMsgTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        unKnonw = false;
    }

    public ChatMsgTextViewHolder(View itemView, boolean unKnow) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        unKnonw = unKnow;
    }

    @Override
    public void initMenu(int position, ChatMsg chatMsg) {
        // A null message shows a toast asking for a message object and builds no menu. Below this
        // point, getContent() and getFromId() are used without null checks.
        if (chatMsg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> items = new ArrayList<>();

        String content = chatMsg.getContent();
        // Custom type means the content has a quoted msgType key plus either a quoted content key
        // or a key starting with oaChatMsgType. For example, {"msgType":1,"content":"hi"} matches,
        // while plain hi does not.
        boolean isCustomerType = (content.contains("\"msgType\"")
                && (content.contains("\"content\"")
                || content.contains("\"oaChatMsgType")))
                || isUnKnonw();

        //复制
        if (UserInfo.isTeacher() && !isCustomerType) {
            items.add(new MenuItem("复制", R.drawable.ic_chat_msg_pop_copy));
        }

        //撤回
        boolean isOwner = chatMsg.getFromId().equals(UserInfo.getUserId());

        boolean isCodeLogined = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        int nSecond = TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime()));
        // The limit is STU_REVOKE_TIME for students and REVOKE_TIME for everyone else. The message
        // counts as within the limit only while the seconds value is strictly below it.
        boolean isTimeLimit = nSecond < (RoleManager.isStudent() ? STU_REVOKE_TIME : REVOKE_TIME);

        // Dynamic-code login skips the time limit. For the owner, revoke appears only with code
        // login, a non-student role or the STUDENT_MESSAGE_REVOKE permission. An owner with none
        // of these gets no revoke item, and creatorRevoke is not called. Other senders' messages,
        // and any message past the limit, go to creatorRevoke along with the list to add to.
        if (isTimeLimit || isCodeLogined) {
            if (isOwner) {
                boolean isStudentMsgRevocationPermission =
                        PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
                if (isCodeLogined || RoleManager.isNotStudent() || isStudentMsgRevocationPermission) {
                    items.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
                }
            } else {
                creatorRevoke(items, chatMsg);
            }
        } else {
            creatorRevoke(items, chatMsg);
        }

        //引用
        if (canQuoteTypeMsg(chatMsg)) {
            items.add(new MenuItem("引用", R.drawable.pop_reply_btn));
        }

        //转发
        if (!isCustomerType) {
            items.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
        }

        // Delete and multi-select are always added together, and only for teachers.
        if (RoleManager.isTeacher()) {
            items.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            items.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
        }

        //收藏
        if (Objects.equals(chatMsg.getType(), "SINGLE_TEXT")
                || Objects.equals(chatMsg.getType(), "GROUP_TEXT")) {
            items.add(new MenuItem("收藏", R.drawable.pop_collect_btn));
        }

        //AI答疑
        if (RoleManager.isTeacher() && PermissionUtil.INSTANCE.isHasAiPermission()
                && (TextUtils.equals(chatMsg.getType(), "SINGLE_TEXT")
                || TextUtils.equals(chatMsg.getType(), "GROUP_TEXT"))) {
            // Needs all three conditions: teacher role, AI permission, and a SINGLE_TEXT or
            // GROUP_TEXT type.
            items.add(new MenuItem("AI答疑", R.drawable.pop_ai_icon));
        }

        // The list is passed in the order built above, and the popup is anchored to the message
        // text view.
        createMenuPopupViewAndShow(items, textMsgContent);
    }

    public boolean isUnKnonw() {
        return unKnonw;
    }

    /**
     * Returns this so the flag can be set inline right after construction.
     */
    public ChatMsgTextViewHolder setUnKnonw(boolean unKnonw) {
        this.unKnonw = unKnonw;
        return this;
    }

    public boolean hasContactInfo() {
        return false;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }
}
