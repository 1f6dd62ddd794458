/*
 * Text message variant that turns contact info on and read status off. Binding and the menu come
 * unchanged from ChatMsgTextViewHolder.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class ChatMsgTextOtherViewHolder extends ChatMsgTextViewHolder {
    public ChatMsgTextOtherViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * isUnKnow is passed through, so copy and forward are hidden from this message's menu.
     */
    public ChatMsgTextOtherViewHolder(View itemView, boolean isUnKnow) {
        super(itemView, isUnKnow);
    }

    public boolean hasContactInfo() {
        return true;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return false;
    }
}
