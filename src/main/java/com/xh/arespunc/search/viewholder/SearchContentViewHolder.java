/*
 * A section holder for search content: a title, a nested RecyclerView for the items, a "more" text
 * and a divider. ButterKnife.bind fills all four fields.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchContentViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public RecyclerView recItem;
    public TextView txtMore;
    public TextView divider;


    /**
     * bind needs itemView to hold every id that the binder looks up.
     */
    public SearchContentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
