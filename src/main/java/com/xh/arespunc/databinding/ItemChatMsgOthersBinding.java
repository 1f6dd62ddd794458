/*
 * Binds the views of the item_chat_msg_others layout to typed fields, so callers can reach them
 * without their own findViewById calls. Either inflate overload creates the layout and hands its
 * root to bind. bind can also be called directly on a view already inflated from that layout. bind
 * looks up each of the fourteen child views by id, stops at the first one it cannot find and
 * throws; otherwise it passes all of them, with the root, into the private constructor. The
 * resulting object only holds references to views in that one tree and keeps no other state.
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

public final class ItemChatMsgOthersBinding implements ViewBinding {
  /**
   * Root of the tree. It is kept private and returned by getRoot with its LinearLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, so a binding always points
   * at the views of the tree it was bound to. Binding a different view needs a new instance from
   * bind.
   */
  @NonNull
  public final ConstraintLayout clQuoteImage;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivQuoteImage;

  @NonNull
  public final LinearLayout llContent;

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

  @NonNull
  public final TextView tvLeavingTime;

  @NonNull
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final ConstraintLayout vsQuote;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * views is null.
   */
  private ItemChatMsgOthersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuoteImage, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull ImageView ivNote, @NonNull ImageView ivQuoteImage, @NonNull LinearLayout llContent,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout rlMsgLayout, @NonNull WidthDensityTextView textMsgContent,
      @NonNull RelativeLayout triangleView, @NonNull TextView tvLeavingTime,
      @NonNull TextView tvQuoteImageName, @NonNull TextView tvQuoteText,
      @NonNull ConstraintLayout vsQuote) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.llContent = llContent;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.textMsgContent = textMsgContent;
    this.triangleView = triangleView;
    this.tvLeavingTime = tvLeavingTime;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
    this.vsQuote = vsQuote;
  }

  /**
   * Returns the very view that was passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container. Use the
   * three-argument overload when the view will sit in a known parent.
   */
  @NonNull
  public static ItemChatMsgOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params
    // suited to that parent without adding the view yet. The view is added below only if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_chat_msg_others, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and findViewById searches the root and all its descendants. When
   * several views are missing, only the first one in this order is reported.
   */
  @NonNull
  public static ItemChatMsgOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block, skipping the return and falling through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.cl_quote_image;
      ConstraintLayout clQuoteImage = rootView.findViewById(id);
      if (clQuoteImage == null) {
        break missingId;
      }

      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_quote_image;
      ImageView ivQuoteImage = rootView.findViewById(id);
      if (ivQuoteImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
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

      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
        break missingId;
      }

      id = R.id.tv_quote_image_name;
      TextView tvQuoteImageName = rootView.findViewById(id);
      if (tvQuoteImageName == null) {
        break missingId;
      }

      id = R.id.tv_quote_text;
      TextView tvQuoteText = rootView.findViewById(id);
      if (tvQuoteText == null) {
        break missingId;
      }

      id = R.id.vs_quote;
      ConstraintLayout vsQuote = rootView.findViewById(id);
      if (vsQuote == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Binding a root of another
      // type throws ClassCastException here, even if every child was found.
      return new ItemChatMsgOthersBinding((LinearLayout) rootView, clQuoteImage,
          contactHeadPortrait, ivNote, ivQuoteImage, llContent, msgSendFailed, msgSendProcess,
          rlMsgLayout, textMsgContent, triangleView, tvLeavingTime, tvQuoteImageName, tvQuoteText,
          vsQuote);
    }
    // Turns the numeric id into its resource name in package:type/entry form. For example, a
    // missing iv_note is reported with a name ending in id/iv_note, which is easier to match to
    // the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
