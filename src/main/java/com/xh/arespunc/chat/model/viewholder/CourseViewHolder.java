/*
 * Shows a course message in the chat list and builds the menu offered for it. The constructor
 * hands the row to BaseMsgViewHolder and then has ButterKnife fill the @Bind fields. initMenu
 * chooses entries from the viewer's role, the message's sender and age, and the login kind, then
 * passes them to createMenuPopupViewAndShow in the base class, anchored on msgViewContent.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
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
import com.xh.common.widget.CircleDownLoadView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.popmenu.MenuItem;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseViewHolder extends BaseMsgViewHolder<ChatMsg> {

    @Bind(R.id.contact_head_portrait)
    public ImageView contactHeadPortrait;
    @Bind(R.id.text_course_title)
    public TextView textCourseTitle;
    @Bind(R.id.text_course_subtitle)
    public TextView textCourseSubtitle;
    @Bind(R.id.divider)
    public View divider;
    @Bind(R.id.course_duration)
    public TextView courseDuration;
    @Bind(R.id.course_date)
    public TextView courseDate;
    @Bind(R.id.play_course_download_view)
    public CircleDownLoadView circleDownLoadView;
    @Bind(R.id.play_course_downloading_pic)
    public CircleDownLoadView downloadingPic;
    @Bind(R.id.msg_view_content)
    public ViewGroup msgViewContent;
    @Bind(R.id.msg_send_process)
    public  ProcessView progressBar;
    @Bind(R.id.msg_send_failed)
    public ImageView msgFailedImage;

    @Bind(R.id.llmsgrevoke)
    public FrameLayout llmsgrevoke;
    @Bind(R.id.rel_main)
    public RelativeLayout relMain;
    @Bind(R.id.tvshowRevokeInfo)
    public TextView tvshowRevokeInfo;

    public CourseViewHolder(View view) {
        super(view);
        // Without this call every @Bind field stays null.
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
    public void initMenu(int position, ChatMsg chatMsg) {

        // A null message only shows a toast asking for one, and no menu opens.
        if(chatMsg==null){
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }

        List<MenuItem> options = new ArrayList<>();
        boolean isSelf =chatMsg.getFromId().equals(UserInfo.getUserId());
        // isDynamicCodeLogin lifts the time limit in both branches below, but never the need for
        // the message to be the user's own.
        boolean isLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();

        if(UserInfo.isTeacher()){
            // A teacher's own message gets revoke while compareTimeSecond on its creation time is
            // below REVOKE_TIME or isLogin holds; any other case hands the list and message to
            // creatorRevoke instead.
            if ((TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime()))<REVOKE_TIME || isLogin)&&isSelf){ //撤回时限内可以撤回
                options.add(new MenuItem("撤回",R.drawable.ic_chat_msg_pop_revoke));
            }else{
                creatorRevoke(options,chatMsg);
            }
            // These entries follow whatever the revoke step did, so a teacher's list is never
            // empty; among these holders, only this one adds the group file entry.
            options.add(new MenuItem("转发",R.drawable.ic_chat_msg_pop_forward));
            options.add(new MenuItem("删除",R.drawable.ic_chat_msg_pop_delete));
            options.add(new MenuItem("多选",R.drawable.ic_chat_msg_pop_multi_choice));
            options.add(new MenuItem("添加群文件",R.drawable.pop_choice_add));
        }else {
            //学生菜单
            boolean hasPermissionNew = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            // && binds tighter than ||, so this reads (isLogin || (under STU_REVOKE_TIME &&
            // STUDENT_MESSAGE_REVOKE granted)) && isSelf. For example, an own message past the
            // limit without the permission still gets revoke when isLogin is true; otherwise a
            // student's list may be empty when shown.
            if ((isLogin||TimeUtil.compareTimeSecond(new Date(chatMsg.getCreatedTime()))<STU_REVOKE_TIME&&hasPermissionNew)&&isSelf){
                options.add(new MenuItem("撤回",R.drawable.ic_chat_msg_pop_revoke));
            }
        }
        createMenuPopupViewAndShow(options, msgViewContent);

    }

}
