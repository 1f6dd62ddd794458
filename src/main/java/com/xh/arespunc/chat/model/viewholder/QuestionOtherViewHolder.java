/*
 * Variant of QuestionViewHolder whose only change is that hasContactInfo returns true.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class QuestionOtherViewHolder extends QuestionViewHolder {

    public QuestionOtherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
