/*
 * Binds the toast_fullname_show layout. inflate creates the ConstraintLayout root and adds it to a
 * parent only when asked. bind then finds the single tv_full_name TextView, so callers can set the
 * text through tvFullName.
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

public final class ToastFullnameShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFullName;

  private ToastFullnameShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastFullnameShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastFullnameShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the layout root; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.toast_fullname_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastFullnameShowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // With only one lookup, any exception names tv_full_name; the cast below throws
    // ClassCastException if the root is not a ConstraintLayout.
    missingId: {
      id = R.id.tv_full_name;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      return new ToastFullnameShowBinding((ConstraintLayout) rootView, tvFullName);
    }
    // getResourceName gives a name ending in id/tv_full_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
