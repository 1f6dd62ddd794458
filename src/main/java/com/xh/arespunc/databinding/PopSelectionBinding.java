/*
 * Gives typed access to R.layout.pop_selection: a ConstraintLayout root with two TextView
 * children. The inflate overloads inflate the layout and optionally attach it, then call bind.
 * bind finds tv_edit and then tv_retry, throws with the first missing ID's resource name, and
 * casts the root last.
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

public final class PopSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.tv_edit and null-checked before tv_retry is looked up.
   */
  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvRetry;

  private PopSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEdit,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.tvEdit = tvEdit;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. Attaching is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id so that a break reports the right view.
    missingId: {
      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root cast happens only after both lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PopSelectionBinding((ConstraintLayout) rootView, tvEdit, tvRetry);
    }
    // For example, if tv_edit is missing, the loop breaks at once and id still holds R.id.tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
