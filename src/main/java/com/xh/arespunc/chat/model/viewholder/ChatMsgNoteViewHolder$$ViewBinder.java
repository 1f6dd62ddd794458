/*
 * Binds ChatMsgNoteViewHolder's row: every lookup of the image binder runs first, then the
 * send-time label is bound. unbind clears that label after the parent's fields.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgNoteViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgNoteViewHolder> extends com.xh.arespunc.chat.model.viewholder.ChatMsgImgViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // tv_send_time is required here, so the note layout must contain it alongside the image
        // binder's ids.
        view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
        target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvSendTime = null;
    }
}
