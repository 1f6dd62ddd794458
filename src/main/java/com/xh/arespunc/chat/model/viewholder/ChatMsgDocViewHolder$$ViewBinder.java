/*
 * Connects ChatMsgDocViewHolder's public view fields to views in a row layout through ButterKnife.
 * bind looks up each required id and casts the view to the field's type, and unbind sets the same
 * fields back to null. Both methods run the BaseMsgViewHolder binder first, so msgTime is handled
 * together with the document fields.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.widget.ProcessView;
import com.xh.player.R;

public class ChatMsgDocViewHolder$$ViewBinder<T extends ChatMsgDocViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first and binds msgTime. Each required lookup below throws with the
    // quoted field description if the id is missing from the inflated row.
    super.bind(finder, target, source);
    View view;
    // Unqualified ids resolve through the R class imported in this file, while the others are
    // written as com.xh.arespunc.R. Both sets must exist in the layout this holder inflates.
    view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.iv_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, com.xh.arespunc.R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.view_content, "field 'viewContent'");
    // No castView here because the field is declared as a plain View.
    target.viewContent = view;
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.xh.arespunc.R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, com.xh.arespunc.R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, com.xh.arespunc.R.id.llmsgrevoke, "field 'llmsgrevoke'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.rel_main, "field 'relMain'");
    target.relMain = finder.castView(view, com.xh.arespunc.R.id.rel_main, "field 'relMain'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, com.xh.arespunc.R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, com.xh.arespunc.R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, com.xh.arespunc.R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, com.xh.arespunc.R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears the base msgTime and then every field bound above, so a newly bound field needs a
    // matching null here.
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
    target.ivIcon = null;
    target.tvFrom = null;
    target.mProgressBar = null;
  }
}
