/*
 * Binds the item_chat_note_me layout: a LinearLayout root with eight child views, among them a
 * RoundImageView, a FrameLayout and an InterceptorRelativeLayout from the shared widget package.
 * inflate builds the tree and calls bind. bind finds the children by id in field order, and either
 * returns a binding holding them all or throws naming the first missing id. It has the same fields
 * as ItemChatNoteOthersBinding except tvLeavingTime.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatNoteMeBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundImageView ivImgTag;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final FrameLayout rlImageLayout;

  @NonNull
  public final InterceptorRelativeLayout rlImgItemLayout;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. Each field is final and
   * fixed to this one tree.
   */
  private ItemChatNoteMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivImgTag,
      @NonNull ImageView ivNote, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull FrameLayout rlImageLayout,
      @NonNull InterceptorRelativeLayout rlImgItemLayout, @NonNull TextView tvSendTime) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivImgTag = ivImgTag;
    this.ivNote = ivNote;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlImageLayout = rlImageLayout;
    this.rlImgItemLayout = rlImgItemLayout;
    this.tvSendTime = tvSendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNoteMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoteMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params. The actual attach
    // happens via addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_note_me, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before any
      // binding takes place.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoteMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ids are checked in field order; the first null ends the block with id pointing at that
    // lookup. The later views are then never searched for.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ivImgTag;
      RoundImageView ivImgTag = rootView.findViewById(id);
      if (ivImgTag == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.msg_send_failed;
      ImageView msgSendFailed = rootView.findViewById(id);
      if (msgSendFailed == null) {
        break missingId;
      }

      id = R.id.msg_send_process;
      ProcessView msgSendProcess = rootView.findViewById(id);
      if (msgSendProcess == null) {
        break missingId;
      }

      id = R.id.rlImageLayout;
      FrameLayout rlImageLayout = rootView.findViewById(id);
      if (rlImageLayout == null) {
        break missingId;
      }

      id = R.id.rlImgItemLayout;
      InterceptorRelativeLayout rlImgItemLayout = rootView.findViewById(id);
      if (rlImgItemLayout == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = rootView.findViewById(id);
      if (tvSendTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout, even
      // when all eight children were found.
      return new ItemChatNoteMeBinding((LinearLayout) rootView, contactHeadPortrait, ivImgTag,
          ivNote, msgSendFailed, msgSendProcess, rlImageLayout, rlImgItemLayout, tvSendTime);
    }
    // For example, if msg_send_process is missing, the first four lookups succeed, id holds
    // R.id.msg_send_process, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
