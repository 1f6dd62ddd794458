/*
 * Stores the expand_list TextView from source in the holder's expandList, failing through
 * findRequiredView when that id is missing, and clears the field again in unbind.
 */
package com.xh.arespunc.chat.presenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$ExpandListViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.ExpandListViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.expandList = finder.castView((TextView) finder.findRequiredView
                (source, R.id.expand_list, "field 'expandList'"), R.id.expand_list, "field 'expandList'");
    }

    @Override
    public void unbind(T target) {
        target.expandList = null;
    }
}
