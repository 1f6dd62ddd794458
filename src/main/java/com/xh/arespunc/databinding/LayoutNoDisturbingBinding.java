/*
 * Wraps a layout with a ConstraintLayout root that holds a CheckBox and a WidthDensityTextView,
 * which bind locates by ID. inflate creates the view tree and delegates to bind. bind builds the
 * binding only when both children exist, so neither public field is ever null.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutNoDisturbingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbNoDisturbing;

  @NonNull
  public final WidthDensityTextView tvNoDisturbing;

  private LayoutNoDisturbingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbNoDisturbing, @NonNull WidthDensityTextView tvNoDisturbing) {
    this.rootView = rootView;
    this.cbNoDisturbing = cbNoDisturbing;
    this.tvNoDisturbing = tvNoDisturbing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDisturbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDisturbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so parent only supplies LayoutParams; attachment happens through
    // addView when requested.
    View root = inflater.inflate(R.layout.layout_no_disturbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDisturbingBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first, so if both views are absent the error reports the checkbox
    // ID.
    missingId: {
      id = R.id.cb_no_disturbing;
      CheckBox cbNoDisturbing = rootView.findViewById(id);
      if (cbNoDisturbing == null) {
        break missingId;
      }

      id = R.id.tv_no_disturbing;
      WidthDensityTextView tvNoDisturbing = rootView.findViewById(id);
      if (tvNoDisturbing == null) {
        break missingId;
      }

      return new LayoutNoDisturbingBinding((ConstraintLayout) rootView, cbNoDisturbing,
          tvNoDisturbing);
    }
    // Reached only by a break; id holds the ID that failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
