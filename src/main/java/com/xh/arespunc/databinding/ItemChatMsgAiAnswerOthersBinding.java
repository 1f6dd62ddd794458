/*
 * Gathers the views of the chat message layout with the AI answer controls into one object whose
 * public fields point straight at them. Both inflate methods build the tree from the layout
 * resource and pass it to bind. bind looks up each of the nineteen required children in a fixed
 * order. It returns a finished binding only when all of them exist with the expected types;
 * otherwise it throws for the first one that is missing. The object holds no other state, and
 * getRoot returns the outer LinearLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatMsgAiAnswerOthersBinding implements ViewBinding {
  /**
   * The view the binding was built from. getRoot returns it, and callers add it to a list or
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clQuoteImage;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final ImageView ivAiLeft;

  @NonNull
  public final ImageView ivAiRight;

  @NonNull
  public final ImageView ivAiSend;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivQuoteImage;

  @NonNull
  public final ImageView ivRefresh;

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
  public final TextView tvLeavingTime;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final ViewPager2 viewpager2;

  @NonNull
  public final ConstraintLayout vsQuote;

  /**
   * Private, so bind is the only way to create an instance. Parameters arrive in the same order
   * bind checks the ids.
   */
  private ItemChatMsgAiAnswerOthersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuoteImage, @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull ImageView ivAiLeft, @NonNull ImageView ivAiRight, @NonNull ImageView ivAiSend,
      @NonNull ImageView ivNote, @NonNull ImageView ivQuoteImage, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llContent, @NonNull ImageView msgSendFailed,
      @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout rlMsgLayout,
      @NonNull RelativeLayout triangleView, @NonNull TextView tvLeavingTime,
      @NonNull TextView tvPosition, @NonNull TextView tvQuoteImageName,
      @NonNull TextView tvQuoteText, @NonNull ViewPager2 viewpager2,
      @NonNull ConstraintLayout vsQuote) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivAiLeft = ivAiLeft;
    this.ivAiRight = ivAiRight;
    this.ivAiSend = ivAiSend;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.ivRefresh = ivRefresh;
    this.llContent = llContent;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.triangleView = triangleView;
    this.tvLeavingTime = tvLeavingTime;
    this.tvPosition = tvPosition;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
    this.viewpager2 = viewpager2;
    this.vsQuote = vsQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgAiAnswerOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the inflated tree without a parent; the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgAiAnswerOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater only reads the parent's layout params,
    // and attaching happens in the next step. Passing attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_chat_msg_ai_answer_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is reported even though the tree is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgAiAnswerOthersBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes the id it is about to look up into id, so a break out of this block leaves
    // id holding the id that failed.
    missingId: {
      id = R.id.cl_quote_image;
      ConstraintLayout clQuoteImage = rootView.findViewById(id);
      if (clQuoteImage == null) {
        break missingId;
      }

      id = R.id.contact_head_portrait;
      // findViewById is generic and casts to the declared type, so a view of another class under
      // this id would raise ClassCastException instead of the missing-view error.
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_ai_left;
      ImageView ivAiLeft = rootView.findViewById(id);
      if (ivAiLeft == null) {
        break missingId;
      }

      id = R.id.iv_ai_right;
      ImageView ivAiRight = rootView.findViewById(id);
      if (ivAiRight == null) {
        break missingId;
      }

      id = R.id.iv_ai_send;
      ImageView ivAiSend = rootView.findViewById(id);
      if (ivAiSend == null) {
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

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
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

      // This id and triangleView are written in camel case in the layout, unlike the underscored
      // ids around them; a rename there must keep R.id.rlMsgLayout matching.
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

      id = R.id.tv_leaving_time;
      TextView tvLeavingTime = rootView.findViewById(id);
      if (tvLeavingTime == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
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

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = rootView.findViewById(id);
      if (viewpager2 == null) {
        break missingId;
      }

      id = R.id.vs_quote;
      // The last check. Reaching the return below means all nineteen lookups found their views.
      ConstraintLayout vsQuote = rootView.findViewById(id);
      if (vsQuote == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; binding any other root type
      // throws ClassCastException.
      return new ItemChatMsgAiAnswerOthersBinding((LinearLayout) rootView, clQuoteImage,
          contactHeadPortrait, ivAiLeft, ivAiRight, ivAiSend, ivNote, ivQuoteImage, ivRefresh,
          llContent, msgSendFailed, msgSendProcess, rlMsgLayout, triangleView, tvLeavingTime,
          tvPosition, tvQuoteImageName, tvQuoteText, viewpager2, vsQuote);
    }
    // If, say, both iv_ai_left and iv_note are missing, only iv_ai_left is reported, because it is
    // checked first and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
