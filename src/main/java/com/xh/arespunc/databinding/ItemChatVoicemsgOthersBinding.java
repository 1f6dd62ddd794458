/*
 * Binds the item_chat_voicemsg_others layout, rooted in a LinearLayout, to fourteen typed
 * child-view fields, including tvLeavingTime, which is looked up as tv_leaving_time. Both inflate
 * overloads end in bind, which resolves the children one by one in declaration order and passes
 * them with the root to the private constructor. When any lookup returns null, bind abandons the
 * rest and throws a NullPointerException carrying the missing view's resource name, so every field
 * of a returned instance is set.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ItemChatVoicemsgOthersBinding implements ViewBinding {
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
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeavingTime;

  @NonNull
  public final TextView tvVoiceLen;

  @NonNull
  public final TextView tvnewTag;

  @NonNull
  public final View vSplit;

  /**
   * Only bind reaches this constructor, and only once all fourteen lookups have returned non-null
   * views.
   */
  private ItemChatVoicemsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView ivLoading,
      @NonNull ImageView ivVoiceAnim, @NonNull LinearLayout llvoicelayout,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout rlVoiceItemLayout,
      @NonNull ConstraintLayout rlVoiceView, @NonNull WidthDensityTextView textMsgContent,
      @NonNull TextView tvContent, @NonNull TextView tvLeavingTime, @NonNull TextView tvVoiceLen,
      @NonNull TextView tvnewTag, @NonNull View vSplit) {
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
    this.tvContent = tvContent;
    this.tvLeavingTime = tvLeavingTime;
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
  public static ItemChatVoicemsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from its XML layout_ attributes; a container
    // that adds it later decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoicemsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's LayoutParams without attaching
    // it, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_chat_voicemsg_others, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws a NullPointerException at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search rootView and its descendants, and the cast before construction requires
   * rootView to be a LinearLayout, otherwise ClassCastException is thrown.
   */
  @NonNull
  public static ItemChatVoicemsgOthersBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is written before every lookup so a break leaves it on the failed view; for example, if
    // the first ten views resolve but tv_leaving_time does not, id is R.id.tv_leaving_time and
    // tvVoiceLen, tvnewTag and v_split are never looked up.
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

      // The id comes from com.xh.player.R, not this module's R, so the child is found by that
      // class's tv_content value.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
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

      return new ItemChatVoicemsgOthersBinding((LinearLayout) rootView, contactHeadPortrait,
          ivLoading, ivVoiceAnim, llvoicelayout, msgSendFailed, msgSendProcess, rlVoiceItemLayout,
          rlVoiceView, textMsgContent, tvContent, tvLeavingTime, tvVoiceLen, tvnewTag, vSplit);
    }
    // getResourceName returns the package:type/entry form, so the tv_leaving_time case yields a
    // message ending in id/tv_leaving_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
