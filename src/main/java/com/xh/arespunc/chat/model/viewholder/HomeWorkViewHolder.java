/*
 * Shows a homework message in the chat list and builds its menu. The constructor passes the row to
 * BaseMsgViewHolder and then fills the @Bind fields through ButterKnife; HomeWorkOtherViewHolder
 * reuses all of this and changes only hasContactInfo. initMenu picks entries from the viewer's
 * role, the sender, the message age and the login kind, then shows them anchored on viewContent
 * through createMenuPopupViewAndShow.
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

public class HomeWorkViewHolder extends BaseMsgViewHolder<ChatMsg> {

    @Bind(R.id.txt_title)
    public TextView textTitle;
    @Bind(R.id.text_home_work_title)
    public TextView textHomeWorkTitle;
    @Bind(R.id.home_work_creator)
    public TextView homeWorkCreator;
    @Bind(R.id.home_work_create_date)
    public TextView homeWorkCreateDate;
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


    public HomeWorkViewHolder(View view) {
        super(view);
        // Binding comes after super(view); skipping it would leave every @Bind field null.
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
        // A null message gets a toast asking for one, and no menu is built.
        if(bean==null){
            ToastUtil.showToastMessage("请传入消息对象");

            return;
        }
        List<MenuItem> options = new ArrayList<>();
        boolean isSelfFrom =bean.getFromId().equals(UserInfo.getUserId());
        // isDynamicCodeLogin waives the time limit for teachers and students alike, but never the
        // own-message check.
        boolean isLogin = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if(UserInfo.isTeacher()){
            // Revoke here needs the teacher's own message plus either a compareTimeSecond result
            // below REVOKE_TIME or isLogin; otherwise the list and message go to creatorRevoke
            // instead.
            if ((TimeUtil.compareTimeSecond(new Date(bean.getCreatedTime()))<REVOKE_TIME || isLogin)&&isSelfFrom){ // 撤回时限内可以撤回
                options.add(new MenuItem("撤回",R.drawable.ic_chat_msg_pop_revoke));
            }else{
                creatorRevoke(options,bean);
            }
            // Forward, delete and multi-select follow every teacher revoke outcome, so a teacher's
            // list has at least three entries.
            options.add(new MenuItem("转发",R.drawable.ic_chat_msg_pop_forward));
            options.add(new MenuItem("删除",R.drawable.ic_chat_msg_pop_delete));
            options.add(new MenuItem("多选",R.drawable.ic_chat_msg_pop_multi_choice));
        }else {
            // 学生菜单
            boolean hasPermissionNew = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            // Since && binds before ||, a student's own message gets revoke with isLogin alone, or
            // inside STU_REVOKE_TIME with STUDENT_MESSAGE_REVOKE. For example, a message within
            // the limit but without the permission, and with isLogin false, gets an empty list.
            if ((isLogin||TimeUtil.compareTimeSecond(new Date(bean.getCreatedTime()))<STU_REVOKE_TIME&&hasPermissionNew)&&isSelfFrom){
                options.add(new MenuItem("撤回",R.drawable.ic_chat_msg_pop_revoke));
            }
        }
        createMenuPopupViewAndShow(options,viewContent);
    }
}
