/*
 * Gives typed access to six child views of the item_chat_video_from_me layout, rooted at a
 * LinearLayout. Both inflate overloads create the view tree and hand it to bind. bind finds each
 * child by id in the order contact_head_portrait, iv_thumb, msg_send_failed, msg_send_process,
 * rel_main, view_content, and builds the binding only when every lookup succeeds. The first
 * missing id ends the search and is reported in a NullPointerException.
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

public final class ItemChatVideoFromMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout relMain;

  @NonNull
  public final FrameLayout viewContent;

  private ItemChatVideoFromMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivThumb,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout relMain, @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivThumb = ivThumb;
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
  public static ItemChatVideoFromMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoFromMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_chat_video_from_me, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoFromMeBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the same order as the constructor parameters; a null result breaks out with
    // id still set to that lookup.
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

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new ItemChatVideoFromMeBinding((LinearLayout) rootView, contactHeadPortrait, ivThumb,
          msgSendFailed, msgSendProcess, relMain, viewContent);
    }
    // For example, a layout lacking only msg_send_process passes the first three lookups and fails
    // here with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
