/*
 * A row holder for one contact search result; ButterKnife.bind fills its two text fields in the
 * constructor.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class SearchContactViewHolder  extends RecyclerView.ViewHolder {
    public TextView headText;
    public TextView contactName;

    public SearchContactViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
