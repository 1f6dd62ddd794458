/*
 * Fills and clears the ten view fields of ChatMsgQuestInvestViewHolder, after the
 * BaseMsgViewHolder binder has handled the inherited ones. Every lookup goes through
 * findRequiredView, so each id must exist in the item layout, and all but one result are then cast
 * to the field type. unbind reverses bind: it first lets the parent clear its fields, then nulls
 * each of these.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.widget.ProcessView;
import com.xh.player.R;

public class ChatMsgQuestInvestViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgQuestInvestViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The thumbnail, title and content ids come from com.xh.player.R, the imported R. The
    // remaining ids are written out against com.xh.arespunc.R.
    view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.iv_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.view_content, "field 'viewContent'");
    // viewContent is declared as a plain View, so no castView is needed and the found view is
    // stored directly.
    target.viewContent = view;
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'");
    // relMain must be a RelativeLayout, and tvshowRevokeInfo below must be a TextView, or the cast
    // fails.
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.rel_main, "field 'relMain'");
    target.relMain = finder.castView(view, com.xh.arespunc.R.id.rel_main, "field 'relMain'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
  }

  /**
   * Clearing all ten fields keeps the holder from holding on to the old item's views; none may be
   * used until bind runs again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.contactHeadPortrait = null;
    target.viewContent = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.relMain = null;
    target.tvshowRevokeInfo = null;
  }
}
