/*
 * Note message holder that adds a send-time label to the contact-info image holder.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

public class ChatMsgNoteOtherViewHolder extends ChatMsgImgOtherViewHolder {

    public TextView tvSendTime;

    public ChatMsgNoteOtherViewHolder(View itemView) {
        // The inherited ButterKnife.bind resolves the binder from this object's runtime class, so
        // tvSendTime is filled during super.
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

}
