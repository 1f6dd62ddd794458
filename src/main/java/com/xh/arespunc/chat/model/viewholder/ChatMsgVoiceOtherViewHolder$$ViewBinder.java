/*
 * Extends the voice message binder for items sent by others. The parent binds the base and voice
 * fields, then this binder adds the contact info block with its tag, name, class and school text
 * views. unbind reverses this, with the parent's fields cleared first.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgVoiceOtherViewHolder$$ViewBinder<T extends ChatMsgVoiceOtherViewHolder> extends ChatMsgVoiceViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The inherited voice fields are bound here too; skipping this call would leave them null
        // in this holder.
        super.bind(finder, target, source);

        target.llContactInfo = finder.castView((View) finder.findRequiredView(source, R.id.ll_contact_info, "field 'llContactInfo'"), R.id.ll_contact_info, "field 'llContactInfo'");
        target.tvContactTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_tag, "field 'tvContactTag'"), R.id.tv_contact_tag, "field 'tvContactTag'");
        target.tvContactName = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'"), R.id.tv_contact_name, "field 'tvContactName'");
        target.tvContactClass = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_class, "field 'tvContactClass'"), R.id.tv_contact_class, "field 'tvContactClass'");
        target.tvContactSchool = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_school, "field 'tvContactSchool'"), R.id.tv_contact_school, "field 'tvContactSchool'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the five contact fields are cleared here; the inherited ones are cleared by the
        // parent call above.
        target.llContactInfo = null;
        target.tvContactTag = null;
        target.tvContactName = null;
        target.tvContactClass = null;
        target.tvContactSchool = null;
    }
}
