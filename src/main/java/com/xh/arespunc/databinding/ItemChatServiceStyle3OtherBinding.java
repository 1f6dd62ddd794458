/*
 * Holds typed references to the eleven views of the item_chat_service_style3_other layout, whose
 * root is a LinearLayout, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each child by id in a fixed
 * order and returns the binding only if every child is found. Otherwise it throws a
 * NullPointerException naming the first id that was absent. Once built, the instance only hands
 * back those same views and keeps no other state.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatServiceStyle3OtherBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final InterceptorRelativeLayout rlMsgLayout;

  @NonNull
  public final WidthDensityTextView textMsgDes;

  @NonNull
  public final WidthDensityTextView textMsgTitle;

  @NonNull
  public final RelativeLayout triangleView;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvLeavingTime;

  /**
   * Private so that instances come only from bind, which ensures every argument was found and is
   * non-null.
   */
  private ItemChatServiceStyle3OtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull LinearLayout llContent,
      @NonNull ImageView msgSendFailed, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull WidthDensityTextView textMsgDes, @NonNull WidthDensityTextView textMsgTitle,
      @NonNull RelativeLayout triangleView, @NonNull TextView tvAttachment,
      @NonNull TextView tvContactName, @NonNull TextView tvDetail, @NonNull TextView tvLeavingTime) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.llContent = llContent;
    this.msgSendFailed = msgSendFailed;
    this.rlMsgLayout = rlMsgLayout;
    this.textMsgDes = textMsgDes;
    this.textMsgTitle = textMsgTitle;
    this.triangleView = triangleView;
    this.tvAttachment = tvAttachment;
    this.tvContactName = tvContactName;
    this.tvDetail = tvDetail;
    this.tvLeavingTime = tvLeavingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatServiceStyle3OtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatServiceStyle3OtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding the root to it; adding happens separately below, and only when asked.
    View root = inflater.inflate(R.layout.item_chat_service_style3_other, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatServiceStyle3OtherBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block at the first null result, leaving id on that view's id;
    // views after it are never looked up.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.msg_send_failed;
      ImageView msgSendFailed = rootView.findViewById(id);
      if (msgSendFailed == null) {
        break missingId;
      }

      id = R.id.rlMsgLayout;
      InterceptorRelativeLayout rlMsgLayout = rootView.findViewById(id);
      if (rlMsgLayout == null) {
        break missingId;
      }

      id = R.id.text_msg_des;
      WidthDensityTextView textMsgDes = rootView.findViewById(id);
      if (textMsgDes == null) {
        break missingId;
      }

      id = R.id.text_msg_title;
      WidthDensityTextView textMsgTitle = rootView.findViewById(id);
      if (textMsgTitle == null) {
        break missingId;
      }

      id = R.id.triangleView;
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.tv_attachment;
      TextView tvAttachment = rootView.findViewById(id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, even when
      // all children were found.
      return new ItemChatServiceStyle3OtherBinding((LinearLayout) rootView, contactHeadPortrait,
          llContent, msgSendFailed, rlMsgLayout, textMsgDes, textMsgTitle, triangleView,
          tvAttachment, tvContactName, tvDetail, tvLeavingTime);
    }
    // Reached only through a break. For example, if both tv_attachment and tv_detail are absent,
    // lookup stops at tv_attachment, and only that name, in package:type/entry form, appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
