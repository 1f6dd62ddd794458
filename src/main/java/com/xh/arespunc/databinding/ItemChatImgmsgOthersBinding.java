/*
 * Gives typed access to the views of the item_chat_imgmsg_others layout, so callers do not repeat
 * lookups by id. The two inflate methods build that layout and pass the new tree to bind, and
 * callers holding an already inflated tree can call bind directly. bind checks eight required
 * child views in a fixed order and builds an instance only when all of them are found. If one is
 * missing, it throws an exception that names the first missing id.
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

public final class ItemChatImgmsgOthersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundImageView ivImgTag;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final FrameLayout rlImageLayout;

  @NonNull
  public final InterceptorRelativeLayout rlImgItemLayout;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvLeavingTime;

  private ItemChatImgmsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull RoundImageView ivImgTag,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull FrameLayout rlImageLayout, @NonNull InterceptorRelativeLayout rlImgItemLayout,
      @NonNull TextView tvAi, @NonNull TextView tvLeavingTime) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivImgTag = ivImgTag;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlImageLayout = rlImageLayout;
    this.rlImgItemLayout = rlImgItemLayout;
    this.tvAi = tvAi;
    this.tvLeavingTime = tvLeavingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImgmsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImgmsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent while leaving attachment to the next step. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_imgmsg_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImgmsgOthersBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The first failed lookup leaves this block early, and id still holds that lookup's id for the
    // message below. For example, if msg_send_failed is missing, id ends as R.id.msg_send_failed
    // and the last five lookups never run.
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

      id = R.id.tv_ai;
      TextView tvAi = rootView.findViewById(id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. If the root is not a LinearLayout, the
      // cast throws ClassCastException instead of the exception below.
      return new ItemChatImgmsgOthersBinding((LinearLayout) rootView, contactHeadPortrait, ivImgTag,
          msgSendFailed, msgSendProcess, rlImageLayout, rlImgItemLayout, tvAi, tvLeavingTime);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
