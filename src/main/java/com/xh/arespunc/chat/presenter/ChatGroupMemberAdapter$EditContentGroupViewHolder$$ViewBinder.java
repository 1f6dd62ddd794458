/*
 * Binds the group-name header by looking up chatGroupName, etGroupName and imgClearEdit in source,
 * casting them and storing them on the holder, then forwarding clicks on imgClearEdit to the
 * holder's clearEdit. Every lookup goes through findRequiredView, so a layout missing any of these
 * ids fails during bind rather than later. unbind nulls the three fields but leaves the click
 * listener attached to the view.
 */
package com.xh.arespunc.chat.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$EditContentGroupViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.EditContentGroupViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.chatGroupName = finder.castView((TextView) finder.findRequiredView
                (source, R.id.chat_group_name, "field 'chatGroupName'"), R.id.chat_group_name, "field 'chatGroupName'");
        target.etGroupName = finder.castView((EditText) finder.findRequiredView
                (source, R.id.et_group_name, "field 'etGroupName'"), R.id.et_group_name, "field 'etGroupName'");
        View view;
        view = finder.findRequiredView(source, R.id.img_clear_edit, "field 'imgClearEdit' " +
                "and method 'clearEdit'");
        target.imgClearEdit = finder.castView(view, R.id.img_clear_edit, "field 'imgClearEdit'");
        // The debouncing listener drops extra clicks that arrive in quick succession, so clearEdit
        // runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearEdit(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.chatGroupName = null;
        target.etGroupName = null;
        target.imgClearEdit = null;
    }
}
