/*
 * Fills the holder's addMember with the add_member ImageView found in source, with ButterKnife's
 * finder throwing if that id is absent, and sets the field back to null in unbind.
 */
package com.xh.arespunc.chat.presenter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$AddMemberViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.AddMemberViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.addMember = finder.castView((ImageView) finder.findRequiredView
                (source, R.id.add_member, "field 'addMember'"), R.id.add_member, "field 'addMember'");
    }

    @Override
    public void unbind(T target) {
        target.addMember = null;
    }
}
