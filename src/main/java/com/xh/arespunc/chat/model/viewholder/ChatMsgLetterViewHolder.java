/*
 * Holds a letter message row's views, binds them on construction, reports a read status and no
 * contact info, and opens no long-press menu.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.xh.common.db.ChatMsg;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

/**
 * 函件
 */

public class ChatMsgLetterViewHolder extends BaseMsgViewHolder<ChatMsg> {

    public ImageView contactHeadPortrait;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public ImageView ivImgTag;
    public FrameLayout rlImageLayout;
    public FrameLayout llmsgrevoke;
    public RelativeLayout rlImgItemLayout;
    public WidthDensityTextView tvshowRevokeInfo;

    public ChatMsgLetterViewHolder(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        // Tells the base class that letter rows carry a read status.
        return true;
    }

    @Override
    public void initMenu(int position, ChatMsg msg) {
        // 函件不弹出长按菜单
        if (msg == null) {
            // A null message only triggers the toast; with or without a message, no popup is
            // built.
            ToastUtil.showToastMessage("请传入消息对象");
        }
    }
}
