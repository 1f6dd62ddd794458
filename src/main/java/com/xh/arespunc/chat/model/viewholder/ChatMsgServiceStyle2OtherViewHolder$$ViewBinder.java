/*
 * Connects the views of a Style2 service message row to the fields of
 * ChatMsgServiceStyle2OtherViewHolder, and releases them again. bind first lets the
 * BaseMsgViewHolder binder fill the inherited fields. It then looks up each view by its resource
 * id in source and casts it to the field's declared type. unbind clears the same fields after the
 * parent clears its own. A field added to the holder needs a matching pair of lines in both
 * methods.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

public class ChatMsgServiceStyle2OtherViewHolder$$ViewBinder<T extends com.xh.arespunc.chat.model.viewholder.ChatMsgServiceStyle2OtherViewHolder> extends com.xh.arespunc.chat.model.viewholder.BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups so the base holder's fields are filled first. Every lookup below is
    // required, so a layout missing any of these ids fails binding with the quoted field name in
    // the error.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The title id comes from the com.xh.player module's R class, so the row layout must contain
    // that module's tv_title view.
    view = finder.findRequiredView(source, com.xh.player.R.id.tv_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, com.xh.player.R.id.tv_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.rv_lines, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_lines, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
    view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    // The layout id rel_main feeds the field rlMsgLayout, so the names differ here.
    view = finder.findRequiredView(source, R.id.rel_main, "field 'rlMsgLayout'");
    target.rlMsgLayout = finder.castView(view, R.id.rel_main, "field 'rlMsgLayout'");
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
  }

  @Override public void unbind(T target) {
    // Runs first, so the parent's fields are released before the ten below.
    super.unbind(target);

    target.contactHeadPortrait = null;
    target.tvName = null;
    target.textTitle = null;
    target.recyclerView = null;
    target.tvLink = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.rlMsgLayout = null;
    target.tvshowRevokeInfo = null;
  }
}
