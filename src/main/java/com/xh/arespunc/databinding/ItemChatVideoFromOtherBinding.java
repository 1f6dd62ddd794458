/*
 * Binds the item_chat_video_from_other layout: a LinearLayout root, six views and one nested
 * binding for the ll_contact_info view. The inflate overloads build the tree and pass it to bind,
 * which resolves each id in turn. The binding is constructed only if all seven are found. The
 * nested part is built by handing the found view to IncludeMsgContactInfoBinding.bind, and any
 * exception from that call passes straight out of bind.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatVideoFromOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundImageView ivThumb;

  /**
   * Unlike the other fields this holds a binding, not a view; the views it wraps are reached
   * through it.
   */
  @NonNull
  public final IncludeMsgContactInfoBinding llContactInfo;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final FrameLayout viewContent;

  private ItemChatVideoFromOtherBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivThumb,
      @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivThumb = ivThumb;
    this.llContactInfo = llContactInfo;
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
  public static ItemChatVideoFromOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoFromOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_video_from_other, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoFromOtherBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      RoundImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_contact_info;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // typed by the nested bind.
      View llContactInfo = rootView.findViewById(id);
      if (llContactInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // turns out to be missing and the exception is thrown.
      IncludeMsgContactInfoBinding binding_llContactInfo = IncludeMsgContactInfoBinding.bind(llContactInfo);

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
      FrameLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemChatVideoFromOtherBinding((LinearLayout) rootView, contactHeadPortrait,
          ivThumb, binding_llContactInfo, msgSendFailed, msgSendProcess, relMain, viewContent);
    }
    // Names only the first missing id; for example, if ll_contact_info is absent, the nested bind
    // is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
