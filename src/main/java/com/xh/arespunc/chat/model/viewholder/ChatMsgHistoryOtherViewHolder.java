/*
 * History message holder variant whose constructor skips the contact-info view lookups because
 * hasContactInfo returns false.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 他人 -- 聊天记录消息
 */
public class ChatMsgHistoryOtherViewHolder extends ChatMsgHistoryViewHolder {

    public ChatMsgHistoryOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return false;
    }
}
