/*
 * Binds the views of one forwarding-list row to the fields of a ChatListViewHolder and clears them
 * again, implementing ButterKnife's ViewBinder. bind looks up each view by resource id with
 * findRequiredView, then castView converts it to the field's declared type. unbind nulls the same
 * thirteen fields so the holder releases its view references. bind must run before the holder
 * reads any of these fields.
 */
package com.xh.arespunc.msgforward.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.DrawableStateTextView;

/**
 * Generic in T, so one binder serves ChatListViewHolder and any subclass of it.
 */
public class MsgForWardListAdapter$ChatListViewHolder$$ViewBinder<T extends MsgForWardListAdapter.ChatListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.text_chat_name, "field 'textChatName'");
    target.textChatName = finder.castView(view, R.id.text_chat_name, "field 'textChatName'");
    view = finder.findRequiredView(source, R.id.tv_single_contact_info, "field 'tvSingleContactInfo'");
    target.tvSingleContactInfo = finder.castView(view, R.id.tv_single_contact_info, "field 'tvSingleContactInfo'");
    view = finder.findRequiredView(source, R.id.text_last_msg, "field 'textLastMsg'");
    target.textLastMsg = finder.castView(view, R.id.text_last_msg, "field 'textLastMsg'");
    view = finder.findRequiredView(source, R.id.text_last_msg_time, "field 'textLastMsgTime'");
    target.textLastMsgTime = finder.castView(view, R.id.text_last_msg_time, "field 'textLastMsgTime'");
    view = finder.findRequiredView(source, R.id.text_editor, "field 'textEditor'");
    target.textEditor = finder.castView(view, R.id.text_editor, "field 'textEditor'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.text_shields, "field 'textShields'");
    target.textShields = finder.castView(view, R.id.text_shields, "field 'textShields'");
    view = finder.findRequiredView(source, R.id.group_head_portrait_layout, "field 'groupHeadPortraitLayout'");
    target.groupHeadPortraitLayout = finder.castView(view, R.id.group_head_portrait_layout, "field 'groupHeadPortraitLayout'");
    view = finder.findRequiredView(source, R.id.head_portrait_text, "field 'headPortraitText'");
    target.headPortraitText = finder.castView(view, R.id.head_portrait_text, "field 'headPortraitText'");
    view = finder.findRequiredView(source, R.id.msg_count, "field 'msgCount'");
    target.msgCount = finder.castView(view, R.id.msg_count, "field 'msgCount'");
    // groupChatTag is kept as a plain View, so no cast is performed for it.
    view = finder.findRequiredView(source, R.id.group_chat_tag, "field 'groupChatTag'");
    target.groupChatTag = view;
    view = finder.findRequiredView(source, R.id.silent_mark, "field 'silentMark'");
    target.silentMark = finder.castView(view, R.id.silent_mark, "field 'silentMark'");
    view = finder.findRequiredView(source, R.id.ivcheck, "field 'ivcheck'");
    target.ivcheck = finder.castView(view, R.id.ivcheck, "field 'ivcheck'");
  }

  @Override
  public void unbind(T target) {
    // These fields must match the ones set in bind; a field left set here keeps its row view
    // referenced after unbinding.
    target.textChatName = null;
    target.tvSingleContactInfo = null;
    target.textLastMsg = null;
    target.textLastMsgTime = null;
    target.textEditor = null;
    target.textDelete = null;
    target.textShields = null;
    target.groupHeadPortraitLayout = null;
    target.headPortraitText = null;
    target.msgCount = null;
    target.groupChatTag = null;
    target.silentMark = null;
    target.ivcheck = null;
  }
}
