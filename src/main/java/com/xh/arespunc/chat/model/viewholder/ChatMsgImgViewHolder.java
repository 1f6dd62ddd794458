/*
 * Holds an image message row's views and builds its long-press menu. Construction binds the layout
 * into the public fields. initMenu adds items in a fixed order: quote, forward, the role-dependent
 * revoke/delete/multi-select group, then Q&A post, save, collect, group file, create note and AI.
 * Each item is gated by message type, role, login type, message age or a permission check, and the
 * list is shown anchored on the image frame. canForWard and isPicOrNote decide forwarding from
 * role, type and send status.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository;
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

public class ChatMsgImgViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public ImageView contactHeadPortrait;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public ImageView ivImgTag;
    public FrameLayout rlImageLayout;
    public TextView tvAi;
    public FrameLayout llmsgrevoke;
    public RelativeLayout rlImgItemLayout;
    public WidthDensityTextView tvshowRevokeInfo;

    public ChatMsgImgViewHolder(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    /**
     * Reports to the base class that image rows carry a read status.
     */
    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }

    @Override
    public void initMenu(int position, ChatMsg msg) {
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> menuItems= new ArrayList<>();
        if (canQuoteTypeMsg(msg)) {
            menuItems.add(new MenuItem("引用", R.drawable.pop_reply_btn));
        }

        if (canForWard(msg)) {
            menuItems.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
        }

        boolean isFromMine = msg.getFromId().equals(UserInfo.getUserId());
        boolean isDynamic = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (RoleManager.isTeacher()) {
            long sendTime = TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime()));
            // Evaluated as (age >= REVOKE_TIME && not dynamic login) || not own message, so a
            // teacher sees the revoke item only on their own message that is either recent or was
            // sent under a dynamic-code login.
            if (sendTime >= REVOKE_TIME && !isDynamic || !isFromMine) {
                //超过撤回时间或不是本人消息
                creatorRevoke(menuItems, msg);
            } else {
                menuItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
            menuItems.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            menuItems.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
        } else {
            // Students revoke only their own messages, and only when logged in by dynamic code, or
            // when the message is younger than STU_REVOKE_TIME and STUDENT_MESSAGE_REVOKE is
            // granted; e.g. an own message under normal login, with the permission but past
            // STU_REVOKE_TIME, gets no revoke item.
            boolean stuCanRevoke = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            long sendTime = TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime()));
            if ((isDynamic || (sendTime < STU_REVOKE_TIME && stuCanRevoke)) && isFromMine) {
                menuItems.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
        }

        // 发答疑圈权限
        if (OnlineAnswerPermissionRepository.Companion.isHasPermission("QUESTION")) {
            menuItems.add(new MenuItem("发答疑圈", R.drawable.ic_chat_msg_pop_quiz));
        }

        // Save appears only for teachers on note messages, while collect below covers both images
        // and notes for every role.
        if (RoleManager.isTeacher() && (TextUtils.equals(msg.getType(), "SINGLE_NOTE") || TextUtils.equals(msg.getType(), "GROUP_NOTE"))) {
            menuItems.add(new MenuItem("保存", R.drawable.ic_chat_msg_pop_save));
        }

        if (Objects.equals(msg.getType(), "SINGLE_IMAGE")
                || Objects.equals(msg.getType(), "GROUP_IMAGE")
                || Objects.equals(msg.getType(), "SINGLE_NOTE")
                || Objects.equals(msg.getType(), "GROUP_NOTE")
        ) {
            menuItems.add(new MenuItem("收藏", R.drawable.pop_collect_btn));
        }

        // Every teacher gets the group-file entry; note creation and AI appear only for image
        // messages, and AI also needs the AI permission.
        if (RoleManager.isTeacher()) {
            menuItems.add(new MenuItem("添加群文件", R.drawable.pop_choice_add));
            if (TextUtils.equals(msg.getType(), "SINGLE_IMAGE") || TextUtils.equals(msg.getType(), "GROUP_IMAGE")) {
                menuItems.add(new MenuItem("创建笔记", R.drawable.pop_write));
                if (PermissionUtil.INSTANCE.isHasAiPermission()) {
                    menuItems.add(new MenuItem("AI答疑", R.drawable.pop_ai_icon));
                }
            }
        }
        createMenuPopupViewAndShow(menuItems, rlImageLayout);
    }

    /**
     * 学生有拍照权限时可以转发图片；非老师不能转发图片、笔记和应用消息；
     * 图片和笔记需发送状态为0时才能转发
     */
    private boolean canForWard(ChatMsg msg) {
        boolean isTeacher = UserInfo.isTeacher();
        String type = msg.getType();
        boolean hasPermission = PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA");
        boolean hasFamilyPermission = PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY");
        // A student with either camera permission can forward an image whatever its send status,
        // since this returns before the status check below.
        if (RoleManager.isStudent()
                && (TextUtils.equals(msg.getType(), "SINGLE_IMAGE")
                || TextUtils.equals(msg.getType(), "GROUP_IMAGE"))
                && (hasPermission || hasFamilyPermission)) {
            return true;
        }

        // Role here comes from UserInfo, while the student check above uses RoleManager; a
        // non-teacher reaching this point cannot forward images, notes or app messages.
        if (!isTeacher && (isPicOrNote(type) || "SINGLE_APP".equals(type)
                || "GROUP_APP".equals(type))) {
            return false;
        }
        // Teachers' images and notes need sendStatus 0, and other types always pass; e.g. a
        // teacher's GROUP_NOTE with status 1 gives false, and any other type gives true.
        return msg.getSendStatus() == 0 || !isPicOrNote(type);
    }


    /**
     * Exact string match on the four image and note types; a null type gives false because the
     * literal is the receiver of equals.
     */
    private boolean isPicOrNote(String type) {
        return "SINGLE_IMAGE".equals(type)
                || "GROUP_IMAGE".equals(type)
                || "SINGLE_NOTE".equals(type)
                || "GROUP_NOTE".equals(type);
    }
}
