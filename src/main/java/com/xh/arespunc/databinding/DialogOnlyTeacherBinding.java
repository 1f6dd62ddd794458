/*
 * Exposes the dialog_only_teacher layout, a LinearLayout root with one CheckBox and two TextViews,
 * through final fields filled once by bind. inflate creates the tree and delegates to bind. bind
 * throws instead of returning when any of the three children is absent.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class DialogOnlyTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogOnlyTeacherBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cb = cb;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlyTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlyTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. It is attached below only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_only_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlyTeacherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cb;
      CheckBox cb = rootView.findViewById(id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All three children were found; the cast assumes a LinearLayout root and throws
      // ClassCastException otherwise.
      return new DialogOnlyTeacherBinding((LinearLayout) rootView, cb, tvCancel, tvConfirm);
    }
    // If only tv_confirm is missing, id was last set to R.id.tv_confirm, so its resource name is
    // what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
