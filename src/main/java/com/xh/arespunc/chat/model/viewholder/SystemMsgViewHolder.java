/*
 * A plain RecyclerView holder for a system message row; the constructor fills its content and time
 * text views through ButterKnife.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SystemMsgViewHolder extends RecyclerView.ViewHolder {

    public TextView systemMsgContent;

    public TextView text_time;

    public SystemMsgViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
