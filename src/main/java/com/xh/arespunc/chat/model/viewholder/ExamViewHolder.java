/*
 * Shows an exam message in the chat list and builds its menu. The constructor passes the row to
 * BaseMsgViewHolder and then binds the @Bind fields through ButterKnife, and ExamOtherViewHolder
 * reuses this unchanged. initMenu builds a list from the viewer's role, the sender, the message
 * age and the login kind, and shows it anchored on viewContent through createMenuPopupViewAndShow.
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

public class ExamViewHolder extends BaseMsgViewHolder<ChatMsg> {

    @Bind(R.id.txt_title)
    public TextView textTitle;
    @Bind(R.id.text_exam_title)
    public TextView textExamTitle;
    @Bind(R.id.tv_exam_date)
    public TextView tvExamDate;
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

    public ExamViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return true;
    }

    @Override
    public void initMenu(int position, ChatMsg bean) {
        // With no message, only a toast asking for one appears, and the method returns before any
        // menu work.
        if (bean == null) {
            ToastUtil.showToastMessage("请传入消息对象");

            return;
        }
        List<MenuItem> options = new ArrayList<>();
        // Assumes the message has a sender id; only a match with the current user's id counts as
        // the user's own.
        boolean isSelfFrom = bean.getFromId().equals(UserInfo.getUserId());
        boolean isLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (UserInfo.isTeacher()) {
            // A teacher's own message is offered revoke inside REVOKE_TIME or under dynamic code
            // login; in any other case creatorRevoke in the base class gets the list and the
            // message.
            if ((TimeUtil.compareTimeSecond(new Date(bean.getCreatedTime())) < REVOKE_TIME || isLogin) && isSelfFrom) { // 撤回时限内可以撤回
                options.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            } else {
                creatorRevoke(options, bean);
            }
            options.add(new MenuItem("转发", R.drawable.ic_chat_msg_pop_forward));
            options.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            options.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
        } else {
            // 学生菜单
            boolean hasPermissionNew = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            // Grouped as (isLogin || (under STU_REVOKE_TIME && permission)) && isSelfFrom, since
            // && binds tighter. For example, an own message under the limit but without
            // STUDENT_MESSAGE_REVOKE gets no revoke unless isLogin is true, which leaves the list
            // empty.
            if ((isLogin || TimeUtil.compareTimeSecond(new Date(bean.getCreatedTime())) < STU_REVOKE_TIME && hasPermissionNew) && isSelfFrom) {
                options.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
        }
        createMenuPopupViewAndShow(options, viewContent);
    }
}
