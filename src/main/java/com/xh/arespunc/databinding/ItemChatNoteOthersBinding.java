/*
 * Binds the item_chat_note_others layout, whose LinearLayout root holds nine required child views,
 * to typed fields. Either inflate overload builds the tree and delegates to bind. bind looks up
 * every child by id in field order and throws with the resource name of the first one not found.
 * It matches ItemChatNoteMeBinding except for the extra tvLeavingTime, which is looked up just
 * before tvSendTime.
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

public final class ItemChatNoteOthersBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as a LinearLayout.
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
  public final TextView tvLeavingTime;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Private, so instances exist only via bind, which guarantees that every argument is non-null
   * before construction.
   */
  private ItemChatNoteOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivImgTag,
      @NonNull ImageView ivNote, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull FrameLayout rlImageLayout,
      @NonNull InterceptorRelativeLayout rlImgItemLayout, @NonNull TextView tvLeavingTime,
      @NonNull TextView tvSendTime) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivImgTag = ivImgTag;
    this.ivNote = ivNote;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlImageLayout = rlImageLayout;
    this.rlImgItemLayout = rlImgItemLayout;
    this.tvLeavingTime = tvLeavingTime;
    this.tvSendTime = tvSendTime;
  }

  /**
   * Returns the view that was handed to bind, never a copy or a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNoteOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoteOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching yields layout params for that parent. addView below
    // performs the attach, but only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_note_others, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoteOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Reaching the return needs all nine lookups to succeed. Any null breaks straight to the
    // throw, with id naming that lookup.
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

      // This lookup is the one that ItemChatNoteMeBinding does not perform, so a layout lacking
      // tv_leaving_time fails here but can still pass that class's checks.
      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = rootView.findViewById(id);
      if (tvSendTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemChatNoteOthersBinding((LinearLayout) rootView, contactHeadPortrait, ivImgTag,
          ivNote, msgSendFailed, msgSendProcess, rlImageLayout, rlImgItemLayout, tvLeavingTime,
          tvSendTime);
    }
    // For example, if tv_leaving_time and tv_send_time are both missing, only tv_leaving_time is
    // reported, because its lookup breaks out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
