/*
 * Fills removeMember with the remove_member ImageView found in source, failing through
 * findRequiredView if the id is absent, and resets the field to null in unbind.
 */
package com.xh.arespunc.chat.presenter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$RemoveMemberViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.RemoveMemberViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.removeMember = finder.castView((ImageView) finder.findRequiredView(source, R.id.remove_member, "field 'removeMember'"), R.id.remove_member, "field 'removeMember'");
    }

    @Override
    public void unbind(T target) {
        target.removeMember = null;
    }
}
