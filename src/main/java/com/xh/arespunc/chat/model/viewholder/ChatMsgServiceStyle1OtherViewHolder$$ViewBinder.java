/*
 * Fills and clears the ten view fields of ChatMsgServiceStyle1OtherViewHolder. Both bind and
 * unbind call the BaseMsgViewHolder binder first. Each id must exist in the item layout and is
 * cast to its field's type. The description strings carry the field names, which do not always
 * match the ids.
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

public class ChatMsgServiceStyle1OtherViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgServiceStyle1OtherViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // An id missing from the item layout makes findRequiredView fail, with the quoted field name
    // in its message.
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // textMsgContent is read from tv_content in com.xh.player.R, unlike the other ids, which come
    // from com.xh.arespunc.R.
    view = finder.findRequiredView(source, com.xh.player.R.id.tv_content, "field 'textMsgContent'");
    target.textMsgContent = finder.castView(view, com.xh.player.R.id.tv_content, "field 'textMsgContent'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
    view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    // rlMsgLayout is filled from the rel_main id and must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rel_main, "field 'rlMsgLayout'");
    target.rlMsgLayout = finder.castView(view, R.id.rel_main, "field 'rlMsgLayout'");
    // tvshowRevokeInfo is cast to WidthDensityTextView, so a plain TextView under this id fails
    // the cast.
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
  }

  /**
   * Once these are cleared, none of the views may be touched until bind runs again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.contactHeadPortrait = null;
    target.tvName = null;
    target.textMsgContent = null;
    target.textDate = null;
    target.tvLink = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.rlMsgLayout = null;
    target.tvshowRevokeInfo = null;
  }
}
