/*
 * Holds the views of a notification-style message shown for the other side. It binds all fields in
 * its constructor, reports neither contact info nor read status, and offers no popup menu.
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
import com.xh.common.db.ChatMsg;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

/**
 * 通知类型消息的风格
 */
public class ChatMsgServiceStyle1OtherViewHolder extends BaseMsgViewHolder<ChatMsg> {
    @Bind(R.id.contact_head_portrait)
    public ImageView contactHeadPortrait;
    @Bind(R.id.tv_name)
    public TextView tvName;
    @Bind(com.xh.player.R.id.tv_content)
    public TextView textMsgContent;
    @Bind(R.id.text_date)
    public TextView textDate;
    @Bind(R.id.tv_link)
    public TextView tvLink;
    @Bind(R.id.msg_send_process)
    public ProcessView progressBar;
    @Bind(R.id.msg_send_failed)
    public ImageView msgFailedImage;
    @Bind(R.id.llmsgrevoke)
    public FrameLayout llmsgrevoke;
    @Bind(R.id.rel_main)
    public RelativeLayout rlMsgLayout;//消息图标视图的外层布局
    @Bind(R.id.tvshowRevokeInfo)
    public WidthDensityTextView tvshowRevokeInfo;

    public ChatMsgServiceStyle1OtherViewHolder(View itemView) {
        super(itemView);
        // The runtime class selects ChatMsgServiceStyle1OtherViewHolder$$ViewBinder, which fills
        // the base fields before these.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Declared public, widening the inherited access; it still returns false, so no contact info
     * is reported despite the Other name.
     */
    @Override
    public boolean hasContactInfo() {
        return false;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return false;
    }

    /**
     * Left empty, so no menu items are built and nothing is shown for this message type.
     */
    @Override
    public void initMenu(int position, ChatMsg msg) {

    }
}
