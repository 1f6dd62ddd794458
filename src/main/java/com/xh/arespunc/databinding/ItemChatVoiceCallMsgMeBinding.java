/*
 * Binds the item_chat_voice_call_msg_me layout, giving typed fields for six views under a
 * LinearLayout root. Callers either inflate the layout, optionally into a parent, or pass an
 * existing view to bind. Both routes end in bind, which looks up each id in field order and stops
 * at the first one that is missing. On success it returns a binding that holds those exact views;
 * on failure it throws a NullPointerException carrying the missing view's resource name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatVoiceCallMsgMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout rlMsgLayout;

  @NonNull
  public final WidthDensityTextView textMsgContent;

  @NonNull
  public final RelativeLayout triangleView;

  /**
   * Private, so the non-null guarantee on every field rests on the checks in bind.
   */
  private ItemChatVoiceCallMsgMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull WidthDensityTextView textMsgContent, @NonNull RelativeLayout triangleView) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.textMsgContent = textMsgContent;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceCallMsgMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceCallMsgMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below gives the same tree as inflating attached,
    // while still returning the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_chat_voice_call_msg_me, parent, false);
    // parent must not be null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceCallMsgMeBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A break leaves id on the failed lookup; the block can't be left any other way, because it
    // ends in a return.
    missingId: {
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

      id = R.id.rlMsgLayout;
      InterceptorRelativeLayout rlMsgLayout = rootView.findViewById(id);
      if (rlMsgLayout == null) {
        break missingId;
      }

      id = R.id.text_msg_content;
      WidthDensityTextView textMsgContent = rootView.findViewById(id);
      if (textMsgContent == null) {
        break missingId;
      }

      id = R.id.triangleView;
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new ItemChatVoiceCallMsgMeBinding((LinearLayout) rootView, contactHeadPortrait,
          msgSendFailed, msgSendProcess, rlMsgLayout, textMsgContent, triangleView);
    }
    // For example, a root missing both text_msg_content and triangleView yields a message naming
    // text_msg_content only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
