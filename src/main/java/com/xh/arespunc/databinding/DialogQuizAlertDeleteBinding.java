/*
 * Binds the dialog_quiz_alert_delete layout, rooted in a ConstraintLayout, to five typed children:
 * two plain views, two AlphaTextViews and a TextView. Inflation runs through bind, which looks the
 * children up in order and builds the binding only when every one is found, so no field is ever
 * null. The first missing child ends binding with a NullPointerException whose message carries
 * that child's resource name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class DialogQuizAlertDeleteBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout by getRoot, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View hSplit;

  @NonNull
  public final AlphaTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AlphaTextView tvSubmit;

  @NonNull
  public final View vSplit;

  private DialogQuizAlertDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View hSplit,
      @NonNull AlphaTextView tvCancel, @NonNull TextView tvContent, @NonNull AlphaTextView tvSubmit,
      @NonNull View vSplit) {
    this.rootView = rootView;
    this.hSplit = hSplit;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSubmit = tvSubmit;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuizAlertDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuizAlertDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the branch below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_quiz_alert_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuizAlertDeleteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // When more than one child is missing, only the earliest in this order is reported. For
    // example, with tv_content and v_split both absent, the message names tv_content.
    missingId: {
      id = R.id.h_split;
      View hSplit = rootView.findViewById(id);
      if (hSplit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AlphaTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new DialogQuizAlertDeleteBinding((ConstraintLayout) rootView, hSplit, tvCancel,
          tvContent, tvSubmit, vSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
