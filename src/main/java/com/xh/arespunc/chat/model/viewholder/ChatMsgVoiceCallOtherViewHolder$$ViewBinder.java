/*
 * Extends the ChatMsgVoiceCallViewHolder binder so it also wires the contact info block
 * (container, tag, name, class and school) into ChatMsgVoiceCallOtherViewHolder. The parent binder
 * runs first in both bind and unbind. So the inherited views are set before these five and cleared
 * before these are nulled. All five lookups are required.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgVoiceCallOtherViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgVoiceCallOtherViewHolder> extends com.xh.arespunc.chat.model.viewholder.ChatMsgVoiceCallViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Because of this super call, the layout must also hold every id the parent binder requires;
    // one missing id fails the whole bind.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_contact_info, "field 'llContactInfo'");
    target.llContactInfo = finder.castView(view, R.id.ll_contact_info, "field 'llContactInfo'");
    view = finder.findRequiredView(source, R.id.tv_contact_tag, "field 'tvContactTag'");
    target.tvContactTag = finder.castView(view, R.id.tv_contact_tag, "field 'tvContactTag'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_class, "field 'tvContactClass'");
    target.tvContactClass = finder.castView(view, R.id.tv_contact_class, "field 'tvContactClass'");
    view = finder.findRequiredView(source, R.id.tv_contact_school, "field 'tvContactSchool'");
    target.tvContactSchool = finder.castView(view, R.id.tv_contact_school, "field 'tvContactSchool'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.llContactInfo = null;
    target.tvContactTag = null;
    target.tvContactName = null;
    target.tvContactClass = null;
    target.tvContactSchool = null;
  }
}
