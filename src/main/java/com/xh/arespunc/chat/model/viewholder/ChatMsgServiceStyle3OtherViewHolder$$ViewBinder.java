/*
 * Connects the views of a Style3 service message row to the public fields of
 * ChatMsgServiceStyle3OtherViewHolder, and nulls them on unbind. The views are the contact name,
 * title, description, detail, attachment and revoke views. Both methods call the BaseMsgViewHolder
 * binder first, so the inherited fields are handled in the same pass. Every lookup here is
 * required, so the layout must contain all eight ids.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public class ChatMsgServiceStyle3OtherViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgServiceStyle3OtherViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.text_msg_title, "field 'textMsgTitle'");
    target.textMsgTitle = finder.castView(view, R.id.text_msg_title, "field 'textMsgTitle'");
    view = finder.findRequiredView(source, R.id.text_msg_des, "field 'textMsgDes'");
    target.textMsgDes = finder.castView(view, R.id.text_msg_des, "field 'textMsgDes'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_attachment, "field 'tvAttachment'");
    target.tvAttachment = finder.castView(view, R.id.tv_attachment, "field 'tvAttachment'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    // Here the layout id is rlMsgLayout itself, matching the field name.
    view = finder.findRequiredView(source, R.id.rlMsgLayout, "field 'rlMsgLayout'");
    target.rlMsgLayout = finder.castView(view, R.id.rlMsgLayout, "field 'rlMsgLayout'");
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields after super.unbind drops every view reference this binder set, so the
    // holder no longer keeps the row's views reachable through them.
    super.unbind(target);

    target.tvContactName = null;
    target.textMsgTitle = null;
    target.textMsgDes = null;
    target.tvDetail = null;
    target.tvAttachment = null;
    target.llmsgrevoke = null;
    target.rlMsgLayout = null;
    target.tvshowRevokeInfo = null;
  }
}
