/*
 * Binds the fourteen views of a voice message item to ChatMsgVoiceViewHolder's fields on top of
 * the base binder, and nulls the same fields again in unbind. The binder for items sent by others
 * extends this one, so every id here must also exist in that layout. Each lookup fails with an
 * exception naming the field when an id is missing or its view has the wrong type.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgVoiceViewHolder$$ViewBinder<T extends ChatMsgVoiceViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.contactHeadPortrait = finder.castView((View) finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'"), R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'"), R.id.msg_send_process, "field 'progressBar'");
        target.msgFailedImage = finder.castView((View) finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'"), R.id.msg_send_failed, "field 'msgFailedImage'");
        target.llvoicelayout = finder.castView((View) finder.findRequiredView(source, R.id.llvoicelayout, "field 'llvoicelayout'"), R.id.llvoicelayout, "field 'llvoicelayout'");
        target.tvVoiceLen = finder.castView((View) finder.findRequiredView(source, R.id.tvVoiceLen, "field 'tvVoiceLen'"), R.id.tvVoiceLen, "field 'tvVoiceLen'");
        target.rlVoiceView = finder.castView((View) finder.findRequiredView(source, R.id.rlVoiceView, "field 'rlVoiceView'"), R.id.rlVoiceView, "field 'rlVoiceView'");
        target.ivVoiceAnim = finder.castView((View) finder.findRequiredView(source, R.id.ivVoiceAnim, "field 'ivVoiceAnim'"), R.id.ivVoiceAnim, "field 'ivVoiceAnim'");
        target.tvnewTag = finder.castView((View) finder.findRequiredView(source, R.id.tvnewTag, "field 'tvnewTag'"), R.id.tvnewTag, "field 'tvnewTag'");
        target.llmsgrevoke = finder.castView((View) finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'"), R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.rlVoiceItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.rlVoiceItemLayout, "field 'rlVoiceItemLayout'"), R.id.rlVoiceItemLayout, "field 'rlVoiceItemLayout'");
        target.tvshowRevokeInfo = finder.castView((View) finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'"), R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        // vSplit is declared as a plain View, so the found view is assigned without a castView
        // type check.
        target.vSplit = (View) finder.findRequiredView(source, R.id.v_split, "field 'vSplit'");
        // This id comes from the R class of the com.xh.player package, not the app's own R, so the
        // item layout must hold a view with that player id.
        target.tvContent = finder.castView((View) finder.findRequiredView(source, com.xh.player.R.id.tv_content, "field 'tvContent'"), com.xh.player.R.id.tv_content, "field 'tvContent'");
        target.ivLoading = finder.castView((View) finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'"), R.id.iv_loading, "field 'ivLoading'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled here, so a field added to bind needs a matching line
        // in this method.
        super.unbind(target);
        target.contactHeadPortrait = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.llvoicelayout = null;
        target.tvVoiceLen = null;
        target.rlVoiceView = null;
        target.ivVoiceAnim = null;
        target.tvnewTag = null;
        target.llmsgrevoke = null;
        target.rlVoiceItemLayout = null;
        target.tvshowRevokeInfo = null;
        target.vSplit = null;
        target.tvContent = null;
        target.ivLoading = null;
    }
}
