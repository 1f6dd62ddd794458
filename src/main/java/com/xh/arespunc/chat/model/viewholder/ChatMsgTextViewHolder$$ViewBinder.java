/*
 * Connects the views of a text message row to ChatMsgTextViewHolder's fields, and clears them on
 * unbind. bind defers to the BaseMsgViewHolder binder first. It then looks up each view in source
 * by id and casts it to the field's declared type.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

public class ChatMsgTextViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgTextViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.text_msg_content, "field 'textMsgContent'");
    target.textMsgContent = finder.castView(view, R.id.text_msg_content, "field 'textMsgContent'");
    // tv_violate is the one optional lookup. findOptionalView returns null instead of failing when
    // the layout lacks the id, so tvViolate may be null and code using it has to check.
    view = finder.findOptionalView(source, R.id.tv_violate, null);
    target.tvViolate = finder.castView(view, R.id.tv_violate, "field 'tvViolate'");
    view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    view = finder.findRequiredView(source, R.id.rlMsgLayout, "field 'rlMsgLayout'");
    target.rlMsgLayout = finder.castView(view, R.id.rlMsgLayout, "field 'rlMsgLayout'");
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // vsQuote is typed as ConstraintLayout, so the vs_quote view in the layout must be that type
    // or castView fails.
    view = finder.findRequiredView(source, R.id.vs_quote, "field 'vsQuote'");
    target.vsQuote = finder.castView(view, R.id.vs_quote, "field 'vsQuote'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Covers the same ten fields bind set, including the optional tvViolate.
    target.contactHeadPortrait = null;
    target.textMsgContent = null;
    target.tvViolate = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.rlMsgLayout = null;
    target.tvshowRevokeInfo = null;
    target.tvEdit = null;
    target.vsQuote = null;
  }
}
