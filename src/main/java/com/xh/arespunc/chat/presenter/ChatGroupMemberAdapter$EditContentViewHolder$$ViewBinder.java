/*
 * Finds chatGroupName and etGroupName in source, casts them to TextView and EditText, and stores
 * them on the holder. A missing id makes findRequiredView throw during bind, and unbind sets both
 * fields back to null so the holder no longer references those views.
 */
package com.xh.arespunc.chat.presenter;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$EditContentViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.EditContentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.chatGroupName = finder.castView((TextView) finder.findRequiredView
                (source, R.id.chat_group_name, "field 'chatGroupName'"), R.id.chat_group_name, "field 'chatGroupName'");
        target.etGroupName = finder.castView((EditText) finder.findRequiredView
                (source, R.id.et_group_name, "field 'etGroupName'"), R.id.et_group_name, "field 'etGroupName'");
    }

    @Override
    public void unbind(T target) {
        target.chatGroupName = null;
        target.etGroupName = null;
    }
}
