/*
 * Binds the layout for a chat message shown on the user's own side, exposing its thirteen required
 * child views as final fields beside the LinearLayout root. inflate builds the tree from the
 * layout resource, optionally adds it to a parent, and hands it to bind. bind checks the ids one
 * by one in the constructor's parameter order and returns only when every view is present with the
 * declared type. The first id it fails to find ends the search with a NullPointerException that
 * carries that id's resource name.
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

public final class ItemChatMsgMeBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, as the ViewBinding interface
   * defines.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clQuoteImage;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivQuoteImage;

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
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final TextView tvViolate;

  @NonNull
  public final ConstraintLayout vsQuote;

  /**
   * Private, so instances exist only through bind, which guarantees no argument is null.
   */
  private ItemChatMsgMeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuoteImage, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull ImageView ivNote, @NonNull ImageView ivQuoteImage, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull WidthDensityTextView textMsgContent, @NonNull RelativeLayout triangleView,
      @NonNull TextView tvQuoteImageName, @NonNull TextView tvQuoteText,
      @NonNull TextView tvViolate, @NonNull ConstraintLayout vsQuote) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.textMsgContent = textMsgContent;
    this.triangleView = triangleView;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
    this.tvViolate = tvViolate;
    this.vsQuote = vsQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate; the caller is responsible for adding getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params without
    // adding the view; the manual addView below does that only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_chat_msg_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so inflated views pass the same checks as views bound from an
    // existing tree.
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgMeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break out of this labeled block leaves the failing id
    // in id for the error below.
    missingId: {
      id = R.id.cl_quote_image;
      ConstraintLayout clQuoteImage = rootView.findViewById(id);
      if (clQuoteImage == null) {
        break missingId;
      }

      id = R.id.contact_head_portrait;
      // The generic findViewById casts to the declared type, so a different view class under this
      // id throws ClassCastException rather than reaching the null check.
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

      // rlMsgLayout and triangleView are camel case ids, unlike the underscored ones here; the
      // layout must keep exactly these names.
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

      id = R.id.tv_violate;
      // tv_violate is required here, so a layout variant without it cannot be bound by this class.
      TextView tvViolate = rootView.findViewById(id);
      if (tvViolate == null) {
        break missingId;
      }

      id = R.id.vs_quote;
      ConstraintLayout vsQuote = rootView.findViewById(id);
      if (vsQuote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; binding a tree whose top view is of another type throws
      // ClassCastException.
      return new ItemChatMsgMeBinding((LinearLayout) rootView, clQuoteImage, contactHeadPortrait,
          ivNote, ivQuoteImage, msgSendFailed, msgSendProcess, rlMsgLayout, textMsgContent,
          triangleView, tvQuoteImageName, tvQuoteText, tvViolate, vsQuote);
    }
    // For example, if tv_quote_text is missing but later views exist, id is still
    // R.id.tv_quote_text, and the message names package:id/tv_quote_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
