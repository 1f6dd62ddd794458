/*
 * Binds the image-message row's views to ChatMsgImgViewHolder's fields with ButterKnife, after the
 * base binder sets the inherited ones. The note-row binders extend this one, so these lookups also
 * run for them. unbind nulls each field set here once the base has cleared its own.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgImgViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgImgViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent first, so the base fields exist before these are added.
        super.bind(finder, target, source);

        View view;
        // Each required lookup throws, naming the quoted field, when the id is absent from the
        // inflated layout.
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
        // tv_ai is optional: when the layout lacks it, the lookup yields null and tvAi stays null,
        // so code using tvAi has to expect null.
        view = finder.findOptionalView(source, R.id.tv_ai, null);
        target.tvAi = finder.castView(view, R.id.tv_ai, "field 'tvAi'");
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

        // Clearing these drops the holder's references to the row's views.
        target.contactHeadPortrait = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.ivImgTag = null;
        target.rlImageLayout = null;
        target.tvAi = null;
        target.llmsgrevoke = null;
        target.rlImgItemLayout = null;
        target.tvshowRevokeInfo = null;
    }
}
