/*
 * Fills the five contact-info view fields of ChatMsgOAOtherViewHolder and clears them again. It
 * builds on the views the parent binder already handles. Both bind and unbind call
 * ChatMsgOAViewHolder$$ViewBinder first, so the shared message views are set or cleared before the
 * contact ones.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatMsgOAOtherViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgOAOtherViewHolder> extends com.xh.arespunc.chat.model.viewholder.ChatMsgOAViewHolder$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Must run first, so that contactHeadPortrait, textMsgContent and the other inherited fields
    // are filled before the contact views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and its message names the field. A
    // layout without ll_contact_info therefore stops here instead of leaving a null field.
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
    // Nulling these drops the references to the item's views, so none may be used until bind runs
    // again.
    target.llContactInfo = null;
    target.tvContactTag = null;
    target.tvContactName = null;
    target.tvContactClass = null;
    target.tvContactSchool = null;
  }
}
