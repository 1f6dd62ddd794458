/*
 * A section holder for search results with the same four fields as the search content holder;
 * ButterKnife.bind fills them in the constructor.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public RecyclerView recItem;
    public TextView txtMore;
    public TextView divider;


    public SearchResultViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
