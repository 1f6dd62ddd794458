/*
 * Homework message holder that differs from HomeWorkViewHolder only by returning true from
 * hasContactInfo.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

public class HomeWorkOtherViewHolder extends HomeWorkViewHolder {

    public HomeWorkOtherViewHolder(View view) {
        super(view);
    }

    @Override
    protected boolean hasContactInfo() {
        return true;
    }
}
