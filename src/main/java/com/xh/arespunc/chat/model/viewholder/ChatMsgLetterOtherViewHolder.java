/*
 * Letter message holder that differs from ChatMsgLetterViewHolder only by reporting that contact
 * info is present.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 函件
 */

public class ChatMsgLetterOtherViewHolder extends ChatMsgLetterViewHolder {
    public ChatMsgLetterOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
