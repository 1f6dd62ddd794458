/*
 * Wraps the view tree of R.layout.item_chat_history_me so callers reach its fifteen child views
 * through typed final fields. The inflate overloads build the tree and call bind. bind looks up
 * each child in a fixed order, throws on the first id it cannot find, and otherwise passes all
 * views with the LinearLayout root to the private constructor. Field names are camel-case forms of
 * the ids, whether an id is written as cl_quote_image or llChat. Because the references are
 * captured once, a binding describes only the tree it was built from.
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

/**
 * 历史记录中我发送的消息
 */
public final class ItemChatHistoryMeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type is narrowed to LinearLayout.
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
  public final LinearLayout llChat;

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
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViolate;

  /**
   * Typed as ConstraintLayout, so the view with id vs_quote must already exist as that class when
   * bind runs; otherwise the whole bind fails.
   */
  @NonNull
  public final ConstraintLayout vsQuote;

  /**
   * Called only from bind after every lookup has produced a non-null view, so no argument is
   * checked again here.
   */
  private ItemChatHistoryMeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clQuoteImage,
      @NonNull WidthDensityImageView contactHeadPortrait, @NonNull ImageView ivNote,
      @NonNull ImageView ivQuoteImage, @NonNull LinearLayout llChat,
      @NonNull ImageView msgSendFailed, @NonNull ProcessView msgSendProcess,
      @NonNull InterceptorRelativeLayout rlMsgLayout, @NonNull RelativeLayout triangleView,
      @NonNull TextView tvContent, @NonNull TextView tvQuoteImageName,
      @NonNull TextView tvQuoteText, @NonNull TextView tvTitle, @NonNull TextView tvViolate,
      @NonNull ConstraintLayout vsQuote) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.llChat = llChat;
    this.msgSendFailed = msgSendFailed;
    this.msgSendProcess = msgSendProcess;
    this.rlMsgLayout = rlMsgLayout;
    this.triangleView = triangleView;
    this.tvContent = tvContent;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
    this.tvTitle = tvTitle;
    this.tvViolate = tvViolate;
    this.vsQuote = vsQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without container LayoutParams and
   * left detached.
   */
  @NonNull
  public static ItemChatHistoryMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHistoryMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, which lets the parent supply matching LayoutParams
    // while the attach step stays separate.
    View root = inflater.inflate(R.layout.item_chat_history_me, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHistoryMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before searching, so the break leaves id set to the first missing view.
    // For example, if iv_note and tv_violate are both absent, the error names iv_note and the
    // later views are not searched.
    missingId: {
      id = R.id.cl_quote_image;
      // findViewById covers rootView and all its descendants; the typed local casts the result, so
      // a view with the right id but another class fails with ClassCastException.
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

      // The id resource here is written as llChat rather than in snake case, so renaming it in the
      // layout changes this constant name.
      id = R.id.llChat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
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

      id = R.id.tv_violate;
      TextView tvViolate = rootView.findViewById(id);
      if (tvViolate == null) {
        break missingId;
      }

      id = R.id.vs_quote;
      // The last lookup; every earlier view has already been found by the time this check runs.
      ConstraintLayout vsQuote = rootView.findViewById(id);
      if (vsQuote == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast also requires the root itself to
      // be a LinearLayout.
      return new ItemChatHistoryMeBinding((LinearLayout) rootView, clQuoteImage,
          contactHeadPortrait, ivNote, ivQuoteImage, llChat, msgSendFailed, msgSendProcess,
          rlMsgLayout, triangleView, tvContent, tvQuoteImageName, tvQuoteText, tvTitle, tvViolate,
          vsQuote);
    }
    // Turns the numeric id left in id into its package:id/name text so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a binding that is returned always has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
