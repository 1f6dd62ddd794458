/*
 * Binds the quiz setting dialog layout, whose root is a ConstraintLayout, to six typed view
 * fields. inflate builds the tree and delegates to bind, which resolves each child in turn and
 * constructs the binding only if all six are present. A missing child produces a
 * NullPointerException carrying its resource name. The binding holds references only; for example,
 * it sets no adapter on the RecyclerView.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class DialogQuizSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, so callers can change constraints
   * without casting.
   */
  private final ConstraintLayout rootView;

  public final View hSplit;

  public final RecyclerView rcContent;

  public final AlphaTextView tvCancel;

  public final AlphaTextView tvSubmit;

  public final TextView tvTitle;

  public final View vSplit;

  private DialogQuizSettingBinding(ConstraintLayout rootView, View hSplit, RecyclerView rcContent,
      AlphaTextView tvCancel, AlphaTextView tvSubmit, TextView tvTitle, View vSplit) {
    this.rootView = rootView;
    this.hSplit = hSplit;
    this.rcContent = rcContent;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vSplit = vSplit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogQuizSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and then added to parent only when attachToParent is
   * true, so the value passed to bind is the new view and never the parent.
   */
  public static DialogQuizSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quiz_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQuizSettingBinding bind(View rootView) {
    // Look up each required view in turn; a missing one breaks out with its id.
    int id;
    // Six lookups run in the order h_split, rc_content, tv_cancel, tv_submit, tv_title, v_split,
    // and the first null one decides which id the error reports.
    missingId: {
      id = R.id.h_split;
      View hSplit = rootView.findViewById(id);
      if (hSplit == null) {
        break missingId;
      }

      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AlphaTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Construction succeeds only if rootView really is a ConstraintLayout; any other root type
      // fails at this cast even when all children were found.
      return new DialogQuizSettingBinding((ConstraintLayout) rootView, hSplit, rcContent, tvCancel,
          tvSubmit, tvTitle, vSplit);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
