/*
 * Gives typed access to the views of the item_chat_notify_msg_with_action_from_other layout, whose
 * root must be a LinearLayout. bind, used by both inflate overloads, looks up eight IDs in a fixed
 * order, throws at the first missing one, and otherwise builds the instance. Two of them are
 * included layouts wrapped in their own bindings: ll_contact_info in IncludeMsgContactInfoBinding
 * and msg_app_tip in LayoutChatMsgFromAppTipBinding. Apart from ll_contact_info, the IDs match
 * those bound by ItemChatNotifyMsgWithActionFromMeBinding.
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

public final class ItemChatNotifyMsgWithActionFromOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  /**
   * Nested binding for the include found at ll_contact_info; its child views are reached through
   * it.
   */
  @NonNull
  public final IncludeMsgContactInfoBinding llContactInfo;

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
   * Private; reached only from bind once all eight lookups have succeeded.
   */
  private ItemChatNotifyMsgWithActionFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull IncludeMsgContactInfoBinding llContactInfo,
      @NonNull LayoutChatMsgFromAppTipBinding msgAppTip, @NonNull View msgAppTipDivider,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout relMain, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.llContactInfo = llContactInfo;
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
  public static ItemChatNotifyMsgWithActionFromOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotifyMsgWithActionFromOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is this layout's root, not the parent that inflate would
    // return when attaching; a given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_notify_msg_with_action_from_other, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotifyMsgWithActionFromOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      // Each include is found as a plain View and null-checked before its binding's bind is
      // called, so a missing include is reported by its own ID.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      IncludeMsgContactInfoBinding binding_llContactInfo = IncludeMsgContactInfoBinding.bind(llContactInfo);

      id = R.id.msg_app_tip;
      View msgAppTip = rootView.findViewById(id);
      if (msgAppTip == null) {
        break missingId;
      }
      // Both nested bindings are created as soon as their views are found, before later lookups; a
      // later missing view discards them along with the throw.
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemChatNotifyMsgWithActionFromOtherBinding((LinearLayout) rootView,
          contactHeadPortrait, binding_llContactInfo, binding_msgAppTip, msgAppTipDivider,
          msgSendFailed, msgSendProcess, relMain, viewContent);
    }
    // Example: with ll_contact_info absent, only contact_head_portrait is found, id stays
    // R.id.ll_contact_info, and neither nested binding is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
