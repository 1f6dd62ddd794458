package com.xh.arespunc.chat.model.viewholder;

import butterknife.ButterKnife;

import com.xh.player.R;

/**
 * Extends the base message binder so that a notice-without-action holder gets both the base fields
 * and its own twelve views. bind calls the parent first and then looks up and casts each view.
 * unbind clears the parent's fields and then nulls each field set here. A missing id or a view of
 * the wrong type throws during bind, and the message names the field.
 */
public class NotifyWithoutActionViewHolder$$ViewBinder<T extends NotifyWithoutActionViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Binds the base binder's fields; only this subclass's views follow.
        super.bind(finder, target, source);
        // ivThumbnail and tvTitle resolve their ids through the imported com.xh.player.R; the rest
        // name com.xh.arespunc.R in full.
        target.ivThumbnail = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivThumbnail'"), R.id.iv_icon, "field 'ivThumbnail'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvFirstContent = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.tv_first_content, "field 'tvFirstContent'"), com.xh.arespunc.R.id.tv_first_content, "field 'tvFirstContent'");
        target.tvSecondContent = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.tv_second_content, "field 'tvSecondContent'"), com.xh.arespunc.R.id.tv_second_content, "field 'tvSecondContent'");
        // Unlike the action variant, this binds bottom_msg_app_tip as a FrameLayout and has no
        // divider or msg_app_tip lookup.
        target.llBottomMsgAppTip = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.bottom_msg_app_tip, "field 'llBottomMsgAppTip'"), com.xh.arespunc.R.id.bottom_msg_app_tip, "field 'llBottomMsgAppTip'");
        target.contactHeadPortrait = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'"), com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        // viewContent is a plain View, so no cast is applied; it is also the anchor that initMenu
        // passes to the popup.
        target.viewContent = finder.findRequiredView(source, com.xh.arespunc.R.id.view_content, "field 'viewContent'");
        target.progressBar = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'"), com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'");
        target.msgFailedImage = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'"), com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'");
        target.llmsgrevoke = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'"), com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.relMain = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.rel_main, "field 'relMain'"), com.xh.arespunc.R.id.rel_main, "field 'relMain'");
        target.tvshowRevokeInfo = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'"), com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are cleared before these, in the same order as bind.
        super.unbind(target);
        target.ivThumbnail = null;
        target.tvTitle = null;
        target.tvFirstContent = null;
        target.tvSecondContent = null;
        target.llBottomMsgAppTip = null;
        target.contactHeadPortrait = null;
        target.viewContent = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.llmsgrevoke = null;
        target.relMain = null;
        target.tvshowRevokeInfo = null;
    }
}
