/*
 * Holder for voice message items that builds the long-press popup menu from the viewer's role, the
 * sender, the message age and its content. initMenu collects revoke, quote, delete, multi-select,
 * voice-to-text and favorite entries in a fixed order and shows them anchored on the voice bubble.
 * voiceToText parses the message JSON to pick between converting to text and cancelling it. Read
 * status is shown and contact info is not; the sent-by-others subclass reverses both.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.GsonUtil;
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

public class ChatMsgVoiceViewHolder extends BaseMsgViewHolder<ChatMsg> {


    public ImageView ivVoiceAnim;
    public FrameLayout llmsgrevoke;
    public TextView tvnewTag;
    public ConstraintLayout rlVoiceView;
    public RelativeLayout rlVoiceItemLayout;
    public LinearLayout llvoicelayout;
    public TextView tvVoiceLen;
    public ImageView contactHeadPortrait;
    public WidthDensityTextView tvshowRevokeInfo;
    public View vSplit;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public TextView tvContent;
    public ImageView ivLoading;

    /**
     * One helper per holder, used only in the non-teacher branch of initMenu to load the sender
     * and test whether that sender is a teacher.
     */
    private ServerContactHelper serverContactHelper = new ServerContactHelper();

    public ChatMsgVoiceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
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
    public void initMenu(int pos, ChatMsg msg) {
        if (msg == null) {
            ToastUtil.showToastMessage("请传入消息对象");
            return;
        }
        List<MenuItem> infoBeans = new ArrayList<>();
        // Compares the sender id with the logged-in user id. Someone else's message gets no revoke
        // entry in the student branch, and in the teacher branch it goes to creatorRevoke.
        boolean isSelf = msg.getFromId().equals(UserInfo.getUserId());
        boolean isDynamicCode = CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin();
        if (UserInfo.isTeacher()) {
            // 自己发送且在撤回时限内（或动态码登录）可直接撤回，否则交给群主撤回逻辑
            if ((TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime())) < REVOKE_TIME || isDynamicCode) && isSelf) {
                infoBeans.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            } else {
                creatorRevoke(infoBeans, msg);
            }
            if (canQuoteTypeMsg(msg)) {
                infoBeans.add(new MenuItem("引用", R.drawable.pop_reply_btn));
            }
            infoBeans.add(new MenuItem("删除", R.drawable.ic_chat_msg_pop_delete));
            infoBeans.add(new MenuItem("多选", R.drawable.ic_chat_msg_pop_multi_choice));
            voiceToText(msg, infoBeans);
        } else {
            // Revoke needs isSelf plus either dynamic-code login or, because && binds tighter than
            // ||, both the time check against STU_REVOKE_TIME and the STUDENT_MESSAGE_REVOKE
            // permission. Example: an own message inside the time limit with no permission and no
            // dynamic code gets no revoke entry. With dynamic code it is offered whatever the age
            // or permission.
            boolean hasPermission = PermissionUtil.INSTANCE.isHasPermissionNew("STUDENT_MESSAGE_REVOKE");
            if ((isDynamicCode || TimeUtil.compareTimeSecond(new Date(msg.getCreatedTime())) < STU_REVOKE_TIME && hasPermission) && isSelf) {
                infoBeans.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
            }
            if (canQuoteTypeMsg(msg)) {
                infoBeans.add(new MenuItem("引用", R.drawable.pop_reply_btn));
            }
            // Students see voice-to-text only on messages from teachers. A non-numeric sender id
            // or a failed lookup is caught and printed, so the menu still shows without that
            // entry.
            try {
                if (serverContactHelper.load(Long.parseLong(msg.getFromId())).isTeacher()) {
                    voiceToText(msg, infoBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The favorite entry depends only on the message type, for either role, and is added last
        // so it follows all the others.
        if (Objects.equals(msg.getType(), "SINGLE_AUDIO") || Objects.equals(msg.getType(), "GROUP_AUDIO")) {
            infoBeans.add(new MenuItem("收藏", R.drawable.pop_collect_btn));
        }
        createMenuPopupViewAndShow(infoBeans, rlVoiceView);
    }

    private void voiceToText(ChatMsg msg, List<MenuItem> infoBeans) {
        // Either argument null adds nothing.
        if (msg == null || infoBeans == null) {
            return;
        }
        try {
            VoiceMsgBean audioBean = null;
            // Empty content leaves audioBean null, so no entry is added. Content that fails to
            // parse adds nothing either, whether the parser returns null or throws into the catch
            // below.
            if (!TextUtils.isEmpty(msg.getContent())) {
                audioBean = GsonUtil.fromJson(VoiceMsgBean.class, msg.getContent());
            }
            if (audioBean != null) {
                // isShowText false offers convert to text, and true offers cancel, so exactly one
                // of the two entries is added for a parsed bean.
                if (!audioBean.isShowText()) {
                    infoBeans.add(new MenuItem("转文字", R.drawable.ic_chat_msg_pop_voice_text));
                } else {
                    infoBeans.add(new MenuItem("取消转文字", R.drawable.ic_chat_msg_pop_voice_text_cancel));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
