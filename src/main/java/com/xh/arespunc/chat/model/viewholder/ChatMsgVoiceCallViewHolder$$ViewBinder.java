/*
 * Binds the views of a voice-call message item layout to the matching public fields of its holder,
 * after the base binder has bound the fields every message holder shares, and nulls them again on
 * unbind. bind runs from the holder's ButterKnife.bind call in its constructor, so the inflated
 * layout has to contain every id listed here.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

/**
 * 语音通话消息ViewHolder
 */
public class ChatMsgVoiceCallViewHolder$$ViewBinder<T extends ChatMsgVoiceCallViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base fields are bound first; the lines below add the views this holder declares itself.
        super.bind(finder, target, source);

        // findRequiredView throws when the id is absent from the layout, and castView throws when
        // the view's type does not fit the field; the quoted text names the field in that error.
        target.contactHeadPortrait = finder.castView((View) finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'"), R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        target.textMsgContent = finder.castView((View) finder.findRequiredView(source, R.id.text_msg_content, "field 'textMsgContent'"), R.id.text_msg_content, "field 'textMsgContent'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'"), R.id.msg_send_process, "field 'progressBar'");
        target.msgFailedImage = finder.castView((View) finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'"), R.id.msg_send_failed, "field 'msgFailedImage'");
        target.llmsgrevoke = finder.castView((View) finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'"), R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.tvshowRevokeInfo = finder.castView((View) finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'"), R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        target.rlMsgLayout = finder.castView((View) finder.findRequiredView(source, R.id.rlMsgLayout, "field 'rlMsgLayout'"), R.id.rlMsgLayout, "field 'rlMsgLayout'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared first, then this holder's own, dropping every view reference
        // that bind set.
        super.unbind(target);
        target.contactHeadPortrait = null;
        target.textMsgContent = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.llmsgrevoke = null;
        target.tvshowRevokeInfo = null;
        target.rlMsgLayout = null;
    }
}
