/*
 * Gives typed access to the views of the item_chat_notify_msg_with_action_from_me layout, whose
 * root must be a LinearLayout. bind is reached from both inflate overloads or called directly. It
 * looks up seven IDs in order, throws on the first missing one, and builds the instance from the
 * results. The view at msg_app_tip is wrapped in LayoutChatMsgFromAppTipBinding, so its contents
 * are reached through that nested binding, while msg_app_tip_divider is kept as a plain View.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatNotifyMsgWithActionFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  /**
   * Nested binding built in bind from the view with ID msg_app_tip, not the view itself.
   */
  @NonNull
  public final LayoutChatMsgFromAppTipBinding msgAppTip;

  @NonNull
  public final View msgAppTipDivider;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemChatNotifyMsgWithActionFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull LayoutChatMsgFromAppTipBinding msgAppTip, @NonNull View msgAppTipDivider,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout relMain, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.msgAppTip = msgAppTip;
    this.msgAppTipDivider = msgAppTipDivider;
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
  public static ItemChatNotifyMsgWithActionFromMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyMsgWithActionFromMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root even when a parent is
    // passed for LayoutParams, which bind depends on.
    View root = inflater.inflate(R.layout.item_chat_notify_msg_with_action_from_me, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyMsgWithActionFromMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.msg_app_tip;
      // Looked up as a plain View, so a missing include reports its ID like the others before the
      // nested bind is attempted.
      View msgAppTip = rootView.findViewById(id);
      if (msgAppTip == null) {
        break missingId;
      }
      LayoutChatMsgFromAppTipBinding binding_msgAppTip = LayoutChatMsgFromAppTipBinding.bind(msgAppTip);

      id = R.id.msg_app_tip_divider;
      View msgAppTipDivider = rootView.findViewById(id);
      if (msgAppTipDivider == null) {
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
      LinearLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout, even though all
      // seven lookups passed.
      return new ItemChatNotifyMsgWithActionFromMeBinding((LinearLayout) rootView,
          contactHeadPortrait, binding_msgAppTip, msgAppTipDivider, msgSendFailed, msgSendProcess,
          relMain, viewContent);
    }
    // Example: a missing view_content lets the first six lookups pass, and the message names
    // R.id.view_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
