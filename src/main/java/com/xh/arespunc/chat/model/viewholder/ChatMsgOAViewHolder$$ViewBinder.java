/*
 * Fills and clears the seven view fields that ChatMsgOAViewHolder declares. bind first hands over
 * to the BaseMsgViewHolder binder and then looks up each id with findRequiredView, converting the
 * result with castView. unbind chains the same way before nulling each field. Subclass binders,
 * such as the contact-info one, call into this class first, so these fields are always set before
 * theirs.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

public class ChatMsgOAViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgOAViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared in BaseMsgViewHolder before this holder's own.
    super.bind(finder, target, source);

    View view;
    // castView converts to the field's declared type, ImageView here, so a view of another class
    // under this id fails the cast.
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.text_msg_content, "field 'textMsgContent'");
    target.textMsgContent = finder.castView(view, R.id.text_msg_content, "field 'textMsgContent'");
    // The field progressBar is a ProcessView read from msg_send_process. The description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    view = finder.findRequiredView(source, R.id.rlMsgLayout, "field 'rlMsgLayout'");
    target.rlMsgLayout = finder.castView(view, R.id.rlMsgLayout, "field 'rlMsgLayout'");
  }

  /**
   * After this runs, every field below is null, and the holder must be bound again before any of
   * them is touched.
   */
  @Override public void unbind(T target) {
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
