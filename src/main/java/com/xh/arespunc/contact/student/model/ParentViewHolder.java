/*
 * Row holder for a parent entry in the student contact list. It holds the name, child count,
 * enroll year, state icon, include icon and checkbox, plus edit, delete and shield actions and a
 * silent mark.
 */
package com.xh.arespunc.contact.student.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;

public class ParentViewHolder extends AbstractContactListAdapter.ContactViewHolder {

    TextView textNodeName;
    TextView textChildCount;
    TextView textEnrollYear;
    ImageView imageItemState;

    ImageView ivContactInclude;

    CheckView checkbox;
    FrameLayout spaceView;

    TextView textEditor;
    TextView textDelete;
    DrawableStateTextView textShields;
    ImageView silentMark;

    public ParentViewHolder(View itemView) {
        super(itemView);
        // Fields stay null until this line fills them.
        ButterKnife.bind(this, itemView);
    }
}
