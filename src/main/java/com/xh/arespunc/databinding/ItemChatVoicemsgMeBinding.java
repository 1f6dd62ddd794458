/*
 * Binds the item_chat_voicemsg_me layout, whose root is a LinearLayout, to fourteen typed
 * child-view fields so callers can reach each view without repeated lookups. Either inflate
 * overload inflates the layout and passes its root to bind. bind finds every child by id in a
 * fixed order and then calls the private constructor with all of them. A lookup that returns null
 * stops bind at that view and throws a NullPointerException naming its resource, so an instance
 * with a null field is never handed out.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatVoicemsgMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivVoiceAnim;

  @NonNull
  public final LinearLayout llvoicelayout;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout rlVoiceItemLayout;

  @NonNull
  public final ConstraintLayout rlVoiceView;

  @NonNull
  public final WidthDensityTextView textMsgContent;

  @NonNull
  public final RelativeLayout triangleView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVoiceLen;

  @NonNull
  public final TextView tvnewTag;

  @NonNull
  public final View vSplit;

  private ItemChatVoicemsgMeBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView ivLoading,
      @NonNull ImageView ivVoiceAnim, @NonNull LinearLayout llvoicelayout,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout rlVoiceItemLayout,
      @NonNull ConstraintLayout rlVoiceView, @NonNull WidthDensityTextView textMsgContent,
      @NonNull RelativeLayout triangleView, @NonNull TextView tvContent,
      @NonNull TextView tvVoiceLen, @NonNull TextView tvnewTag, @NonNull View vSplit) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivLoading = ivLoading;
    this.ivVoiceAnim = ivVoiceAnim;
    this.llvoicelayout = llvoicelayout;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlVoiceItemLayout = rlVoiceItemLayout;
    this.rlVoiceView = rlVoiceView;
    this.textMsgContent = textMsgContent;
    this.triangleView = triangleView;
    this.tvContent = tvContent;
    this.tvVoiceLen = tvVoiceLen;
    this.tvnewTag = tvnewTag;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoicemsgMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes from the XML are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoicemsgMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams here and attaching is done below, because
    // inflating with true would return the parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_chat_voicemsg_me, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // addView call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of this layout: the lookups search it and its
   * descendants, and the final cast throws ClassCastException for any other view type.
   */
  @NonNull
  public static ItemChatVoicemsgMeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break id still holds the one that
    // failed; for example, if contact_head_portrait is found but iv_loading is not, bind exits
    // with id equal to R.id.iv_loading and skips the remaining twelve lookups.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivVoiceAnim;
      ImageView ivVoiceAnim = rootView.findViewById(id);
      if (ivVoiceAnim == null) {
        break missingId;
      }

      id = R.id.llvoicelayout;
      LinearLayout llvoicelayout = rootView.findViewById(id);
      if (llvoicelayout == null) {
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

      id = R.id.rlVoiceItemLayout;
      InterceptorRelativeLayout rlVoiceItemLayout = rootView.findViewById(id);
      if (rlVoiceItemLayout == null) {
        break missingId;
      }

      id = R.id.rlVoiceView;
      ConstraintLayout rlVoiceView = rootView.findViewById(id);
      if (rlVoiceView == null) {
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

      // This id is taken from com.xh.player.R rather than this module's R, so the view is matched
      // by that class's tv_content value.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvVoiceLen;
      TextView tvVoiceLen = rootView.findViewById(id);
      if (tvVoiceLen == null) {
        break missingId;
      }

      id = R.id.tvnewTag;
      TextView tvnewTag = rootView.findViewById(id);
      if (tvnewTag == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      return new ItemChatVoicemsgMeBinding((LinearLayout) rootView, contactHeadPortrait, ivLoading,
          ivVoiceAnim, llvoicelayout, msgSendFailed, msgSendProcess, rlVoiceItemLayout,
          rlVoiceView, textMsgContent, triangleView, tvContent, tvVoiceLen, tvnewTag, vSplit);
    }
    // getResourceName yields the full package:type/entry form, so the iv_loading case above
    // produces a message ending in id/iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
