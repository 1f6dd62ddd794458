/*
 * Voice call message variant that reports contact info as present and exposes the contact block
 * views, which its binder fills after the parent's views.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 联系人通话
 */
public class ChatMsgVoiceCallOtherViewHolder extends ChatMsgVoiceCallViewHolder {

    public LinearLayout llContactInfo;
    public TextView tvContactTag;
    public TextView tvContactName;
    public TextView tvContactClass;
    public TextView tvContactSchool;


    public ChatMsgVoiceCallOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
