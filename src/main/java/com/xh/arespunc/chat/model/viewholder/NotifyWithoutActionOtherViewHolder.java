/*
 * Same notice-without-action row as its parent, but reports contact info as present; all other
 * behavior is inherited.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 没有action的通知-other
 */

public class NotifyWithoutActionOtherViewHolder extends NotifyWithoutActionViewHolder {
    public NotifyWithoutActionOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
