/*
 * Binds the dialog_new_quiz layout, rooted in a FrameLayout, to ten typed final fields: four
 * WidthDensityTextViews, two CheckBoxes, a ConstraintLayout, a FrameLayout, an ImageView and a
 * plain view. The inflate overloads create the view tree and feed it to bind. bind resolves each
 * child by id under the root and constructs the binding only after all ten are found. Any absent
 * child stops binding with a NullPointerException carrying that child's resource name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogNewQuizBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final CheckBox cbDeleteChat;

  @NonNull
  public final CheckBox cbSecond;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final WidthDensityTextView dialogContent;

  @NonNull
  public final FrameLayout flInterceptClickLayer;

  @NonNull
  public final ImageView ivTagTip;

  @NonNull
  public final WidthDensityTextView tvTagTip;

  @NonNull
  public final View v1;

  private DialogNewQuizBinding(@NonNull FrameLayout rootView, @NonNull WidthDensityTextView cancel,
      @NonNull CheckBox cbDeleteChat, @NonNull CheckBox cbSecond,
      @NonNull WidthDensityTextView confirm, @NonNull ConstraintLayout cslContent,
      @NonNull WidthDensityTextView dialogContent, @NonNull FrameLayout flInterceptClickLayer,
      @NonNull ImageView ivTagTip, @NonNull WidthDensityTextView tvTagTip, @NonNull View v1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbDeleteChat = cbDeleteChat;
    this.cbSecond = cbSecond;
    this.confirm = confirm;
    this.cslContent = cslContent;
    this.dialogContent = dialogContent;
    this.flInterceptClickLayer = flInterceptClickLayer;
    this.ivTagTip = ivTagTip;
    this.tvTagTip = tvTagTip;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built with no container layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating with false and adding afterwards gives the same
    // attach, while bind still receives the layout's own root rather than the parent the inflater
    // would return.
    View root = inflater.inflate(R.layout.dialog_new_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewQuizBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cancel;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_delete_chat;
      CheckBox cbDeleteChat = rootView.findViewById(id);
      if (cbDeleteChat == null) {
        break missingId;
      }

      id = R.id.cb_second;
      CheckBox cbSecond = rootView.findViewById(id);
      if (cbSecond == null) {
        break missingId;
      }

      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.csl_content;
      ConstraintLayout cslContent = rootView.findViewById(id);
      if (cslContent == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      WidthDensityTextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.fl_intercept_click_layer;
      FrameLayout flInterceptClickLayer = rootView.findViewById(id);
      if (flInterceptClickLayer == null) {
        break missingId;
      }

      id = R.id.iv_tag_tip;
      ImageView ivTagTip = rootView.findViewById(id);
      if (ivTagTip == null) {
        break missingId;
      }

      id = R.id.tv_tag_tip;
      WidthDensityTextView tvTagTip = rootView.findViewById(id);
      if (tvTagTip == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // Reached only after all ten lookups passed; if the root is not a FrameLayout, the cast
      // throws ClassCastException.
      return new DialogNewQuizBinding((FrameLayout) rootView, cancel, cbDeleteChat, cbSecond,
          confirm, cslContent, dialogContent, flInterceptClickLayer, ivTagTip, tvTagTip, v1);
    }
    // For example, with cancel present and cb_delete_chat absent, the second lookup breaks out, id
    // holds R.id.cb_delete_chat, and the message ends in id/cb_delete_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
