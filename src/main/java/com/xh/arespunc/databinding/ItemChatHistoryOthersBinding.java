/*
 * Holds typed references to the views of the item_chat_history_others layout, so callers can reach
 * each child without repeating lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID and hands all of them, with the root cast to
 * LinearLayout, to the private constructor. The object holds nothing but these final references,
 * which are fixed once it is built.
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

public final class ItemChatHistoryOthersBinding implements ViewBinding {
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
  public final LinearLayout llChat;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView msgSendFailed;

  @NonNull
  public final ProcessView msgSendProcess;

  @NonNull
  public final InterceptorRelativeLayout rlMsgLayout;

  @NonNull
  public final RelativeLayout triangleView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeavingTime;

  @NonNull
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vsQuote;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * once and is never null afterwards.
   */
  private ItemChatHistoryOthersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuoteImage, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull ImageView ivNote, @NonNull ImageView ivQuoteImage, @NonNull LinearLayout llChat,
      @NonNull LinearLayout llContent, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull RelativeLayout triangleView, @NonNull TextView tvContent,
      @NonNull TextView tvLeavingTime, @NonNull TextView tvQuoteImageName,
      @NonNull TextView tvQuoteText, @NonNull TextView tvTitle, @NonNull ConstraintLayout vsQuote) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.llChat = llChat;
    this.llContent = llContent;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.triangleView = triangleView;
    this.tvContent = tvContent;
    this.tvLeavingTime = tvLeavingTime;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
    this.tvTitle = tvTitle;
    this.vsQuote = vsQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHistoryOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHistoryOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so bind always runs on the same root. Passing attachToParent as
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_history_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHistoryOthersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so when a view is missing and the block is
    // left early, id still holds that view's ID for the message below. Lookups run in field order
    // and stop at the first miss, so only one missing ID is reported even when several are absent.
    // A view found under an ID but of another class makes the assignment throw ClassCastException.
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

      id = R.id.llChat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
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

      id = R.id.triangleView;
      RelativeLayout triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vs_quote;
      ConstraintLayout vsQuote = rootView.findViewById(id);
      if (vsQuote == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast here, so a root that is
      // not a LinearLayout throws ClassCastException even though every child was found.
      return new ItemChatHistoryOthersBinding((LinearLayout) rootView, clQuoteImage,
          contactHeadPortrait, ivNote, ivQuoteImage, llChat, llContent, msgSendFailed,
          msgSendProcess, rlMsgLayout, triangleView, tvContent, tvLeavingTime, tvQuoteImageName,
          tvQuoteText, tvTitle, vsQuote);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // tv_quote_text gives a message ending in id/tv_quote_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
