/*
 * Question-survey message holder for the other side; it is identical to its parent except that
 * hasContactInfo returns true.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class ChatMsgQuesInvestOtherViewHolder extends ChatMsgQuestInvestViewHolder {

    public ChatMsgQuesInvestOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

}
