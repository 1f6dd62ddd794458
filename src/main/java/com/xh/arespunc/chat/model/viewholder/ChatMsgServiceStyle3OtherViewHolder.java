/*
 * Holds the views of a Style3 service message, bound by ButterKnife in the constructor. It reports
 * no contact info and no read status, builds no menu, and leaves all text filling to callers
 * through its public fields.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.db.ChatMsg;
import com.xh.common.widget.WidthDensityTextView;

public class ChatMsgServiceStyle3OtherViewHolder extends BaseMsgViewHolder<ChatMsg> {
    public TextView tvContactName;
    public TextView textMsgTitle;
    public TextView textMsgDes;
    public TextView tvDetail;
    public TextView tvAttachment;
    public FrameLayout llmsgrevoke;
    public RelativeLayout rlMsgLayout;
    public WidthDensityTextView tvshowRevokeInfo;

    public ChatMsgServiceStyle3OtherViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public boolean hasContactInfo() {
        return false;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return false;
    }

    /**
     * Empty body: this style adds no menu items.
     */
    @Override
    public void initMenu(int position, ChatMsg chatMsg) {

    }
}
