/*
 * Course message holder for items sent by the other party: it turns on the contact info block and
 * turns off read status display.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

/**
 * 课件消息ViewHolder（对方发送）
 */
public class CourseOtherViewHolder extends CourseViewHolder {

    public CourseOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }

    @Override
    protected boolean hasMsgReadStatus() {
        return false;
    }
}
