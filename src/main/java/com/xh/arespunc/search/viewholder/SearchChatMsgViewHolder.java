/*
 * A RecyclerView row holder for one chat message search result; its six public view fields are
 * filled by ButterKnife.bind in the constructor.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchChatMsgViewHolder extends RecyclerView.ViewHolder {
    public TextView singleHead;
    public LinearLayout groupHead;
    public TextView chatName;
    public TextView groupChatTag;
    public TextView searchContent;
    public TextView txtSearch;


    public SearchChatMsgViewHolder(View itemView) {
        super(itemView);
        // Until this call returns, every view field is still null.
        ButterKnife.bind(this, itemView);
    }
}
