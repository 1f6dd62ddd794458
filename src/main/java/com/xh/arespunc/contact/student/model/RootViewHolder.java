/*
 * Holder for a top-level row in the student contact list, keeping its level tag, state icon and
 * name text, bound by ButterKnife in the constructor.
 */
package com.xh.arespunc.contact.student.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;

public class RootViewHolder extends AbstractContactListAdapter.ContactViewHolder {

    ImageView ivLevelTag;
    ImageView imageItemState;
    TextView textRootName;

    public RootViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
