/*
 * Same notice-with-action row as its parent, except that it reports contact info as present;
 * everything else is inherited.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 通知类消息-other
 */

public class NotifyWithActionOtherViewHolder extends NotifyWithActionViewHolder {
    public NotifyWithActionOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
