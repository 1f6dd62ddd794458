/*
 * A row holder for a chat record search result; ButterKnife.bind fills its six public view fields
 * from itemView while the holder is being built.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchChatRecordsViewHolder extends RecyclerView.ViewHolder {
    public TextView singleHead;
    public LinearLayout groupHead;
    public TextView chatName;
    public TextView groupChatTag;
    public TextView searchContent;
    public TextView txtDate;


    public SearchChatRecordsViewHolder(View itemView) {
        super(itemView);
        // The fields hold views only after this bind call succeeds.
        ButterKnife.bind(this, itemView);
    }
}
