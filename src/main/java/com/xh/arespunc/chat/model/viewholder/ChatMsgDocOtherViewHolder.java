/*
 * Document message holder that also finds and fills the contact-info block.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 他人 -- 文档消息
 */
public class ChatMsgDocOtherViewHolder extends ChatMsgDocViewHolder {

    public ChatMsgDocOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo(){
        return true;
    }
}
