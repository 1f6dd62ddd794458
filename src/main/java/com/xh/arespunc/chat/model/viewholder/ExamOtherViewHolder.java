/*
 * Exam message holder that differs from ExamViewHolder only by returning true from hasContactInfo.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class ExamOtherViewHolder extends ExamViewHolder {

    public ExamOtherViewHolder(View view) {
        super(view);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
