/*
 * Image holder that adds a send-time label and reports that contact info is present.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

public class ChatMsgNoteViewHolder extends ChatMsgImgViewHolder {

    public TextView tvSendTime;

    public ChatMsgNoteViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

}
