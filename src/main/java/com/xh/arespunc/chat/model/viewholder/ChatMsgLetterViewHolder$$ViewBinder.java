/*
 * Binds the letter row's views to ChatMsgLetterViewHolder's fields through ButterKnife, after the
 * base binder has bound the inherited ones. The ids match the image binder's, except that no
 * optional AI label is looked up. unbind lets the base clear first, then nulls the eight fields
 * set here.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgLetterViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgLetterViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent binding runs first so the inherited fields are set before these.
        super.bind(finder, target, source);

        View view;
        // Every lookup here is required and throws, naming the quoted field, if the letter layout
        // lacks the id.
        view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
        target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
        view = finder.findRequiredView(source, R.id.ivImgTag, "field 'ivImgTag'");
        target.ivImgTag = finder.castView(view, R.id.ivImgTag, "field 'ivImgTag'");
        view = finder.findRequiredView(source, R.id.rlImageLayout, "field 'rlImageLayout'");
        target.rlImageLayout = finder.castView(view, R.id.rlImageLayout, "field 'rlImageLayout'");
        view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        view = finder.findRequiredView(source, R.id.rlImgItemLayout, "field 'rlImgItemLayout'");
        target.rlImgItemLayout = finder.castView(view, R.id.rlImgItemLayout, "field 'rlImgItemLayout'");
        view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Dropping the references after unbind keeps the holder from holding on to the row's
        // views.
        target.contactHeadPortrait = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.ivImgTag = null;
        target.rlImageLayout = null;
        target.llmsgrevoke = null;
        target.rlImgItemLayout = null;
        target.tvshowRevokeInfo = null;
    }
}
