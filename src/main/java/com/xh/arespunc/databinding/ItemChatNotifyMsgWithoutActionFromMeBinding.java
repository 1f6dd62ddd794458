/*
 * Gives typed access to the views of the item_chat_notify_msg_without_action_from_me layout, whose
 * root must be a LinearLayout. bind, used by both inflate overloads, looks up six IDs in a fixed
 * order, throws at the first missing one, and otherwise builds the instance. None of the six is
 * wrapped in a nested binding. The content container here is a ConstraintLayout and
 * bottom_msg_app_tip is a FrameLayout, so callers get those types from the fields.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatNotifyMsgWithoutActionFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomMsgAppTip;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  /**
   * Typed ConstraintLayout: the view at view_content must be one, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Private; bind supplies every argument after null-checking it.
   */
  private ItemChatNotifyMsgWithoutActionFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomMsgAppTip, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout relMain, @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.bottomMsgAppTip = bottomMsgAppTip;
    this.contactHeadPortrait = contactHeadPortrait;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.relMain = relMain;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout itself for bind, while a non-null parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_notify_msg_without_action_from_me, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyMsgWithoutActionFromMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // bottom_msg_app_tip is checked first, so a layout missing it is reported by that ID even if
    // other views are missing too.
    missingId: {
      id = R.id.bottom_msg_app_tip;
      FrameLayout bottomMsgAppTip = rootView.findViewById(id);
      if (bottomMsgAppTip == null) {
        break missingId;
      }

      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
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

      id = R.id.rel_main;
      InterceptorRelativeLayout relMain = rootView.findViewById(id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check; if the root is another type, it fails even
      // after all six lookups pass.
      return new ItemChatNotifyMsgWithoutActionFromMeBinding((LinearLayout) rootView,
          bottomMsgAppTip, contactHeadPortrait, msgSendFailed, msgSendProcess, relMain,
          viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
