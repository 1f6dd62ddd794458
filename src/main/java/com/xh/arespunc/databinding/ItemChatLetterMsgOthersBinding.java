/*
 * Maps the item_chat_letter_msg_others layout onto six typed view fields that are set once in a
 * private constructor. Instances come only from bind, either directly or through the inflate
 * methods, which create the tree first. bind looks up each required id in order and throws on the
 * first one not present, so a returned binding always has all of its views.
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
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatLetterMsgOthersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView ivImgTag;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final FrameLayout rlImageLayout;

  @NonNull
  public final InterceptorRelativeLayout rlImgItemLayout;

  private ItemChatLetterMsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView ivImgTag,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull FrameLayout rlImageLayout, @NonNull InterceptorRelativeLayout rlImgItemLayout) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivImgTag = ivImgTag;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlImageLayout = rlImageLayout;
    this.rlImgItemLayout = rlImgItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLetterMsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLetterMsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build the root's layout params. Actual
    // attachment is done by the explicit addView below, and when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_chat_letter_msg_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLetterMsgOthersBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, id
    // identifies that view. Example: a missing msg_send_process leaves id equal to
    // R.id.msg_send_process, and rlImageLayout and rlImgItemLayout are then skipped.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ivImgTag;
      ImageView ivImgTag = rootView.findViewById(id);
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

      // Built only after every lookup succeeded, so no field of the binding is null.
      return new ItemChatLetterMsgOthersBinding((LinearLayout) rootView, contactHeadPortrait,
          ivImgTag, msgSendFailed, msgSendProcess, rlImageLayout, rlImgItemLayout);
    }
    // The resource name, rather than the raw integer, goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
