/*
 * Bare RecyclerView holder for a spacer row, with no bound views and none of BaseMsgViewHolder's
 * menu or status hooks.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatMsgSpaceViewHolder extends RecyclerView.ViewHolder {
    public ChatMsgSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
