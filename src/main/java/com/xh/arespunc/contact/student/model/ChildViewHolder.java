/*
 * Row holder for a child entry in the student contact list. It keeps references to the row's
 * avatar, name, checkbox, swipe menu, remark and status views for an adapter to fill in.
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
import com.xh.common.widget.SwipeMenuView;

public class ChildViewHolder extends AbstractContactListAdapter.ContactViewHolder {

    ImageView imageHeadPortrait;
    TextView textNodeName;
    CheckView checkbox;
    FrameLayout spaceView;
    ImageView silentMark;
    DrawableStateTextView textShields;
    TextView txtFriendsVerifiedStatus;
    TextView txtGroup;
    SwipeMenuView svMain;
    TextView tvRemarkName;

    public ChildViewHolder(View itemView) {
        super(itemView);
        // Fills every field from itemView. A missing or mistyped view throws here, when the holder
        // is created.
        ButterKnife.bind(this, itemView);
    }
}
