/*
 * Binds the history-message row's views to the public fields of ChatMsgHistoryViewHolder using
 * ButterKnife's Finder, after the base binder has filled the inherited fields. bind looks each
 * view up by resource id and casts it to the field's type. unbind lets the base clear its fields
 * first, then nulls the eight fields set here.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgHistoryViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgHistoryViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so the inherited fields are set before this class adds its
        // own; unbind keeps the same parent-first order.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws an exception naming the quoted field if the layout lacks this
        // id, so every id looked up here must exist in the history row layout.
        view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.llChat, "field 'llChat'");
        target.llChat = finder.castView(view, R.id.llChat, "field 'llChat'");
        view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
        target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the references lets the holder drop its views after unbinding.
        target.contactHeadPortrait = null;
        target.progressBar = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llChat = null;
        target.llmsgrevoke = null;
        target.tvshowRevokeInfo = null;
        target.msgFailedImage = null;
    }
}
