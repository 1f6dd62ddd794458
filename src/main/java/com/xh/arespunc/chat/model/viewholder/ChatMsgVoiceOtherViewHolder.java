/*
 * Voice message holder for items sent by the other party. It inherits view binding and the
 * long-press menu from the voice holder, shows the contact info block and hides read status.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatMsgVoiceOtherViewHolder extends ChatMsgVoiceViewHolder {

    public LinearLayout llContactInfo;
    public TextView tvContactTag;
    public TextView tvContactName;
    public TextView tvContactClass;
    public TextView tvContactSchool;

    public ChatMsgVoiceOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return false;
    }
}
