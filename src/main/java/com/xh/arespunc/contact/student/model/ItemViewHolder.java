/*
 * Holder for a one-line item row that exposes only its name text view, filled by ButterKnife on
 * construction.
 */
package com.xh.arespunc.contact.student.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView itemName;

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
