/*
 * Image message holder that differs from ChatMsgImgViewHolder only by reporting that contact info
 * is present.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class ChatMsgImgOtherViewHolder extends ChatMsgImgViewHolder {

    public ChatMsgImgOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

}
