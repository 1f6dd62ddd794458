/*
 * A row holder for a group search result; ButterKnife.bind fills its four public view fields from
 * itemView in the constructor.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchGroupViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout groupHead;
    public TextView chatName;
    public TextView groupChatTag;
    public TextView searchContent;

    public SearchGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


}
